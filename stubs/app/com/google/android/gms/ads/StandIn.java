// Stand-in for Google Mobile Ads (not served by the registries here): the switch of the stand-in.
// No ad fills unless a test's own call sets `fill`; a shown ad stays on screen until dismiss().
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class StandIn {
    /** Only a test's own call sets this: loads then fill instead of reporting no fill. */
    public static volatile boolean fill = false;
    /** The ad on screen, if any. */
    public static volatile StandIn showing;

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    /** Puts the ad on screen over the activity and tells the callback. */
    protected void showOver(Activity activity) {
        // Ignores the activity and draws nothing: unlike a real full-screen ad, it only becomes
        // showing, tells the callback and stays until dismiss().
        showing = this;
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    /** The user closes the ad. */
    public void dismiss() {
        if (showing == this) showing = null;
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }

    /** Answers a load as the SDK does, later on the main thread: the ad, or no fill. */
    protected static <T> void answer(AdLoadCallback<T> callback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) callback.onAdLoaded(ad);
            else callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
        });
    }
}
