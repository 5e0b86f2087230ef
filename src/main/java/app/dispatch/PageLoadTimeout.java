/*
 * Holds only the loader. Each run calls load(null) on it, so running the task twice makes that
 * call twice.
 */
package app.dispatch;

import webloader.PageLoader;

/** The page-loader case of DispatchTask (29): after the timeout, finishes the load with no URL. */
public final class PageLoadTimeout implements Runnable {
    public final PageLoader loader;

    public PageLoadTimeout(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.load(null);
    }
}
