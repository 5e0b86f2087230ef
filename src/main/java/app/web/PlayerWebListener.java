/*
 * Mirrors the embed page's load progress in the player's loader and logs failed loads.
 */
package app.web;

import android.graphics.Bitmap;

import com.lorreza.ui.activities.PlayerActivity;

import im.delight.android.webview.AdvancedWebView;

import static app.logging.LoggingKt.logError;

/** The embed page's progress in the player: the loader shows while a page loads. */
public final class PlayerWebListener implements AdvancedWebView.Listener {
    public final PlayerActivity activity;

    public PlayerWebListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        activity.setLoaderVisible(true);
    }

    @Override
    public void onPageFinished(String url) {
        activity.setLoaderVisible(false);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // The loader is hidden on error as well, so a failed page does not leave it showing.
        activity.setLoaderVisible(false);
        // Logged as onPageError ## code ## description ## url.
        logError("onPageError ## " + errorCode + " ## " + description + " ## " + failingUrl);
    }
}
