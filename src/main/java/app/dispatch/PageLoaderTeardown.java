/*
 * Runs once a page load has a result. It marks the loader finished, clears the loader's handler,
 * dismantles the web view step by step, and only then delivers the result string to the loader's
 * callback. The finished flag lives on the loader. A second teardown built for the same loader
 * therefore returns at the top, and only the first result is delivered.
 */
package app.dispatch;

import android.os.Handler;
import android.view.ViewGroup;

import app.webview.LoaderWebView;

import callbacks.LoaderCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import webloader.PageLoader;

/**
 * The page-loader case of DispatchTask2 (25): tears the loader's web view down once, then hands
 * the result to the loader's callback.
 */
public final class PageLoaderTeardown implements Runnable {
    public final PageLoader loader;
    public final String result;

    public PageLoaderTeardown(PageLoader loader, String result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public final void run() {
        destroyWebView();
    }

    private final void destroyWebView() {
        // Second and later runs stop here, so the callback is called at most once per loader.
        if (loader.finished) {
            return;
        }
        // Set before teardown begins, so a call arriving during or after teardown returns
        // immediately.
        loader.finished = true;
        final Handler handler = loader.handler;
        // Removes the timeout task and then every pending callback, so nothing on this handler
        // fires after the result is delivered.
        handler.removeCallbacks(loader.timeoutTask);
        handler.removeCallbacksAndMessages(null);
        final LoaderWebView webView = loader.webView;
        if (webView != null) {
            try {
                // Any load still in progress is stopped before the blank page replaces it.
                webView.stopLoading();
                // Loading about:blank after stopLoading leaves no page running before the view is
                // destroyed.
                webView.loadUrl("about:blank");
                // Cleared after the blank load, so no earlier page remains in the back list.
                webView.clearHistory();
                webView.removeAllViews();
                // Detaching is best effort. A view without a parent throws here, and the exception
                // is swallowed so destroy() still runs.
                try {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                } catch (Exception ignored) {
                }
                try {
                    webView.removeAllViews();
                } catch (Exception ignored) {
                }
                // destroy() comes last, after detaching. Any failure in this sequence is reported
                // and does not stop the steps below.
                webView.destroy();
            } catch (Throwable throwable) {
                // Throwable is caught, so Errors as well as exceptions end up here.
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
        // Cleared even when teardown failed. The callback is invoked only after cleanup; a
        // cancelled loader has none.
        loader.webView = null;
        LoaderCallback callback = loader.callback;
        if (callback != null) {
            // The result is passed on as given, null included.
            callback.onResult(result);
        }
    }
}
