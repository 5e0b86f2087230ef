/*
 * Receives the result of a rewarded interstitial load request and writes it into AdManager's
 * shared static fields. On success it saves the ad and its elapsedRealtime arrival time, which
 * isInterstitialExpired measures against. On failure it clears both, and the next request waits
 * for the 31-minute throttle.
 */
package app.ads;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdManager.interstitialAd = null;
        AdManager.interstitialLoadedTime = 0L;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdManager.interstitialAd = ad;
        AdManager.interstitialLoadedTime = SystemClock.elapsedRealtime();
    }
}
