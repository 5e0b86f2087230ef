// Stand-in for a device's web engine, which Robolectric's WebView lacks (it loads nothing). Runs
// and tests hook it into WebView.loadUrl (com.lorreza.testing.ShadowWebEngine). For an http(s)
// URL it does what an engine does for the app's WebViewClient, without running scripts: on its own
// thread it asks shouldInterceptRequest for the page, fetches the page, then asks it for each
// request the page names (src and href of its elements, as the engine would fetch them), and
// reports onPageStarted, onLoadResource and onPageFinished on the main thread.
package webengine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class WebEngineStandIn {
    /** The load each view is on; a newer loadUrl (or about:blank on teardown) stops an older one. */
    private static final Map<WebView, Integer> loads = Collections.synchronizedMap(new WeakHashMap<>());

    private WebEngineStandIn() {
    }

    public static void load(WebView view, WebViewClient client, String url, Map<String, String> headers) {
        int load;
        synchronized (loads) {
            Integer last = loads.get(view);
            load = last == null ? 1 : last + 1;
            loads.put(view, load);
        }
        if (client == null || !(url.startsWith("http://") || url.startsWith("https://"))) return;
        Handler main = new Handler(Looper.getMainLooper());
        Thread engine = new Thread(() -> {
            if (!current(view, load)) return;
            main.post(() -> client.onPageStarted(view, url, null));
            WebResourceResponse intercepted = client.shouldInterceptRequest(view, request(url, true, headers));
            String html;
            try (InputStream in = intercepted != null ? intercepted.getData() : open(url, headers)) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // A failed fetch, an HTTP error status included, ends the load silently with no
                // onReceivedError and no onPageFinished, where a real WebView reports the error to
                // the client.
                return;
            }
            Document page = Jsoup.parse(html, url);
            Set<String> named = new LinkedHashSet<>();
            for (Element element : page.select("[src], link[href]")) {
                String resource = element.hasAttr("src") ? element.absUrl("src") : element.absUrl("href");
                if (!resource.isEmpty()) named.add(resource);
            }
            for (String resource : named) {
                if (!current(view, load)) return;
                client.shouldInterceptRequest(view, request(resource, false, headers));
                main.post(() -> {
                    if (current(view, load)) client.onLoadResource(view, resource);
                });
            }
            main.post(() -> {
                if (current(view, load)) client.onPageFinished(view, url);
            });
        }, "web-engine");
        engine.setDaemon(true);
        engine.start();
    }

    private static boolean current(WebView view, int load) {
        Integer now = loads.get(view);
        return now != null && now == load;
    }

    private static InputStream open(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(connection::setRequestProperty);
        return connection.getInputStream();
    }

    private static WebResourceRequest request(String url, boolean mainFrame, Map<String, String> headers) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                // Every request reports no redirect and no gesture, and getMethod always gives
                // GET, whatever the page actually does.
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return headers;
            }
        };
    }
}
