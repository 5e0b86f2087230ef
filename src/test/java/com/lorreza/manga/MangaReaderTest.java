/*
 * Drives ReaderActivity from Browse into the reader, against the server process, and checks what
 * the reader shows and stores. openRow opens Browse, waits for the chapter list, taps a row and
 * waits for the reader destination. waitForPages then waits until the pager adapter holds the
 * expected page count, and most tests need both before they touch any control. Reading state is
 * checked through the navigation back stack (readId, backStack) and through the
 * ChapterPreferencesEntity rows held by ReaderViewModel (stored, storedPage). Timing rules are
 * checked by advancing the main looper by fixed amounts.
 */
package com.lorreza.manga;

import static com.lorreza.manga.MangaBrowseTest.listShows;
import static com.lorreza.manga.MangaBrowseTest.openBrowse;
import static com.lorreza.manga.MangaBrowseTest.rows;
import static com.lorreza.manga.MangaScreens.nav;
import static com.lorreza.manga.MangaScreens.screen;
import static com.lorreza.manga.MangaScreens.shown;
import static com.lorreza.manga.MangaScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavGraph;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import app.ads.AdManager;
import app.db.preferences.ChapterPreferencesEntity;
import app.reader.tasks.ReaderImageFragment;
import app.reader2.ReaderViewModel;

import com.google.android.gms.ads.StandIn;

import com.lorreza.R;
import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.ui.activities.ReaderActivity;
import com.lorreza.manga.ui.reader.ReaderFragment;
import com.lorreza.testing.Back;
import com.lorreza.testing.StubServerProcess;

import navigation.ReaderNavigator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** R3 to R7 and R9: reading a chapter or volume. */
@RunWith(RobolectricTestRunner.class)
public class MangaReaderTest {


