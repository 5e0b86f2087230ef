package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Menggunakan constructor untuk membedakan tipe iklan (app open / interstitial).
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    /**
     * Any value other than 0 is handled as interstitial by every switch below.
     */
    public final int kind; // 0 = app open, 1 = interstitial

    public FullScreenCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Sets this kind's loading flag to TRUE; the failed-show and dismiss callbacks set it back to FALSE.
        switch (kind) {
            case 0 -> AdManager.appOpenLoading.setValue(Boolean.TRUE);
            default -> AdManager.interstitialLoading.setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // Resets the flag and clears the ad; clearing also requests a fresh load, subject to the
        // load throttle.
        switch (kind) {
            case 0 -> {
                AdManager.appOpenLoading.setValue(Boolean.FALSE);
                AdManager.INSTANCE.clearAppOpenAd();
            }
            default -> {
                AdManager.interstitialLoading.setValue(Boolean.FALSE);
                AdManager.INSTANCE.clearInterstitialAd();
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Same reset as a failed show, so every ending path leads to a reload attempt.
        switch (kind) {
            case 0 -> {
                AdManager.appOpenLoading.setValue(Boolean.FALSE);
                AdManager.INSTANCE.clearAppOpenAd();
            }
            default -> {
                AdManager.interstitialLoading.setValue(Boolean.FALSE);
                AdManager.INSTANCE.clearInterstitialAd();
            }
        }
    }
}
