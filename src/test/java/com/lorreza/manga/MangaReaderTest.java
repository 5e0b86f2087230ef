package com.lorreza.manga;

import static com.lorreza.manga.MangaBrowseTest.listShows;
import static com.lorreza.manga.MangaBrowseTest.openBrowse;
import static com.lorreza.manga.MangaBrowseTest.rows;
import static com.lorreza.manga.MangaScreens.nav;
import static com.lorreza.manga.MangaScreens.screen;
import static com.lorreza.manga.MangaScreens.shown;
import static com.lorreza.manga.MangaScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import app.reader.tasks.ReaderImageFragment;

import com.lorreza.R;
import com.lorreza.manga.ui.activities.ReaderActivity;
import com.lorreza.manga.ui.reader.ReaderFragment;
import com.lorreza.testing.StubServerProcess;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R3 to R7 and R9: reading a chapter or volume. */
@RunWith(RobolectricTestRunner.class)
public class MangaReaderTest {

    /** Opens Browse and taps the row of the first range tab. */
    static ReaderActivity openRow(int position) {
        ReaderActivity activity = openBrowse();
        waitUntil("the chapters", () -> listShows(activity, "Chapter 1"));
        rows(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        waitUntil("the reader", () -> nav(activity).getCurrentDestination().getId() == R.id.navigation_reader);
        return activity;
    }

    static ReaderFragment reader(ReaderActivity activity) {
        return (ReaderFragment) screen(activity);
    }

    static void waitForPages(ReaderActivity activity, int count) {
        waitUntil(count + " pages", () -> screen(activity) instanceof ReaderFragment && reader(activity).binding != null
                && reader(activity).getViewPager().getAdapter() != null
                && reader(activity).getViewPager().getAdapter().getItemCount() == count);
    }

    static ReaderImageFragment shownPage(ReaderActivity activity) {
        for (Fragment page : reader(activity).getChildFragmentManager().getFragments()) {
            if (page.isResumed()) return (ReaderImageFragment) page;
        }
        return null;
    }

    /** The label the slider shows for its value. */
    static String pageLabel(ReaderActivity activity) throws ReflectiveOperationException {
        Slider slider = reader(activity).getSeekBar();
        Field formatter = Class.forName("com.google.android.material.slider.BaseSlider").getDeclaredField("formatter");
        formatter.setAccessible(true);
        return ((LabelFormatter) formatter.get(slider)).getFormattedValue(slider.getValue());
    }

    @Test
    public void aRowOpensItsChapterWithOneImagePerPage() throws Exception {
        ReaderActivity activity = openRow(0);
        Bundle arguments = nav(activity).getCurrentBackStackEntry().getArguments();
        assertEquals("sample # en # chapter # 1", arguments.getString("READ_ID"));
        assertEquals("Sample Manga", arguments.getString("MANGA_NAME"));
        assertEquals("sample", arguments.getString("MANGA_KEY"));
        assertEquals("en", arguments.getString("LANG"));
        assertEquals("CHAPTERS", arguments.getString("READ_TYPE"));
        waitForPages(activity, 3);

        assertEquals("Chapter: 1", ((TextView) activity.findViewById(R.id.readNumber)).getText().toString());
        assertEquals("Chapter 1", ((TextView) activity.findViewById(R.id.readFullName)).getText().toString());
        assertEquals("Page 1 of 3", pageLabel(activity));
        waitUntil("the first page's image", () -> shownPage(activity) != null && shownPage(activity).binding != null
                && shownPage(activity).getPhotoView().getDrawable() != null);
        String imageRequest = Arrays.stream(StubServerProcess.requests().split("\n"))
                .filter(line -> line.startsWith("GET /images/sample/page-1.png")).findFirst().orElseThrow();
        assertTrue(imageRequest, imageRequest.contains("Referer: " + StubServerProcess.start()));
    }
}
