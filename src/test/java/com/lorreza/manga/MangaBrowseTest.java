/*
 * Tests the manga reader's Browse screen using helpers from MangaScreens to open ReaderActivity,
 * read its navigation, find its screen fragment, collect a view's texts and poll with a timeout.
 * Local helpers read the tab layout, find the shown range tab's list, read a row's texts and store
 * a chapter's progress through ReaderViewModel's DAO. The tests cover the header, the split of
 * chapters into range tabs of 50, row progress bars, switching between chapters and volumes,
 * switching language, and back.
 */
package com.lorreza.manga;

import static com.lorreza.manga.MangaScreens.nav;
import static com.lorreza.manga.MangaScreens.open;
import static com.lorreza.manga.MangaScreens.screen;
import static com.lorreza.manga.MangaScreens.texts;
import static com.lorreza.manga.MangaScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorreza.R;
import com.lorreza.manga.ui.activities.ReaderActivity;
import com.lorreza.testing.Back;

import app.db.preferences.ChapterPreferencesEntity;
import app.reader2.ReaderViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** R2 and R8: the Browse screen. */
@RunWith(RobolectricTestRunner.class)
public class MangaBrowseTest {


    static ReaderActivity openBrowse() {
        // With an empty third argument the app goes on to Browse. MangaConfigTest passes stub
        // paths there that stop on the config screen instead.
        ReaderActivity activity = open("Sample Manga", "sample", "").get();
        // Browse comes after the config check, so this wait also covers that load.
        waitUntil("Browse", () -> nav(activity).getCurrentDestination().getId() == R.id.navigation_browse);
        return activity;
    }

    static TabLayout tabs(ReaderActivity activity) {
        return activity.findViewById(R.id.tabLayout);
    }

    static String tabText(ReaderActivity activity, int index) {
        TabLayout.Tab tab = tabs(activity).getTabAt(index);
        // Returns null for a missing index instead of throwing, so waits can poll before the tabs
        // exist.
        return tab == null ? null : String.valueOf(tab.getText());
    }

    /** The list of the range tab that is shown. */
    static RecyclerView rows(ReaderActivity activity) {
        // Requiring isResumed excludes neighbouring tab pages that exist but are not shown.
        for (Fragment page : screen(activity).getChildFragmentManager().getFragments()) {
            if (page.isResumed() && page.getView() instanceof RecyclerView) return (RecyclerView) page.getView();
        }
        return null;
    }

    static List<String> row(ReaderActivity activity, int position) {
        RecyclerView.ViewHolder holder = rows(activity).findViewHolderForAdapterPosition(position);
        // Throws NullPointerException when the position has no bound holder, so callers only ask
        // for rows in the laid-out range.
        return texts(holder.itemView);
    }

    static boolean listShows(ReaderActivity activity, String firstRowTitle) {
        RecyclerView list = rows(activity);
        // A null or empty list counts as not yet showing, so this can be polled before the list is
        // built.
        return list != null && list.getChildCount() > 0 && row(activity, 0).get(0).equals(firstRowTitle);
    }

    static void store(ReaderActivity activity, ChapterPreferencesEntity row) throws InterruptedException {
        // Gets the activity-scoped ReaderViewModel, so the row is written through the repository
        // the activity holds.
        ReaderViewModel viewModel = new ViewModelProvider(activity).get(ReaderViewModel.class);
        // runBlocking waits for the suspend prefsUpdate to finish before the test goes on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> viewModel.getRepository().getDao().prefsUpdate(row, continuation));
    }

    @Test
    public void browseShowsTheMangaWithItsRangeTabsAndEachRowWithItsProgress() throws Exception {
        ReaderActivity activity = openBrowse();
        // The key names the sample manga's English chapter 2. Its 40f shows up as a progress of 40
        // on row 1.
        store(activity, new ChapterPreferencesEntity("sample # en # chapter # 2", 3, 40f));
        waitUntil("the first range", () -> listShows(activity, "Chapter 1"));

        assertEquals("Sample Manga", ((TextView) activity.findViewById(R.id.mangaName)).getText().toString());
        assertEquals("English", ((TextView) activity.findViewById(R.id.buttonLanguage)).getText().toString());
        assertEquals(2, tabs(activity).getTabCount());
        // Chapters are split into tabs of 50. Item counts of 50 and then 10 mean 60 chapters,
        // which gives "1 - 50" and "51 - 60".
        assertEquals("1 - 50", tabText(activity, 0));
        assertEquals("51 - 60", tabText(activity, 1));
        // A row holds its title, then "#number", a bullet and the date.
        assertEquals(List.of("Chapter 1", "#1 \u2022 Jan 02, 2025"), row(activity, 0));
        assertEquals(50, rows(activity).getAdapter().getItemCount());
        // The progress bar shows up after the row itself does, so it is polled.
        waitUntil("chapter 2's progress", () -> rows(activity).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.itemProgress).isShown());
        assertEquals(40, ((ProgressBar) rows(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemProgress)).getProgress());
        // Chapter 1 has no stored progress, so its bar stays hidden.
        assertFalse(rows(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemProgress).isShown());

        tabs(activity).getTabAt(1).select();
        waitUntil("the second range", () -> listShows(activity, "Chapter 51"));
        assertEquals(10, rows(activity).getAdapter().getItemCount());
    }

    @Test
    public void switchingTheTypeOrTheLanguageShowsItsTabs() {
        ReaderActivity activity = openBrowse();
        waitUntil("the chapters", () -> listShows(activity, "Chapter 1"));

        activity.findViewById(R.id.titleVolumes).performClick();
        // The volumes list has 3 entries, which gives the single tab "1 - 3".
        waitUntil("the volumes", () -> listShows(activity, "Vol 1"));
        assertEquals(1, tabs(activity).getTabCount());
        assertEquals("1 - 3", tabText(activity, 0));
        assertEquals(List.of("Vol 1", "#1"), row(activity, 0));

        activity.findViewById(R.id.titleChapters).performClick();
        // Waits for the chapter tabs to return before opening the language picker.
        waitUntil("the chapters again", () -> "1 - 50".equals(tabText(activity, 0)));
        activity.findViewById(R.id.buttonLanguage).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the picker is French, as the label checked below confirms.
        shadowOf(picker.getListView()).performItemClick(2);
        // French has 3 chapters, so it gets one "1 - 3" tab with 3 rows.
        waitUntil("the French chapters", () -> "1 - 3".equals(tabText(activity, 0)));
        assertEquals("Fran\u00e7ais", ((TextView) activity.findViewById(R.id.buttonLanguage)).getText().toString());
        assertEquals(3, rows(activity).getAdapter().getItemCount());
    }

    @Test
    public void backOnBrowseFinishesTheScreen() {
        ReaderActivity activity = openBrowse();
        // Back on Browse finishes the activity instead of returning to the config screen.
        Back.press(activity);
        assertTrue(activity.isFinishing());
    }
}
