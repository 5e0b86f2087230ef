package app.ads;

import android.os.SystemClock;

import b8.k;

import com.google.android.gms.internal.ads.lv;

import fg.i_2;

public final class InterstitialLoadCallback extends n8.b_2 {
    @Override
    public final void b(k error) {
        AdManager.interstitialAd = null;
        AdManager.interstitialLoadedTime = 0L;
    }

    @Override
    public final void d(Object ad) {
        lv loadedAd = (lv) ad;
        i_2.e(loadedAd, "ad");
        AdManager.interstitialAd = loadedAd;
        // This is a monotonic stamp read by isInterstitialExpired, which drops the ad once three
        // hours have passed.
        AdManager.interstitialLoadedTime = SystemClock.elapsedRealtime();
    }
}
