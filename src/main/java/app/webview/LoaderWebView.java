/*
 * A plain WebView subclass built only from a context, with no behaviour of its own.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebView;

/** The page loader's hidden web view; it is never added to a screen. */
public final class LoaderWebView extends WebView {
    public LoaderWebView(Context context) {
        super(context);
    }
}
