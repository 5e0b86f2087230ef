/*
 * Exercises PlayerActivity by encoding an Embed as JSON into the "link" extra and building the
 * activity, with the server process serving media and MediaCodecs installed before every test.
 * Helpers build direct embeds under the server base, start the activity and wait for STATE_READY
 * through idleUntil, and run suspend calls with runBlocking. The tests cover buffering and error
 * screens, the subtitle and quality lists, lock and settings, resize mode and saved position kept
 * across starts, the resume rule, and double-tap seeking.
 */
package com.lorreza.player;

import static com.lorreza.testing.MediaCodecs.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.reader.PlayerController;
import app.reader.PlayerPropertyTask;
import app.reader.PreferenceStore;

import com.google.gson.Gson;
import com.lorreza.R;
import com.lorreza.models.Embed;
import com.lorreza.models.Subtitle;
import com.lorreza.testing.Back;
import com.lorreza.testing.MediaCodecs;
import com.lorreza.testing.StubServerProcess;
import com.lorreza.ui.activities.PlayerActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 5: PlayerActivity plays a direct embed with all its controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Server base address, set anew in setUp and prefixed to every media path.
     */
    private String base;

    @Before
    public void setUp() {
        base = StubServerProcess.start();
        // Runs before every test, ahead of any player creation.
        MediaCodecs.install();
    }

    private Embed direct(String id, String path, String mimeType, List<Subtitle> subtitles) {
        // Every embed has the title "Sample", which the first test expects on the back button; the
        // id keys the saved values, as in EXO_POSITION_p9.
        return new Embed(id, "Sample", base + path, mimeType, null, true, subtitles);
    }

    private static ActivityController<PlayerActivity> start(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("link", link);
        // setup() brings the activity to resumed, but the player may still be null then, hence the
        // waits in callers.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    private static PlayerActivity playing(Embed embed) {
        PlayerActivity activity = start(new Gson().toJson(embed)).get();
        // STATE_READY means the media is loaded enough to play, so callers can read tracks and
        // seek.
        assertTrue(idleUntil(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY));
        return activity;
    }

    private static Object run(Function2 block) throws InterruptedException {
        // The raw Function2 type lets both the lambdas and PlayerPropertyTask objects be run;
        // runBlocking passes scope and continuation, and the lambdas forward the continuation to
        // the suspend getters.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void directEmbedPlaysWithTheLoaderWhileBuffering() {
        PlayerActivity activity = start(new Gson().toJson(direct("p1", "media/sample.mp4", "video/mp4", null))).get();
        assertTrue(idleUntil(() -> activity.player != null));
        // The loader is shown while the player exists but has not started playing, and hidden once
        // it plays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader).getVisibility());
        assertTrue(idleUntil(() -> activity.player.isPlaying()));
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals("Sample", activity.backButton.getText().toString());
    }

    @Test
    public void playerErrorShowsItsCodeAndMessage() {
        // missing.mp4 is not served, so playback fails; the message leads with Media3's error
        // code, 2004 for a bad HTTP status.
        PlayerActivity activity = start(new Gson().toJson(direct("p1e", "media/missing.mp4", "video/mp4", null))).get();
        assertTrue(idleUntil(() -> activity.binding.errorView.getVisibility() == View.VISIBLE));
        assertTrue(text(activity, R.id.errorMessage).startsWith("Error 2004: "));
        assertEquals(View.GONE, activity.binding.playerZone.getVisibility());
    }

    @Test
    public void linkThatDoesNotParseShowsErrorWithTryAgainAndExit() {
        // Text that does not parse as an Embed shows the update message instead of a player; Try
        // again finishes this activity and starts a new one with the same link.
        PlayerActivity activity = start("{not an embed").get();
        assertEquals(View.VISIBLE, activity.binding.errorView.getVisibility());
        assertEquals("Please Update App", text(activity, R.id.errorMessage));
        activity.binding.tryAgainButton.performClick();
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("{not an embed", again.getStringExtra("link"));

        // An empty link also ends on the error view, where Exit finishes the activity.
        PlayerActivity other = start("").get();
        other.binding.exitButton.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void subtitlesOffAndOneButtonEachSetThePreferredLanguage() {
        // English, the entry built with true, is the preferred text language at start.
        List<Subtitle> subtitles = Arrays.asList(new Subtitle("English", "en", base + "media/sample.vtt", true),
                new Subtitle("Deutsch", "de", base + "media/sample.vtt", false));
        PlayerActivity activity = playing(direct("p4", "media/sample.mp4", "video/mp4", subtitles));
        LinearLayout list = activity.findViewById(R.id.subtitles_list);
        // One OFF button plus one per subtitle: 3 children for 2 subtitles.
        assertEquals(3, list.getChildCount());
        assertEquals("OFF", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("en"), activity.player.getTrackSelectionParameters().preferredTextLanguages);

        // Index 2 is Deutsch; subtitleButtons is indexed like the list, with OFF at 0, and only
        // the tapped button stays checked.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("de"), activity.player.getTrackSelectionParameters().preferredTextLanguages);
        assertTrue(activity.subtitleButtons.get(2).checked);
        assertFalse(activity.subtitleButtons.get(1).checked);
        // OFF hides the subtitle view.
        list.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.subtitleView.getVisibility());

        // The caption settings button opens the system captioning screen.
        activity.binding.captionSettingsButton.performClick();
        assertEquals(Settings.ACTION_CAPTIONING_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void qualitiesAreAutoAndOneButtonPerHeightEachATrackOverride() {
        // The list fills only after the tracks are known, so its size is waited for.
        PlayerActivity activity = playing(direct("p5", "media/hls/master.m3u8", "application/x-mpegURL", null));
        LinearLayout list = activity.findViewById(R.id.qualities_list);
        assertTrue(idleUntil(() -> list.getChildCount() == 3));
        assertEquals("Auto", ((TextView) list.getChildAt(0)).getText().toString());
        // A label is not the track height: the track behind "240p" is 180 pixels high.
        assertEquals("360p", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("240p", ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(2).performClick();
        // A quality button sets an override on the video track group with a single track index.
        TrackSelectionOverride override = activity.player.getTrackSelectionParameters().overrides
                .get(activity.videoTrackGroup.getMediaTrackGroup());
        assertEquals(1, override.trackIndices.size());
        assertEquals(180, activity.videoTrackGroup.getTrackFormat(override.trackIndices.get(0)).height);

        // Auto is also an override, one holding every track of the group (2 here), rather than a
        // cleared one.
        list.getChildAt(0).performClick();
        assertEquals(2, activity.player.getTrackSelectionParameters().overrides
                .get(activity.videoTrackGroup.getMediaTrackGroup()).trackIndices.size());
    }

    @Test
    public void lockSettingsTabAndBack() {
        PlayerActivity activity = playing(direct("p7", "media/sample.mp4", "video/mp4", null));
        // Lock hides the controls and shows only the unlock button; unlock reverses both.
        activity.lockScreenButton.performClick();
        assertEquals(View.GONE, activity.playerControls.getVisibility());
        assertEquals(View.VISIBLE, activity.unlockScreenButton.getVisibility());
        activity.unlockScreenButton.performClick();
        assertEquals(View.VISIBLE, activity.playerControls.getVisibility());
        assertEquals(View.GONE, activity.unlockScreenButton.getVisibility());

        // Opening settings clears playWhenReady; closing hides the tab asynchronously, hence the
        // wait, and resumes play.
        activity.settingsButton.performClick();
        assertEquals(View.VISIBLE, activity.settingsTab.getVisibility());
        assertFalse(activity.player.getPlayWhenReady());
        activity.binding.closeSettingsButton.performClick();
        assertTrue(idleUntil(() -> activity.settingsTab.getVisibility() == View.GONE));
        assertTrue(activity.player.getPlayWhenReady());

        activity.settingsButton.performClick();
        // The first back closes the open settings tab without finishing; only a second back
        // finishes.
        Back.press(activity);
        assertTrue(idleUntil(() -> activity.settingsTab.getVisibility() == View.GONE));
        assertFalse(activity.isFinishing());
        Back.press(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resizeButtonCyclesAndTheModeIsKeptForTheNextStart() {
        ActivityController<PlayerActivity> first = start(new Gson().toJson(direct("p8", "media/sample.mp4", "video/mp4", null)));
        // Fit is the first mode, and each click advances from fit to fixed width to fixed height.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, first.get().playerView.getResizeMode());
        first.get().resizeButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, first.get().playerView.getResizeMode());
        // The first activity is fully destroyed before the next start, and the next one must open
        // in the mode chosen here.
        first.pause().stop().destroy();

        PlayerActivity next = start(new Gson().toJson(direct("p8", "media/sample.mp4", "video/mp4", null))).get();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, next.playerView.getResizeMode());
        next.resizeButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, next.playerView.getResizeMode());
    }

    @Test
    public void leavingKeepsPositionDurationAndPercentageAndTheNextStartResumes() throws Exception {
        Embed embed = direct("p9", "media/long.mp4", "video/mp4", null);
        ActivityController<PlayerActivity> first = start(new Gson().toJson(embed));
        PlayerActivity activity = first.get();
        assertTrue(idleUntil(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY));
        // Paused so that the position stays at exactly 6000 ms when the activity is left.
        activity.player.setPlayWhenReady(false);
        activity.player.seekTo(6000);
        assertTrue(idleUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY
                && activity.player.getCurrentPosition() == 6000));
        first.pause().stop().destroy();

        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        // Leaving stores position, duration and percentage under keys that end in the embed id.
        assertEquals(6000L, run((scope, c) -> store.getLong("EXO_POSITION_p9", (Continuation) c)));
        assertEquals(90000L, run((scope, c) -> store.getLong("EXO_DURATION_p9", (Continuation) c)));
        // The percentage is stored as an int: 6000 / 90000 is 6.67 %, kept as 6.
        assertEquals(6, run((scope, c) -> store.getInt("EXO_PERCENTAGE_p9", (Continuation) c)));

        PlayerActivity next = playing(embed);
        // The restart lands between 5000 and 6000 ms, before the saved position but within a
        // second of it, like 545000 becoming 544000 below.
        assertTrue(next.player.getCurrentPosition() >= 5000);
        assertTrue(next.player.getCurrentPosition() < 6000);
    }

    @Test
    public void resumeRuleStartsOverWithoutASavedPositionOrInTheLastMinuteAndSkipsTheCheckForAnUnknownDuration()
            throws Exception {
        PlayerController controller = new PlayerController(new PreferenceStore(RuntimeEnvironment.getApplication()));
        // With nothing stored for the id, the read gives 0, a start from the beginning.
        assertEquals(0L, run(new PlayerPropertyTask(controller, "r-none", null)));

        run(new PlayerPropertyTask(controller, "r-last", 600000L, null, 1));
        run(new PlayerPropertyTask(controller, "r-last", 545000L, null, 2));
        // 545000 lies 55 s before 600000, inside the last minute, so the read gives 0.
        assertEquals(0L, run(new PlayerPropertyTask(controller, "r-last", null)));

        run(new PlayerPropertyTask(controller, "r-unknown", 545000L, null, 2));
        // With only the 545000 write and no duration, the end check is skipped and the read
        // returns 1000 ms before it.
        assertEquals(544000L, run(new PlayerPropertyTask(controller, "r-unknown", null)));
    }

    private static void tap(View view, long downTime, float x) {
        // Taps at mid-height; down and up 50 ms apart make one tap, and two taps 150 ms apart make
        // a double tap.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void doubleTapOnEitherSideSeeksWithTheSecondsOverlay() {
        PlayerActivity activity = playing(direct("p10", "media/sample.mp4", "video/mp4", null));
        activity.player.setPlayWhenReady(false);
        activity.player.seekTo(5000);
        View view = activity.playerView;
        long now = SystemClock.uptimeMillis();
        // x at 10 % of the width is the left side, so the player seeks back 10 s from 5000, which
        // stops at 0.
        tap(view, now, view.getWidth() * 0.1f);
        tap(view, now + 150, view.getWidth() * 0.1f);
        assertEquals(0, activity.player.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.ytOverlay.getVisibility());
        assertEquals(View.VISIBLE, activity.ytOverlay.secondsView.getVisibility());
        assertEquals("10 seconds", activity.ytOverlay.secondsView.getTextView().getText().toString());
        // Setting the animator halfway gives the first icon an alpha of 0.5, so the fade follows
        // the animator's fraction.
        activity.ytOverlay.secondsView.firstAnimator.setCurrentFraction(0.5f);
        assertEquals(0.5f, activity.ytOverlay.secondsView.firstIcon.getAlpha(), 0.01f);
        // The player's own controller is off while the overlay shows and is back on once the
        // overlay hides.
        assertFalse(activity.playerView.getUseController());

        assertTrue(idleUntil(() -> activity.ytOverlay.getVisibility() == View.GONE));
        assertTrue(activity.playerView.getUseController());
        now = SystemClock.uptimeMillis();
        // 90 % of the width is the right side, seeking forward 10 s from 0; the check allows a
        // margin below 10000.
        tap(view, now, view.getWidth() * 0.9f);
        tap(view, now + 150, view.getWidth() * 0.9f);
        assertTrue(activity.player.getCurrentPosition() >= 9000);
    }
}