    /** Opens Browse and taps the row of the first range tab. */
    static ReaderActivity openRow(int position) {
        ReaderActivity activity = openBrowse();
        // position is an adapter position in the Browse list; waiting for "Chapter 1" ensures the
        // rows are laid out, since findViewHolderForAdapterPosition returns null for a row that
        // has no view holder.
        waitUntil("the chapters", () -> listShows(activity, "Chapter 1"));
        rows(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only starts navigation, so the wait polls until the NavController's
        // destination is the reader.
        waitUntil("the reader", () -> nav(activity).getCurrentDestination().getId() == R.id.navigation_reader);
        return activity;
    }

    static ReaderFragment reader(ReaderActivity activity) {
        // Casts whatever is primary in the nav host, so it throws ClassCastException if called
        // before the reader is the current screen.
        return (ReaderFragment) screen(activity);
    }

    static void waitForPages(ReaderActivity activity, int count) {
        // The type and binding checks come first, so the cast in reader() and the pager lookup
        // never run before the reader's view exists; the adapter check covers the time before
        // pages load.
        waitUntil(count + " pages", () -> screen(activity) instanceof ReaderFragment && reader(activity).binding != null
                && reader(activity).getViewPager().getAdapter() != null
                && reader(activity).getViewPager().getAdapter().getItemCount() == count);
    }

    static ReaderImageFragment shownPage(ReaderActivity activity) {
        // Pages are child fragments of the reader, and ViewPager2 resumes only the current one, so
        // the first resumed page is the one shown; null before any page resumes.
        for (Fragment page : reader(activity).getChildFragmentManager().getFragments()) {
            if (page.isResumed()) return (ReaderImageFragment) page;
        }
        return null;
    }

    /** The label the slider shows for its value. */
    static String pageLabel(ReaderActivity activity) throws ReflectiveOperationException {
        Slider slider = reader(activity).getSeekBar();
        // The formatter has no public getter, so it is read by reflection; getDeclaredField sees
        // only fields declared on that exact class, hence BaseSlider rather than Slider.
        Field formatter = Class.forName("com.google.android.material.slider.BaseSlider").getDeclaredField("formatter");
        formatter.setAccessible(true);
        // The label is formatted for the current value: value 0 on a three-page chapter gives
        // "Page 1 of 3".
        return ((LabelFormatter) formatter.get(slider)).getFormattedValue(slider.getValue());
    }

    @Test
    public void aRowOpensItsChapterWithOneImagePerPage() throws Exception {
        ReaderActivity activity = openRow(0);
        // The reader's back stack entry carries the full item id, the manga name and key, the
        // language and the read type as string arguments.
        Bundle arguments = nav(activity).getCurrentBackStackEntry().getArguments();
        assertEquals("sample # en # chapter # 1", arguments.getString("READ_ID"));
        assertEquals("Sample Manga", arguments.getString("MANGA_NAME"));
        assertEquals("sample", arguments.getString("MANGA_KEY"));
        assertEquals("en", arguments.getString("LANG"));
        assertEquals("CHAPTERS", arguments.getString("READ_TYPE"));
        // Chapter 1 of "sample" has three pages, one image each.
        waitForPages(activity, 3);

        assertEquals("Chapter: 1", ((TextView) activity.findViewById(R.id.readNumber)).getText().toString());
        assertEquals("Chapter 1", ((TextView) activity.findViewById(R.id.readFullName)).getText().toString());
        assertEquals("Page 1 of 3", pageLabel(activity));
        // Waiting for a drawable shows that the image was fetched and decoded, so its request is
        // in the log read below.
        waitUntil("the first page's image", () -> shownPage(activity) != null && shownPage(activity).binding != null
                && shownPage(activity).getPhotoView().getDrawable() != null);
        // Splits the server's request log into lines and keeps the first GET for page 1;
        // orElseThrow fails the test if that image was never requested.
        String imageRequest = Arrays.stream(StubServerProcess.requests().split("\n"))
                .filter(line -> line.startsWith("GET /images/sample/page-1.png")).findFirst().orElseThrow();
        // The same line must carry a Referer equal to the server's base address, which start()
        // returns.
        assertTrue(imageRequest, imageRequest.contains("Referer: " + StubServerProcess.start()));
    }

    @Test
    public void anItemNotInTheListSaysSoAndGoesBack() {
        ReaderActivity activity = openBrowse();
        // Opens the reader straight at chapter 999, which is not in the list; the reader must
        // toast and fall back to Browse.
        ReaderNavigator.openReader(screen(activity), "Sample Manga", "sample", "sample # en # chapter # 999", "en", ReadType.CHAPTERS);
        waitUntil("Browse again", () -> nav(activity).getCurrentDestination().getId() == R.id.navigation_browse);
        assertEquals("Invalid reader item", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageThatNamesNoImageListTimesOutAfter20sWithRetry() {
        // Row 2 opens an item whose page names no image list, so the reader sits in its loading
        // state.
        ReaderActivity activity = openRow(2);
        View root = activity.getWindow().getDecorView();
        waitUntil("the loader", () -> shown(root, R.id.stateLoading));
        // Idling 19 s and then 1 s brackets the 20 s timeout: no retry view before 20 s, and one
        // appears once the 20th second has passed.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertFalse(shown(root, R.id.stateRetry));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil("the error", () -> shown(root, R.id.stateRetry));

        // Retry must return to loading and hide the retry view as soon as the looper runs.
        activity.findViewById(R.id.stateRetry).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(root, R.id.stateLoading));
        assertFalse(shown(root, R.id.stateRetry));
    }

    @Test
    public void buttonsSliderAndVolumeKeysTurnPagesAndTheControlsHideAfter4s() {
        ReaderActivity activity = openRow(0);
        waitForPages(activity, 3);
        ViewPager2 pager = reader(activity).getViewPager();
        // Next and previous move one page; the slider value is a zero-based page index, so 2f
        // selects the third page.
        activity.findViewById(R.id.buttonNextPage).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.buttonPrevPage).performClick();
        assertEquals(0, pager.getCurrentItem());
        reader(activity).getSeekBar().setValue(2f);
        assertEquals(2, pager.getCurrentItem());
        // Volume down steps back and volume up steps forward: from page index 2, down gives 1 and
        // up gives 2 again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, pager.getCurrentItem());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(2, pager.getCurrentItem());
        // The reader keeps the screen on while a chapter is open.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        View controls = activity.findViewById(R.id.viewControl);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Idling 4.4 s passes the 4 s after which the controls must be gone.
        ShadowLooper.idleMainLooper(4_400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, controls.getVisibility());
        // A press while the controls are hidden both brings them back and acts, moving from page 2
        // to page 1.
        activity.findViewById(R.id.buttonPrevPage).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void chapterButtonsAndDraggingPastTheEndsOpenTheAdjacentChapter() {
        ReaderActivity activity = openRow(0);
        waitForPages(activity, 3);
        // Chapter 2 has two pages, so the page count confirms it loaded, not only that READ_ID
        // changed.
        activity.findViewById(R.id.buttonNextChap).performClick();
        waitUntil("chapter 2", () -> readId(activity).endsWith("# 2"));
        waitForPages(activity, 2);
        activity.findViewById(R.id.buttonPrevChap).performClick();
        waitUntil("chapter 1", () -> readId(activity).endsWith("# 1"));
        waitForPages(activity, 3);

        ViewPager2 pager = reader(activity).getViewPager();
        // Jumps to the last page without animation; a negative drag of 200 px then moves past the
        // end towards a next item that does not exist in this chapter.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        pager.beginFakeDrag();
        pager.fakeDragBy(-200f);
        pager.endFakeDrag();
        waitUntil("chapter 2 by dragging", () -> readId(activity).endsWith("# 2"));
        // Changing chapter replaces the reader entry instead of stacking one per chapter, so the
        // stack is still just Browse and one reader.
        assertEquals(List.of(R.id.navigation_browse, R.id.navigation_reader), backStack(activity));
    }

    @Test
    public void theOrientationButtonFlipsPagingAndTheNextChapterKeepsIt() {
        ReaderActivity activity = openRow(0);
        waitForPages(activity, 3);
        assertEquals(ViewPager2.ORIENTATION_HORIZONTAL, reader(activity).getViewPager().getOrientation());
        // The button switches the pager to vertical paging and announces the new direction in a
        // toast.
        activity.findViewById(R.id.buttonOrientation).performClick();
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, reader(activity).getViewPager().getOrientation());
        assertEquals("Scroll direction: VERTICAL", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.buttonNextChap).performClick();
        waitUntil("chapter 2", () -> readId(activity).endsWith("# 2"));
        waitForPages(activity, 2);
        // The orientation chosen in chapter 1 carries over when chapter 2 loads.
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, reader(activity).getViewPager().getOrientation());
    }

