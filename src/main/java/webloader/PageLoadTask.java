/*
 * A Runnable that builds a LoaderWebView with JavaScript and DOM storage on, installs a client
 * that sees every resource request, stores the view in the loader and loads the page. The first
 * request whose whole URL matches any pattern goes to loader.load, and later matches are ignored.
 * Nothing happens if the loader has already finished.
 */
package webloader;

import android.annotation.SuppressLint;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.LoaderWebView;

import java.util.List;

import kotlin.text.Regex;

/**
 * Loads the read page in a hidden web view and watches the requests the page makes; the first one
 * whose URL matches a pattern finishes the loader with that URL.
 */
public final class PageLoadTask implements Runnable {
    public final PageLoader loader;
    public final String url;
    public final List<Regex> patterns;

    public PageLoadTask(PageLoader loader, String url, List<Regex> patterns) {
        this.loader = loader;
        this.url = url;
        this.patterns = patterns;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void run() {
        // A load that has already finished, for example through the timeout, gets no web view at
        // all.
        if (loader.finished) return;
        LoaderWebView webView = new LoaderWebView(loader.appContext);
        // With JavaScript and DOM storage on, the page's own scripts can run and issue the
        // requests that are watched below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            private boolean found;

            // The engine asks on its own thread, for the page and for every request the page makes.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requested = request.getUrl().toString();
                // The check and the set of found share one lock, so two matching requests arriving
                // together still call load only once.
                synchronized (this) {
                    if (!found && matches(requested)) {
                        found = true;
                        loader.load(requested);
                    }
                }
                // Returning null lets every request, the matched one included, go through
                // unchanged.
                return null;
            }
        });
        // The view is stored before loadUrl so that a teardown triggered during the load can reach
        // it.
        loader.webView = webView;
        webView.loadUrl(url);
    }

    private boolean matches(String requested) {
        for (Regex pattern : patterns) {
            // Regex.matches requires the whole URL to match, not just a part of it.
            if (pattern.matches(requested)) return true;
        }
        return false;
    }
}
