/*
 * Drives DramaActivity end to end under Robolectric against the stub server, which @Before starts
 * for every test. open builds the Intent from alternating keys and values. waitFor polls by
 * running the main looper and sleeping briefly between polls. page finds a position's
 * WatchFragment once its player exists. openBook opens book 1 with a share text, and goTo jumps to
 * a position and waits for it. The tests click views and read back player state, stored
 * preferences, started intents and dialogs. The default Locale is captured when the test instance
 * is created and restored after each test, since some tests assert on Locale.getDefault().
 */
package com.lorreza.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdManager;
import app.drama.ui.PlayerEventListener;
import app.drama.ui.WatchFragment;
import app.episodes.EpisodesBottomSheet;
import app.storage.AppPreferences;

import com.google.android.gms.ads.StandIn;
import com.lorreza.R;
import com.lorreza.drama.ui.DramaActivity;
import com.lorreza.testing.Back;
import com.lorreza.testing.MediaCodecs;
import com.lorreza.testing.StubServerProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DramaActivityTest {
    /**
     * JUnit creates a new instance for each test, so this captures the locale as it was before
     * that test ran.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void server() {
        // Runs before each test so the book requests have a server to answer them. The URL it
        // returns is not used here.
        StubServerProcess.start();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * extras alternate key and value. An odd count makes extras[i + 1] throw
     * ArrayIndexOutOfBoundsException. The controller is returned unstarted, so a test can step
     * through the lifecycle itself.
     */
    static ActivityController<DramaActivity> open(String... extras) {
        Intent intent = new Intent().setClassName("com.lorreza", DramaActivity.class.getName());
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(DramaActivity.class, intent);
    }

    static void waitFor(BooleanSupplier condition) {
        // The timeout is 10 s of wall time, not of the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs the main looper's pending tasks, then sleeps 20 ms so work on other threads can
            // post results. Example: a condition that becomes true on the third poll costs about
            // 40 ms of sleeping.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static ViewPager2 pager(DramaActivity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    /** The page of this position, once its player is set up. */
    static WatchFragment page(DramaActivity activity, int position) {
        // Searches every fragment of the activity's fragment manager. The player check makes this
        // return null until the page is ready, which is why callers poll it through waitFor.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WatchFragment && ((WatchFragment) f).chapterPosition == position && ((WatchFragment) f).player != null) {
                return (WatchFragment) f;
            }
        }
        return null;
    }

    /** Book 1 (4 chapters) opened with these extras, on its current page. */
    static DramaActivity openBook(String... extras) {
        // The book and share pairs take the first four slots, and the caller's pairs are copied
        // after them. Example: openBook("arg_language", "FR") builds six entries.
        String[] all = new String[extras.length + 4];
        all[0] = "arg_book_id";
        all[1] = "1";
        all[2] = "arg_share";
        all[3] = "Watch it!";
        System.arraycopy(extras, 0, all, 4, extras.length);
        DramaActivity activity = open(all).setup().get();
        // Waits for both the adapter and the current page's player, so tests can use
        // page(activity, currentItem) right away.
        waitFor(() -> pager(activity).getAdapter() != null && page(activity, pager(activity).getCurrentItem()) != null);
        return activity;
    }

    static void goTo(DramaActivity activity, int position) {
        // false jumps directly, without smooth scrolling.
        pager(activity).setCurrentItem(position, false);
        // Position 4 is the end page after book 1's four chapters. It has no WatchFragment, so the
        // wait is for its exit button instead.
        waitFor(() -> position == 4 ? activity.findViewById(R.id.btn_exit) != null : page(activity, position) != null);
    }

    static String url(WatchFragment page) {
        // Throws NullPointerException when the player has no current media item. It is only called
        // on pages that page() returned.
        return page.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void opensBookWithLoaderThenOnePagePerChapterAndTheEndAndBackFinishes() {
        // Only create() runs here, so the loader can be checked before start and resume.
        ActivityController<DramaActivity> controller = open("arg_book_id", "1").create();
        DramaActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader).getVisibility());
        controller.start().resume().visible();
        waitFor(() -> pager(activity).getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_content).getVisibility());
        // Five items: the four chapters plus the end page.
        assertEquals(5, pager(activity).getAdapter().getItemCount());
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager(activity).getOrientation());
        // Back on this screen finishes the activity.
        Back.press(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownBookShowsErrorAndRetryLoadsAgain() throws Exception {
        DramaActivity activity = open("arg_book_id", "no-such-book").setup().get();
        waitFor(() -> activity.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_content).getVisibility());
        activity.findViewById(R.id.btn_retry).performClick();
        // The loader is visible straight after the click, before the looper runs, so the retry
        // shows it synchronously.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader).getVisibility());
        waitFor(() -> activity.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
        String requests = StubServerProcess.requests();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of occurrences. Two means one request on open and one on retry. Example: "xGyG"
        // split on "G" gives 3 pieces, so 2 matches.
        assertEquals(2, requests.split("GET /api/drama/no-such-book", -1).length - 1);
    }

    @Test
    public void pagePlaysItsChapterThenMovesOnAndKeepsTheChapter() {
        // Decoders are installed so the player can actually reach playing and report a video
        // format.
        MediaCodecs.install();
        DramaActivity activity = openBook();
        WatchFragment first = page(activity, 0);
        assertTrue(url(first).endsWith("/media/sample.mp4"));
        // The first page must be playing with a known video format before the auto-advance is
        // checked.
        assertTrue(MediaCodecs.idleUntil(() -> first.player.isPlaying() && first.player.getVideoFormat() != null));
        // The pager reaching position 1 without any input shows that the page moves on after its
        // chapter.
        assertTrue(MediaCodecs.idleUntil(() -> pager(activity).getCurrentItem() == 1 && page(activity, 1) != null && page(activity, 1).isResumed()));
        assertTrue(page(activity, 1).player.getPlayWhenReady());
        // The key is "chapter_" plus the book id, and the value is book id, dash, chapter number.
        // So "1-2" is the chapter at position 1.
        assertEquals("1-2", AppPreferences.getPreferences().getString("chapter_1", null));
    }

    @Test
    public void playerCallbacksAfterThePageViewIsGoneAreIgnored() {
        WatchFragment page = page(openBook(), 0);
        PlayerEventListener listener = page.playerListener;
        // Nulling binding mimics a destroyed view. The two callbacks must then return without
        // throwing, which is the whole assertion of this test.
        page.binding = null;
        listener.onIsPlayingChanged(false);
        listener.onPlaybackStateChanged(Player.STATE_READY);
    }

    @Test
    public void bookReopensAtTheLastWatchedChapterWhileItIsInTheList() {
        // commit() writes synchronously, so the chapter is stored before openBook reads it.
        AppPreferences.getPreferences().edit().putString("chapter_1", "1-3").commit();
        assertEquals(2, pager(openBook()).getCurrentItem());
        AppPreferences.getPreferences().edit().putString("chapter_1", "1-9").commit();
        // "1-9" is not among book 1's four chapters, so the pager falls back to position 0.
        assertEquals(0, pager(openBook()).getCurrentItem());
    }

    @Test
    public void qualityPickSwitchesVideoAtTheSamePosition() {
        DramaActivity activity = openBook();
        WatchFragment page = page(activity, 0);
        TextView quality = page.getQualityButton();
        assertEquals(View.VISIBLE, quality.getVisibility());
        // Chapter 1 starts on its 180p variant.
        assertEquals("180p", quality.getText().toString());
        // The 3 s seek lets the test check that the switch keeps the position to within 100 ms.
        page.player.seekTo(3_000);
        quality.performClick();
        assertNotNull(page.qualityMenu);
        // Opening the quality menu pauses playback.
        assertFalse(page.player.getPlayWhenReady());
        // Menu item id 1 selects 360p, as the URL and label checks below show.
        page.qualityMenu.getMenu().performIdentifierAction(1, 0);
        assertTrue(url(page).endsWith("/media/sample_360.mp4"));
        assertEquals(3_000, page.player.getCurrentPosition(), 100);
        assertEquals("360p", quality.getText().toString());
        goTo(activity, 3);
        // The quality button's visibility depends on the chapter: the page at position 3 hides it.
        assertEquals(View.GONE, page(activity, 3).getQualityButton().getVisibility());
    }

    @Test
    public void episodesSheetShowsTheBookAndAPickMovesThePager() {
        DramaActivity activity = openBook();
        activity.findViewById(R.id.btn_episodes).performClick();
        // The sheet is found by the "DetailsBottomSheet" tag, and the wait covers its asynchronous
        // commit.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DetailsBottomSheet") != null);
        EpisodesBottomSheet sheet = (EpisodesBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("DetailsBottomSheet");
        View view = sheet.requireView();
        RecyclerView grid = view.findViewById(R.id.rv_episodes);
        // Four items, one for each chapter of book 1.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("The Hidden Heir", ((TextView) view.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("12.5K views", ((TextView) view.findViewById(R.id.tv_play_count)).getText().toString());
        assertEquals("4.8 (1,024)", ((TextView) view.findViewById(R.id.tv_rate_count)).getText().toString());
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Runs the posted pager change and the sheet's dismissal.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager(activity).getCurrentItem());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DetailsBottomSheet"));
    }

    @Test
    public void shareOpensChooserWithTheShareTextAndBookName() {
        DramaActivity activity = openBook();
        activity.findViewById(R.id.btn_share).performClick();
        // getNextStartedActivity returns the chooser intent that the share button started and
        // removes it from Robolectric's queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("The Hidden Heir", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The SEND intent wrapped in the chooser carries the arg_share text that openBook adds.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch it!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("The Hidden Heir", send.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void endPageRewatchGoesToTheFirstChapterAndExitFinishes() {
        DramaActivity activity = openBook();
        goTo(activity, 4);
        // Rewatch moves the pager to position 0 synchronously, so no wait is needed.
        activity.findViewById(R.id.btn_rewatch).performClick();
        assertEquals(0, pager(activity).getCurrentItem());
        goTo(activity, 4);
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageSetsTheLocaleAndRotationTheScaling() {
        DramaActivity activity = openBook("arg_language", "FR");
        // The upper-case "FR" extra still gives the fr locale.
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Épisode 1", ((TextView) page(activity, 0).mainView.findViewById(R.id.btn_back)).getText().toString());
        PlayerView player = page(activity, 0).binding.playerView;
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.getResizeMode());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Called directly with only the orientation changed, which switches the player from zoom
        // to fit.
        activity.onConfigurationChanged(landscape);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.getResizeMode());
    }

    @Test
    public void otherLanguagesFallBackToEnglishAndArabicIsRightToLeft() {
        DramaActivity activity = openBook("arg_language", "it");
        // An unsupported language such as "it" leaves the default locale as English.
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Episode 1", ((TextView) page(activity, 0).mainView.findViewById(R.id.btn_back)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        // A second activity in the same test. Arabic must set RTL in both the resources'
        // configuration and the decor view.
        DramaActivity arabic = openBook("arg_language", "ar");
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getResources().getConfiguration().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void tenPageChangesWithAnAdHeldShowTheWatchAdPrompt() {
        // Set before the activity opens. TestLorreZa puts it back to false for the next test.
        StandIn.fill = true;
        DramaActivity activity = openBook();
        Dialog prompt = flipUntilPrompt(activity);
        // Choosing to watch shows the ad through StandIn.showing, and dismissing it returns to the
        // book.
        prompt.findViewById(R.id.watchAd).performClick();
        assertNotNull(StandIn.showing);
        StandIn.showing.dismiss();
        // The second call asserts the count climbs from below 10 back up to 10, so watching the ad
        // must have lowered it. Closing this prompt finishes the activity.
        flipUntilPrompt(activity).findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Flips pages (past the ads' load throttle) until the prompt shows: at the 10th change counted. */
    static Dialog flipUntilPrompt(DramaActivity activity) {
        // Moves Robolectric's system clock 32 minutes ahead. Every call does this, so the second
        // prompt also starts past the throttle.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(32));
        Dialog before = ShadowDialog.getLatestDialog();
        // Loops until a new latest dialog appears. i % 2 alternates positions 1, 0, 1, ..., so
        // each iteration is a page change. The assertion inside ends the loop if the count reaches
        // 10 without a dialog.
        for (int i = 1; ShadowDialog.getLatestDialog() == before; i++) {
            assertTrue(AdManager.interstitialShowCount.get() < 10);
            pager(activity).setCurrentItem(i % 2, false);
            ShadowLooper.idleMainLooper();
        }
        // The prompt must appear exactly on the change that brings the count to 10.
        assertEquals(10, AdManager.interstitialShowCount.get());
        return ShadowDialog.getLatestDialog();
    }
}
