package app.ads;

import android.os.SystemClock;

import b8.k;

import com.google.android.gms.internal.ads.vp;

import fg.i_2;

public final class AppOpenLoadCallback extends n8.b_2 {
    @Override
    public final void b(k error) {
        // On failure the slot is emptied and the stamp reset, so showAppOpenAd returns early.
        AdManager.appOpenAd = null;
        AdManager.appOpenLoadedTime = 0L;
    }

    @Override
    public final void d(Object ad) {
        n8.a_2 loadedAd = (n8.a_2) ad;
        i_2.e(loadedAd, "ad");
        AdManager.appOpenAd = (vp) loadedAd;
        // This is a monotonic stamp; showAppOpenAd ignores the ad once three hours have passed
        // since it.
        AdManager.appOpenLoadedTime = SystemClock.elapsedRealtime();
    }
}
