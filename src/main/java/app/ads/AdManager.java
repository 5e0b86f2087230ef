/*
 * Static singleton that loads and shows one app-open ad and one rewarded interstitial ad with the
 * Google Mobile Ads SDK, sharing all state through static fields. setCurrentActivity stores the
 * foreground activity weakly and starts both loads. Each load is skipped while an ad is held or
 * too soon after the last request. The load callbacks fill the ad fields and their arrival times.
 * The show methods attach a FullScreenCallback and release the ad, and that callback flips the
 * state flows and calls the clear methods, which reset state and request a reload.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lorreza.LorreZa;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AdManager {
    /* ───── fields ───── */
    public static LorreZa application;

    /**
     * Held weakly so the manager does not keep a destroyed activity alive; when get() returns
     * null, both show methods return without showing.
     */
    public static WeakReference<Activity> currentActivityRef;
    public static AppOpenAd appOpenAd;
    public static RewardedInterstitialAd interstitialAd;

    /**
     * Time of the last load request, in elapsedRealtime milliseconds, used only to throttle
     * requests; 32 and 33 hold the time the ad actually arrived, used for expiry.
     */
    public static long appOpenLoadTime;
    public static long interstitialLoadTime;
    public static long appOpenLoadedTime;
    public static long interstitialLoadedTime;

    /**
     * Guards showInterstitialAd against a second show; only clearInterstitialAd resets it.
     */
    public static volatile boolean isInterstitialShowing = false;
    /**
     * Needed because showInterstitialAd is the one instance method and synchronizes on this
     * object.
     */
    public static final AdManager INSTANCE = new AdManager();
    /**
     * Set to 0 on every interstitial show; shouldShowInterstitial compares it with 5 or 10.
     */
    public static final AtomicInteger interstitialShowCount = new AtomicInteger(0);

    /**
     * Despite the name, FullScreenCallback sets this TRUE while the ad is on screen; observers
     * read the read-only view below.
     */
    public static final MutableStateFlow<Boolean> appOpenLoading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> appOpenLoadingFlow = FlowKt.asStateFlow(appOpenLoading);

    public static final MutableStateFlow<Boolean> interstitialLoading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> interstitialLoadingFlow = FlowKt.asStateFlow(interstitialLoading);

    public static void setCurrentActivity(AppCompatActivity activity) {
        currentActivityRef = new WeakReference<>(activity);
        loadAppOpenAd();
        loadInterstitialAd();
    }

    /**
     * Detaches the callback so the dropped ad no longer reports into the manager, then requests a
     * reload, which is still subject to the 6-minute throttle.
     */
    public static void clearAppOpenAd() {
        appOpenLoading.setValue(Boolean.FALSE);
        if (appOpenAd != null) appOpenAd.setFullScreenContentCallback(null);
        appOpenAd = null;
        loadAppOpenAd();
    }

    public static void clearInterstitialAd() {
        interstitialLoading.setValue(Boolean.FALSE);
        isInterstitialShowing = false;
        if (interstitialAd != null) interstitialAd.setFullScreenContentCallback(null);
        interstitialAd = null;
        loadInterstitialAd();
    }

    /**
     * Clears the reference only if it still points at this activity, so destroying an older
     * activity leaves a newer current one in place; held ads are kept for the next activity.
     */
    public static void onActivityDestroyed(AppCompatActivity activity) {
        if (currentActivityRef != null) {
            Activity current = currentActivityRef.get();
            if (current == activity) currentActivityRef.clear();
        }
        if (appOpenAd != null) appOpenAd.setFullScreenContentCallback(null);
        if (interstitialAd != null) interstitialAd.setFullScreenContentCallback(null);
        appOpenLoading.setValue(Boolean.FALSE);
        interstitialLoading.setValue(Boolean.FALSE);
    }

    /**
     * 3 h is 10,800,000 ms. An ad loaded at 1,000,000 counts as expired at 11,900,000, because the
     * difference of 10,900,000 is greater.
     */
    public static boolean isInterstitialExpired() {
        long maxAgeMs = 3L * 60L * 60L * 1000L;
        return interstitialAd == null
                || (SystemClock.elapsedRealtime() - interstitialLoadedTime) > maxAgeMs;
    }

    /**
     * An expired ad is dropped and a throttled reload is requested. Otherwise the threshold is 10
     * when negative is true, else 5, so a count of 7 gives false and true respectively.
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
        // A request at 100,000 followed by a call at 400,000 is skipped, since 300,000 is below
        // 360,000.
        if (appOpenAd != null || (now - appOpenLoadTime < 360000L /* 6 min */)) return;
        // Stamped before the request, so a failed load also waits out the throttle; the failure
        // callback leaves this time alone.
        appOpenLoadTime = now;
        AppOpenAd.load(application,
                "YOUR_APP_OPEN_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new AppOpenLoadCallback()
        );
    }

    public static void loadInterstitialAd() {
        long now = SystemClock.elapsedRealtime();
        // Same rule as for the app-open ad, with a window of 1,860,000 ms.
        if (interstitialAd != null || (now - interstitialLoadTime < 1860000L /* 31 min */)) return;
        interstitialLoadTime = now;
        RewardedInterstitialAd.load(application,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new InterstitialLoadCallback()
        );
    }

    /* ───── show ads ───── */
    public static void showAppOpenAd() {
        // A stale ad makes this return without clearing it.
        if (appOpenAd == null
                || (SystemClock.elapsedRealtime() - appOpenLoadedTime > 10800000L /* 3 h */)) return;
        Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
        AppOpenAd ad = appOpenAd;
        if (activity == null || ad == null) return;
        // The callback is attached before show so that dismissal or a failed show routes into
        // clearAppOpenAd.
        ad.setFullScreenContentCallback(new FullScreenCallback(0));
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Throwable error = null;
        // Any exception from show is caught so state can be reset and a reload requested.
        try {
            ad.show(activity);
        } catch (Throwable e) {
            error = e;
        }
        if (error != null) {
            appOpenLoading.setValue(Boolean.FALSE);
            clearAppOpenAd();
        } else {
            // On success the field is dropped now; the dismissal callback later triggers the
            // reload.
            appOpenAd = null;
        }
    }

    public final synchronized void showInterstitialAd() {
        if (isInterstitialExpired() || isInterstitialShowing) return;

        Activity activity = currentActivityRef != null ? currentActivityRef.get() : null;
        RewardedInterstitialAd ad = interstitialAd;
        if (activity == null || ad == null) return;
        // The flag is set before show so that a concurrent call returns early; it stays true until
        // a FullScreenCallback calls clearInterstitialAd.
        isInterstitialShowing = true;
        interstitialShowCount.set(0);
        ad.setFullScreenContentCallback(new FullScreenCallback(1));
        if (activity.isFinishing() || activity.isDestroyed()) {
            interstitialLoading.setValue(Boolean.FALSE);
            clearInterstitialAd();
            return;
        }
        Throwable error = null;
        try {
            // The reward is ignored.
            ad.show(activity, rewardItem -> {
            });
        } catch (Throwable e) {
            error = e;
        }
        if (error != null) {
            interstitialLoading.setValue(Boolean.FALSE);
            clearInterstitialAd();
        }
        // The field is nulled on both paths.
        interstitialAd = null;
    }
}