    @Test
    public void aPageChangeKeepsItsProgressWhichTheBrowseRowShows() {
        // A second activity, opened first and left running, checks that the stored progress
        // reaches every screen that shows the list.
        ReaderActivity other = openBrowse();
        ReaderActivity activity = openRow(0);
        waitForPages(activity, 3);
        activity.findViewById(R.id.buttonNextPage).performClick();
        // lastPage is zero-based, so one press of next stores page 1.
        waitUntil("page 2's progress", () -> storedPage(activity) == 1);
        // Progress is (lastPage + 1) / pageCount * 100: page index 1 of 3 gives 200 / 3, about
        // 66.67.
        assertEquals(200f / 3, stored(activity, "sample # en # chapter # 1").progress, 0.01f);

        Back.press(activity);
        waitUntil("Browse", () -> nav(activity).getCurrentDestination().getId() == R.id.navigation_browse);
        waitUntil("the row's progress", () -> listShows(activity, "Chapter 1")
                && rows(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemProgress).isShown());
        // The bar holds an int, so 66.67 shows as 66.
        assertEquals(66, ((ProgressBar) rows(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemProgress)).getProgress());
        // another reader screen, open all the while, shows it too
        waitUntil("the other screen's row", () -> listShows(other, "Chapter 1") && ((ProgressBar) rows(other).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemProgress)).getProgress() == 66);
    }

    @Test
    public void theLastPageCountsAsAllReadAndReopeningStartsThere() {
        ReaderActivity activity = openRow(0);
        waitForPages(activity, 3);
        reader(activity).getSeekBar().setValue(2f);
        waitUntil("the last page's progress", () -> storedPage(activity) == 2);
        // Index 2 of 3 pages gives (2 + 1) / 3 * 100, exactly 100.
        assertEquals(100f, stored(activity, "sample # en # chapter # 1").progress, 0f);

        // Leaving for chapter 2 and coming back reopens chapter 1 at its stored last page, not at
        // page 0.
        activity.findViewById(R.id.buttonNextChap).performClick();
        waitForPages(activity, 2);
        activity.findViewById(R.id.buttonPrevChap).performClick();
        waitUntil("chapter 1", () -> readId(activity).endsWith("# 1"));
        waitForPages(activity, 3);
        waitUntil("the last page", () -> reader(activity).getViewPager().getCurrentItem() == 2);
    }

    @Test
    public void theFifthOpeningAsksToWatchAnAdWhichShowsTheInterstitial() {
        // The clock is moved ahead, StandIn.fill is set and the show count is set to 4 before
        // opening, so this opening counts as the fifth.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        StandIn.fill = true;
        AdManager.interstitialShowCount.set(4);
        ReaderActivity activity = openRow(0);
        waitUntil("the prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // While only the prompt is up, nothing is being shown; tapping watchAd closes the prompt
        // and sets StandIn.showing.
        assertNull(StandIn.showing);
        prompt.findViewById(R.id.watchAd).performClick();
        assertFalse(prompt.isShowing());
        assertNotNull(StandIn.showing);
    }

    static String readId(ReaderActivity activity) {
        // Polled by the waits to detect a chapter change, since a chapter switch changes READ_ID
        // on the current entry.
        return nav(activity).getCurrentBackStackEntry().getArguments().getString("READ_ID");
    }

    static List<Integer> backStack(ReaderActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (NavBackStackEntry entry : nav(activity).getCurrentBackStack().getValue()) {
            // Graph entries sit on the back stack too; skipping them leaves only screen
            // destinations to compare.
            if (!(entry.getDestination() instanceof NavGraph)) ids.add(entry.getDestination().getId());
        }
        return ids;
    }

    /** The page stored for chapter 1, or -1. */
    static int storedPage(ReaderActivity activity) {
        ChapterPreferencesEntity row = stored(activity, "sample # en # chapter # 1");
        // -1 while no row exists yet, so a wait for a page index cannot match before the first
        // save.
        return row == null ? -1 : row.lastPage;
    }

    static ChapterPreferencesEntity stored(ReaderActivity activity, String key) {
        // Gets the activity-scoped ReaderViewModel and searches its stored rows by key; null when
        // no row matches.
        ReaderViewModel viewModel = new ViewModelProvider(activity).get(ReaderViewModel.class);
        for (ChapterPreferencesEntity row : viewModel.getState().getValue()) {
            if (row.key.equals(key)) return row;
        }
        return null;
    }
}
