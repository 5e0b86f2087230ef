package app.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.vp;
import com.lorreza.LorreZa;

import j.g_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import qf.m_2;

import sg.c0_2;
import sg.g0_2;
import sg.p0_2;

/**
 * Process-wide static state with one slot for an app-open ad and one for an interstitial; each
 * slot holds at most one loaded ad.
 */
public final class AdManager {
    /* ───── fields ───── */
    public static LorreZa player;

    public static WeakReference<Activity> currentActivityRef;
    public static vp appOpenAd;
    public static lv interstitialAd;

    public static long appOpenLoadTime;
    public static long interstitialLoadTime;
    public static long appOpenLoadedTime;
    public static long interstitialLoadedTime;

    public static volatile boolean isInterstitialShowing = false;
    public static final AdManager INSTANCE = new AdManager();
    public static final AtomicInteger interstitialShowCount = new AtomicInteger(0);

    public static final p0_2 appOpenLoading = g0_2.a(Boolean.FALSE);
    public static final c0_2 appOpenLoadingFlow = new c0_2(appOpenLoading);

    public static final p0_2 interstitialLoading = g0_2.a(Boolean.FALSE);
    public static final c0_2 interstitialLoadingFlow = new c0_2(interstitialLoading);

    /**
     * The weak reference lets the activity still be collected. Each registration also tries both
     * loads, which the throttles may skip.
     */
    public static void setCurrentActivity(g_2 activity) {
        currentActivityRef = new WeakReference<>(activity);
        loadAppOpenAd();
        loadInterstitialAd();
    }

    public static void clearAppOpenAd() {
        appOpenLoading.g(null, Boolean.FALSE);
        // The callback is detached before the ad is dropped, then a replacement is requested.
        if (appOpenAd != null) appOpenAd.b(null);
        appOpenAd = null;
        loadAppOpenAd();
    }

    public static void clearInterstitialAd() {
        interstitialLoading.g(null, Boolean.FALSE);
        isInterstitialShowing = false;
        if (interstitialAd != null) interstitialAd.c.D = null;
        interstitialAd = null;
        loadInterstitialAd();
    }

    public static void onActivityDestroyed(g_2 activity) {
        if (currentActivityRef != null) {
            Activity current = currentActivityRef.get();
            // Clears only when the destroyed activity is the registered one, so a newer
            // registration is kept.
            if (current == activity) currentActivityRef.clear();
        }
        // Ads stay cached for reuse; only their callbacks are detached and the loading flags
        // reset.
        if (appOpenAd != null) appOpenAd.b(null);
        if (interstitialAd != null) interstitialAd.c.D = null;
        appOpenLoading.g(null, Boolean.FALSE);
        interstitialLoading.g(null, Boolean.FALSE);
    }

    public static boolean isInterstitialExpired() {
        // 3 h = 10,800,000 ms, the same limit showAppOpenAd applies.
        long maxAgeMs = 3L * 60L * 60L * 1000L;
        return interstitialAd == null
                || (SystemClock.elapsedRealtime() - interstitialLoadedTime) > maxAgeMs;
    }

    /**
     * An expired ad is dropped and reloaded, and the call returns false. Otherwise it returns true
     * once the counter reaches 10 when negative, else 5; showInterstitialAd resets the counter to
     * 0.
     */
    public static boolean shouldShowInterstitial(boolean negative) {
        if (isInterstitialExpired()) {
            interstitialAd = null;
            loadInterstitialAd();
            return false;
        }
        return negative
                ? interstitialShowCount.get() >= 10
                : interstitialShowCount.get() >= 5;
    }

    /* ───── loading ───── */
    public static void loadAppOpenAd() {
        long now = SystemClock.elapsedRealtime();
        // Skips while an ad is held or within 6 min (360,000 ms) of the last request, successful
        // or not. The stamp starts at 0, so a call within 6 min of boot is also skipped.
        if (appOpenAd != null || (now - appOpenLoadTime < 360000L /* 6 min */)) return;
        appOpenLoadTime = now;
        n8.a_2.a(player,
                "YOUR_APP_OPEN_AD_UNIT_ID",
                new b8.f_2(new b8.e_2(1)),
                new AppOpenLoadCallback()
        );
    }

    public static void loadInterstitialAd() {
        long now = SystemClock.elapsedRealtime();
        // Same throttle at 31 min (1,860,000 ms), starting from a stamp of 0 as well.
        if (interstitialAd != null || (now - interstitialLoadTime < 1860000L /* 31 min */)) return;
        interstitialLoadTime = now;
        lv.a(player,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new b8.f_2(new b8.e_2(1)),
                new InterstitialLoadCallback()
        );
    }

    /* ───── show ads ───── */
    public static void showAppOpenAd() {
        if (appOpenAd == null
                || (SystemClock.elapsedRealtime() - appOpenLoadedTime > 10800000L /* 3 h */)) return;
        Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
        vp ad = appOpenAd;
        if (activity == null || ad == null) return;
        ad.b(new FullScreenCallback(0));
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A failed show clears the ad and requests a reload; a successful one empties the slot so
        // the same ad is not shown twice.
        Object result;
        try {
            ad.c(activity);
            result = m_2.a;
        } catch (Throwable e) {
            result = qh.g_2.l(e);
        }
        Throwable error = qf.i_2.a(result);
        if (error != null) {
            appOpenLoading.g(null, Boolean.FALSE);
            clearAppOpenAd();
        } else {
            appOpenAd = null;
        }
    }

    public final synchronized void showInterstitialAd() {
        if (isInterstitialExpired() || isInterstitialShowing) return;

        Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
        lv ad = interstitialAd;
        if (activity == null || ad == null) return;
        // Set before showing so that later calls return early until clearInterstitialAd resets it.
        isInterstitialShowing = true;
        // Showing restarts the counter that shouldShowInterstitial compares with 5 or 10.
        interstitialShowCount.set(0);
        ad.c.D = new FullScreenCallback(1);
        if (activity.isFinishing() || activity.isDestroyed()) {
            interstitialLoading.g(null, Boolean.FALSE);
            clearInterstitialAd();
            return;
        }
        Object result;
        try {
            ad.b(activity, rewardItem -> {
            });
            result = m_2.a;
        } catch (Throwable e) {
            result = qh.g_2.l(e);
        }
        Throwable error = qf.i_2.a(result);
        if (error != null) {
            interstitialLoading.g(null, Boolean.FALSE);
            clearInterstitialAd();
        }
        // Emptied on every path so an ad is shown at most once; the replacement is requested when
        // a callback clears it.
        interstitialAd = null;
    }
}
