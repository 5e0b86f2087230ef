/*
 * Receives the result of an app-open load request. On success it stores the ad and stamps its
 * arrival time for the 3-hour expiry check. On failure it clears both, and the next retry waits
 * for the 6-minute request throttle.
 */
package app.ads;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdManager.appOpenAd = null;
        AdManager.appOpenLoadedTime = 0L;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdManager.appOpenAd = ad;
        AdManager.appOpenLoadedTime = SystemClock.elapsedRealtime();
    }
}
