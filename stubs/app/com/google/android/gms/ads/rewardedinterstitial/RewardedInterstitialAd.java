// Stand-in for Google Mobile Ads (not served by the registries here): a rewarded interstitial ad; fills only when a test sets StandIn.fill.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

public final class RewardedInterstitialAd extends StandIn {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        answer(callback, new RewardedInterstitialAd());
    }

    /**
     * Ignores the listener: unlike the SDK, no reward is ever reported.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showOver(activity);
    }
}
