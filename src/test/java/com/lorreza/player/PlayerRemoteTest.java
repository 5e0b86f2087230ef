/*
 * Runs PlayerActivity under Robolectric against the shared stub HTTP server, and checks config
 * loading, the update view, cache and cookie clearing, web embeds and the pause for ads. Each test
 * builds the activity from an Embed passed as JSON. It then moves the paused clock with idleUntil
 * until the player is READY or a view changes. Web-embed tests stand in for both the web engine
 * and the page: they call the WebViewClient's callbacks directly and reach the page's side through
 * the JavaScript bridge. setUp must run first, because it points the app at the server and
 * installs the decoders the player needs.
 */
package com.lorreza.player;

import static com.lorreza.testing.MediaCodecs.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import app.ads.AdManager;
import app.ads.PlayerBridge;

import com.google.android.gms.ads.StandIn;
import com.google.gson.Gson;
import com.lorreza.R;
import com.lorreza.models.Embed;
import com.lorreza.testing.MediaCodecs;
import com.lorreza.testing.StubServerProcess;
import com.lorreza.ui.activities.PlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Issue 6: the player config, the sources, web embeds and the pause for ads. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRemoteTest {
    /**
     * Root URL of the shared stub server, ending in a slash, so paths such as
     * "api/player/embed.html" are appended directly.
     */
    private String base;

    @Before
    public void setUp() {
        // Only the first call in the JVM launches the server; later calls return the same URL, so
        // all tests share one server and one request log.
        base = StubServerProcess.start();
        // Re-registers the H.264 and AAC pass-through decoders before every test, since the player
        // built by start needs them to reach READY.
        MediaCodecs.install();
    }

    /**
     * Serializes the embed with Gson into the "link" extra and runs the activity through setup();
     * loading goes on afterwards, so callers wait with idleUntil.
     */
    private static PlayerActivity start(Embed embed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("link", new Gson().toJson(embed));
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /**
     * False until the activity has created its player, so idleUntil conditions can poll from the
     * start without a NullPointerException.
     */
    private static boolean ready(PlayerActivity activity) {
        return activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY;
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the stub server's embed page as a web embed and waits, for at most 15 s of real time,
     * until the activity has created its webView.
     */
    private PlayerActivity webEmbed() {
        PlayerActivity activity = start(new Embed("w1", "Web", base + "api/player/embed.html", null, null, false, null));
        assertTrue(idleUntil(() -> activity.webView != null));
        return activity;
    }

    /** What the embed page's script does: fetch its sources, make their files absolute, hand them to the bridge. */
    private void playFromPage(PlayerActivity activity) throws Exception {
        String sources;
        try (InputStream in = new URL(base + "api/player/sources.json").openStream()) {
            // Makes each root-relative JSON string absolute: "/media/sample.mp4" becomes base +
            // "media/sample.mp4", the streamUrl asserted later; any other string value starting
            // with a slash is rewritten too.
            sources = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"/", "\"" + base);
        }
        bridge(activity).playVideo(sources, "video/mp4");
    }

    private static PlayerBridge bridge(PlayerActivity activity) {
        return (PlayerBridge) shadowOf(activity.webView).getJavascriptInterface("LorreZa");
    }

    /**
     * A main-frame GET with a user gesture, not a redirect and with no headers, which is enough to
     * call the WebViewClient directly.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    @Test
    public void configLoadingShowsTheLoaderAndAConfigErrorShowsPlayerConfigError() throws Exception {
        String api = System.getProperty("lorreza.api");
        // Port 0 on loopback picks a free port, and the socket never accepts, so the app's config
        // request gets no answer and the loader stays up.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("lorreza.api", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            PlayerActivity activity = start(new Embed("c1", "Sample", base + "media/sample.mp4", "video/mp4", null, true, null));
            assertTrue(idleUntil(() -> activity.binding.loader.getVisibility() == View.VISIBLE));
            // Closing the socket makes the pending request fail, and the activity must report that
            // with player_config_error.
            silent.close();
            assertTrue(idleUntil(() -> activity.binding.errorView.getVisibility() == View.VISIBLE));
            assertEquals(activity.getString(R.string.player_config_error), text(activity, R.id.errorMessage));
        } finally {
            // Restores the stub server's API URL for later tests; StubServerProcess.start sets it
            // only on its first call.
            System.setProperty("lorreza.api", api);
        }
    }

    @Test
    public void newerVersionShowsTheUpdateViewWhoseButtonsOpenTheUrlAndExit() {
        PlayerActivity activity = start(new Embed("c2", "Sample", "x", "video/mp4", "newer", true, null));
        assertTrue(idleUntil(() -> activity.binding.updateView.getVisibility() == View.VISIBLE));
        assertEquals("Update to LorreZa 4.1", text(activity, R.id.updateTitle));
        assertEquals(View.GONE, activity.binding.playerZone.getVisibility());
        // The update button only opens the URL with ACTION_VIEW and leaves the activity running;
        // only the exit button finishes it, and no player is left afterwards.
        activity.binding.updateButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://lorreza.example/update", opened.getDataString());
        assertFalse(activity.isFinishing());
        activity.binding.exitUpdateButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(activity.player);
    }

    @Test
    public void currentVersionClearsCacheAndCookiesAndPlaysWithTheVideoHeaders() throws Exception {
        // An empty file in the cache dir and a cookie for the server; the activity must remove
        // both before it plays.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        assertTrue(cached.createNewFile());
        CookieManager.getInstance().setCookie(base, "seen=1");
        // The "?c3" query marks this test's request in the server's log, which also holds every
        // other test's fetch of sample.mp4.
        PlayerActivity activity = start(new Embed("c3", "Sample", base + "media/sample.mp4?c3", "video/mp4", null, true, null));
        assertTrue(idleUntil(() -> ready(activity)));
        assertEquals(View.GONE, activity.binding.updateView.getVisibility());
        assertFalse(cached.exists());
        assertFalse(CookieManager.getInstance().hasCookies());
        // Takes the first logged line for that path; orElseThrow fails the test if the media was
        // never fetched.
        String media = StubServerProcess.requests().lines().filter(l -> l.startsWith("GET /media/sample.mp4?c3"))
                .findFirst().orElseThrow();
        // Lowercased so the X-Video header matches whatever case the client sends.
        assertTrue(media.toLowerCase().contains("x-video: lorreza"));
    }

    @Test
    public void webEmbedLoadsWithTheEmbedHeadersAndTheClientAppliesTheConfig() {
        PlayerActivity activity = webEmbed();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(base + "api/player/embed.html", web.getLastLoadedUrl());
        assertEquals("LorreZa", web.getLastAdditionalHttpHeaders().get("X-Embed"));
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());

        // the web engine's calls
        WebViewClient client = web.getWebViewClient();
        // The test calls the client's callbacks itself, in the order a page load produces them,
        // and after each one checks the JavaScript it evaluated.
        client.onPageStarted(activity.webView, base + "api/player/embed.html", null);
        assertEquals("window.lorrezaStarted = true;", web.getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, activity.binding.loader.getVisibility());
        client.onPageFinished(activity.webView, base + "api/player/embed.html");
        assertEquals("window.lorrezaFinished = true;", web.getLastEvaluatedJavascript());
        assertEquals(View.GONE, activity.binding.loader.getVisibility());
        // A non-null response means the client answers the ads script request itself instead of
        // letting it load.
        assertNotNull(client.shouldInterceptRequest(activity.webView, request(base + "ads/banner.js")));
        // False for a foreign host lets the web view follow the link. True for a same-host URL
        // means the client loads it itself, as the last loaded URL then shows.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://elsewhere.example/")));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(base + "api/player/embed.html?next")));
        assertEquals(base + "api/player/embed.html?next", web.getLastLoadedUrl());
        // The HLS playlist request is not intercepted, yet the player still picks the stream up
        // and reaches READY with the HLS MIME type.
        assertNull(client.shouldInterceptRequest(activity.webView, request(base + "media/hls/master.m3u8")));
        assertTrue(idleUntil(() -> ready(activity)));
        assertEquals("application/x-mpegURL", activity.mimeType);

        // the page's script
        bridge(activity).showLoader(true);
        assertEquals(View.VISIBLE, activity.binding.loader.getVisibility());
        bridge(activity).showLoader(false);
        assertEquals(View.GONE, activity.binding.loader.getVisibility());
        // A load through the bridge must carry the same X-Embed header as the first load.
        bridge(activity).loadUrl(base + "api/player/embed.html?again");
        assertEquals(base + "api/player/embed.html?again", web.getLastLoadedUrl());
        assertEquals("LorreZa", web.getLastAdditionalHttpHeaders().get("X-Embed"));
    }

    @Test
    public void pageSourcesSetStreamSubtitlesAndSkipsAndPlay() throws Exception {
        PlayerActivity activity = webEmbed();
        playFromPage(activity);
        assertTrue(idleUntil(() -> ready(activity)));
        assertEquals(base + "media/sample.mp4", activity.streamUrl);
        // 3000 ms is the intro end the test expects from sources.json.
        assertEquals(3000, activity.skipIntro.end());
        LinearLayout subtitles = activity.findViewById(R.id.subtitles_list);
        assertEquals(2, subtitles.getChildCount());
        assertEquals("English", ((TextView) subtitles.getChildAt(1)).getText().toString());
    }

    @Test
    public void badSourcesShowSourcesError() {
        PlayerActivity activity = webEmbed();
        // An empty sources array. The error view is checked at once, with no idling, so the
        // activity must show it within the playVideo call.
        bridge(activity).playVideo("{\"sources\": []}", "video/mp4");
        assertEquals(View.VISIBLE, activity.binding.errorView.getVisibility());
        assertEquals(activity.getString(R.string.sources_error), text(activity, R.id.errorMessage));
    }

    @Test
    public void skipIntroAndSkipOutroSeekPastThem() throws Exception {
        PlayerActivity activity = webEmbed();
        playFromPage(activity);
        // paused, so the position is still inside the part when the 1-s progress tick (real time) comes
        activity.player.setPlayWhenReady(false);
        assertTrue(idleUntil(() -> activity.skipIntroButton.getVisibility() == View.VISIBLE));
        activity.skipIntroButton.performClick();
        assertTrue(activity.player.getCurrentPosition() >= 3000);
        assertTrue(idleUntil(() -> activity.skipIntroButton.getVisibility() == View.GONE));

        // Paused again so the position stays at 7500 ms, inside the outro, until the progress tick
        // shows its button; the click must then seek to 9900 ms or later.
        activity.player.setPlayWhenReady(false);
        activity.player.seekTo(7500);
        assertTrue(idleUntil(() -> activity.skipOutroButton.getVisibility() == View.VISIBLE));
        activity.skipOutroButton.performClick();
        assertTrue(activity.player.getCurrentPosition() >= 9900);
    }

    @Test
    public void playbackPausesWhileAnAdShowsAndResumesWhenItIsDismissed() {
        PlayerActivity activity = start(new Embed("a1", "Sample", base + "media/sample.mp4", "video/mp4", null, true, null));
        assertTrue(idleUntil(() -> ready(activity) && activity.player.getPlayWhenReady()));
        StandIn.fill = true;
        AdManager.appOpenLoadTime = SystemClock.elapsedRealtime() - 360_000L;
        AdManager.loadAppOpenAd();
        assertTrue(idleUntil(() -> AdManager.appOpenAd != null));
        AdManager.showAppOpenAd();
        assertTrue(idleUntil(() -> !activity.player.getPlayWhenReady()));
        StandIn.showing.dismiss();
        assertTrue(idleUntil(() -> activity.player.getPlayWhenReady()));

        // The same cycle with an interstitial, whose last load is backdated by 1 860 000 ms.
        AdManager.interstitialLoadTime = SystemClock.elapsedRealtime() - 1_860_000L;
        AdManager.loadInterstitialAd();
        assertTrue(idleUntil(() -> AdManager.interstitialAd != null));
        AdManager.INSTANCE.showInterstitialAd();
        assertTrue(idleUntil(() -> !activity.player.getPlayWhenReady()));
        StandIn.showing.dismiss();
        assertTrue(idleUntil(() -> activity.player.getPlayWhenReady()));
    }
}
