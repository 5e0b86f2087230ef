/*
 * Robolectric tests of AdManager's load throttling, ad expiry, interstitial counter rule and
 * loading flows. ShadowSystemClock moves time, and ShadowLooper runs queued work. StandIn.fill
 * decides whether a load yields an ad, and StandIn.showing holds the ad on screen so a test can
 * dismiss it. AdManager's state is static, so each test sets the fill, counter and current
 * activity it relies on before asserting.
 */
package com.lorreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.AdManager;

import com.google.android.gms.ads.StandIn;
import com.lorreza.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * 31 minutes after boot is past both throttles that loadsAreThrottledSixAndThirtyOneMinutes
     * checks, so both loads are allowed. Idling the looper delivers their results.
     */
    private static void loadBoth() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        AdManager.loadAppOpenAd();
        AdManager.loadInterstitialAd();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withNoFillTheSlotsStayEmpty() {
        // Both throttles are passed, so the empty slots below come from fill being off.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        AdManager.setCurrentActivity(Robolectric.buildActivity(MainActivity.class).setup().get());
        ShadowLooper.idleMainLooper();
        assertNull(AdManager.appOpenAd);
        assertNull(AdManager.interstitialAd);
        // Showing with empty slots shows nothing, so neither loading flow becomes true.
        AdManager.showAppOpenAd();
        AdManager.INSTANCE.showInterstitialAd();
        assertFalse(AdManager.appOpenLoadingFlow.getValue());
        assertFalse(AdManager.interstitialLoadingFlow.getValue());
    }

    @Test
    public void loadsAreThrottledSixAndThirtyOneMinutes() {
        // From here on loads fill, so a null slot can only come from a throttle.
        StandIn.fill = true;
        AdManager.loadAppOpenAd();
        AdManager.loadInterstitialAd();
        ShadowLooper.idleMainLooper();
        assertNull("within 6 min of boot", AdManager.appOpenAd);

        // At 6 minutes the app-open load passes, while the interstitial still needs 31 minutes
        // from boot.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        AdManager.loadAppOpenAd();
        AdManager.loadInterstitialAd();
        ShadowLooper.idleMainLooper();
        assertNotNull(AdManager.appOpenAd);
        assertNull("within 31 min of boot", AdManager.interstitialAd);

        // Clearing the slot isolates the per-request throttle: 5 minutes after the last app-open
        // request is still within 6.
        AdManager.appOpenAd = null;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        AdManager.loadAppOpenAd();
        ShadowLooper.idleMainLooper();
        assertNull("within 6 min of the last request", AdManager.appOpenAd);

        // 6 + 5 + 20 = 31 minutes since boot, so the interstitial load now goes through.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        AdManager.loadInterstitialAd();
        ShadowLooper.idleMainLooper();
        assertNotNull(AdManager.interstitialAd);
    }

    @Test
    public void adsExpireAfterThreeHours() {
        StandIn.fill = true;
        loadBoth();
        AdManager.setCurrentActivity(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A count of 10 would make the interstitial due, so only its age can refuse it.
        AdManager.interstitialShowCount.set(10);
        // One second past three hours makes both loaded ads count as expired.
        ShadowSystemClock.advanceBy(Duration.ofHours(3).plusSeconds(1));

        AdManager.showAppOpenAd();
        // The expired app-open ad is not shown and no loading flow is raised.
        assertNull(StandIn.showing);
        assertFalse(AdManager.appOpenLoadingFlow.getValue());
        assertTrue(AdManager.isInterstitialExpired());
        assertFalse(AdManager.shouldShowInterstitial(true));
        assertNull("an expired ad is dropped", AdManager.interstitialAd);
    }

    @Test
    public void interstitialIsDueAfterTenOrFiveCounts() {
        StandIn.fill = true;
        loadBoth();
        // At count 9 only the false flag is due, while the true flag waits for 10. At count 4 the
        // false flag is not due either.
        AdManager.interstitialShowCount.set(9);
        assertFalse(AdManager.shouldShowInterstitial(true));
        assertTrue(AdManager.shouldShowInterstitial(false));
        AdManager.interstitialShowCount.set(10);
        assertTrue(AdManager.shouldShowInterstitial(true));
        AdManager.interstitialShowCount.set(4);
        assertFalse(AdManager.shouldShowInterstitial(false));
    }

    @Test
    public void flowsAreTrueWhileAnAdShowsAndFalseOnceDismissed() {
        StandIn.fill = true;
        loadBoth();
        AdManager.setCurrentActivity(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The flow stays true from show until dismiss, and the slot is emptied at show time.
        AdManager.showAppOpenAd();
        assertTrue(AdManager.appOpenLoadingFlow.getValue());
        assertNull("a shown ad leaves its slot", AdManager.appOpenAd);
        StandIn.showing.dismiss();
        assertFalse(AdManager.appOpenLoadingFlow.getValue());

        AdManager.interstitialShowCount.set(10);
        AdManager.INSTANCE.showInterstitialAd();
        assertTrue(AdManager.interstitialLoadingFlow.getValue());
        // Showing the interstitial resets the counter from 10 to 0.
        assertEquals(0, AdManager.interstitialShowCount.get());
        StandIn.showing.dismiss();
        assertFalse(AdManager.interstitialLoadingFlow.getValue());
        // isInterstitialShowing falls back to false together with the flow.
        assertFalse(AdManager.isInterstitialShowing);
    }
}
