/*
 * Checks the config screen that ReaderActivity shows before Browse, opening it with a third
 * argument that names a stub path. manga/newer/ leads to the update prompt and manga/down/ to a
 * load error. The update test follows the prompt's two buttons, one opening a VIEW intent and one
 * finishing the activity. The failure test points the lorreza.api property at the running stub and
 * retries, expecting navigation on to Browse.
 */
package com.lorreza.manga;

import static com.lorreza.manga.MangaScreens.nav;
import static com.lorreza.manga.MangaScreens.open;
import static com.lorreza.manga.MangaScreens.shown;
import static com.lorreza.manga.MangaScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorreza.R;
import com.lorreza.manga.ui.activities.ReaderActivity;
import com.lorreza.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R1: the config check before Browse. */
@RunWith(RobolectricTestRunner.class)
public class MangaConfigTest {

    @Test
    public void aNewerVersionShowsTheUpdatePromptWhoseButtonsOpenTheUrlOrLeave() {
        ReaderActivity activity = open("Sample Manga", "sample", "manga/newer/").get();
        View root = activity.getWindow().getDecorView();
        waitUntil("the update prompt", () -> shown(root, R.id.updateView));

        assertEquals("A new version is out", ((TextView) activity.findViewById(R.id.updateTitle)).getText().toString());
        // While the prompt shows, navigation stays on the config destination.
        assertEquals(R.id.navigation_config, nav(activity).getCurrentDestination().getId());
        activity.findViewById(R.id.updateButton).performClick();
        // The update button starts a VIEW intent, which the test takes from Robolectric's queue of
        // started activities.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app/latest", opened.getDataString());
        activity.findViewById(R.id.exitUpdateButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgainAndGoesOnToBrowse() {
        ReaderActivity activity = open("Sample Manga", "sample", "manga/down/").get();
        View root = activity.getWindow().getDecorView();
        waitUntil("the error", () -> shown(root, R.id.stateRetry));
        // The error also keeps navigation on the config destination.
        assertEquals(R.id.navigation_config, nav(activity).getCurrentDestination().getId());

        // Points lorreza.api at the running stub's api/ root. It is set before the click so the
        // retried load goes there and can succeed.
        System.setProperty("lorreza.api", StubServerProcess.start() + "api/");
        activity.findViewById(R.id.stateRetry).performClick();
        waitUntil("Browse", () -> nav(activity).getCurrentDestination().getId() == R.id.navigation_browse);
    }
}
