/*
 * Coordinates one hidden page load. PageLoadTask sets webView and calls load with a match, and the
 * timeout task calls load with null. Both load and cancel run PageLoaderTeardown: load posts it to
 * handler, and cancel runs it at once after dropping the callback. The finished flag and the other
 * public fields are shared by these pieces.
 */
package webloader;

import android.content.Context;
import android.os.Handler;

import app.dispatch.PageLoaderTeardown;
import app.webview.LoaderWebView;

import callbacks.LoaderCallback;

/**
 * Finds the image-list URL of a read page: PageLoadTask loads the page in a hidden web view and
 * hands the first request that matches one of the patterns to load(); the timeout task hands null
 * when none came in time. Either way the web view is torn down before the callback hears of it.
 */
public final class PageLoader {
    /** Gets the URL found (or null) when the load finishes. */
    public LoaderCallback callback;
    public Context appContext;
    public Handler handler;
    public Runnable timeoutTask;
    public LoaderWebView webView;
    public boolean finished;

    /** Finishes the load with the URL found (null: none in time), on the loader's handler. */
    public final void load(String url) {
        // Posting moves the teardown onto the handler's thread, because the web view client calls
        // load from an engine thread.
        handler.post(new PageLoaderTeardown(this, url));
    }

    /** Drops the load now: the web view is torn down and the callback never hears of it. */
    public final void cancel(String url) {
        // Clearing callback first means the teardown that follows has no one to report to.
        this.callback = null;
        new PageLoaderTeardown(this, url).run();
    }
}
