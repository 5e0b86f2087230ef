package app.dispatch;

import webloader.PageLoader;

/** The page-loader case of DispatchTask (29): after the timeout, finishes the load with no URL. */
public final class PageLoadTimeout implements Runnable {
    public final Object payload;

    public PageLoadTimeout(PageLoader payload) {
        this.payload = payload;
    }

    @Override
    public final void run() {
        ((PageLoader) this.payload).load(null);
    }
}
