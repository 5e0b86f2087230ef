/*
 * Robolectric tests of the launcher screen's saved-embed list. They cover the empty text, adding
 * through the dialog, persistence across a new activity, confirmed and cancelled deletes, and
 * opening the player. The helpers drive the UI: add fills and submits the add dialog, list waits
 * for a row count and lays the list out, and title reads a row's text.
 */
package com.lorreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorreza.models.Embed;
import com.lorreza.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the activity from the package's launch intent, and setup drives it through to resume.
     */
    private static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lorreza");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void add(MainActivity activity, String title, String url) {
        activity.findViewById(R.id.add_btn).performClick();
        // The add button opens a dialog, and the latest dialog shown is taken to be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.embedTitleInput)).setText(title);
        ((EditText) dialog.findViewById(R.id.embedUrlInput)).setText(url);
        dialog.findViewById(R.id.addButton).performClick();
    }

    /** The list once it shows the given number of rows (the adapter diffs a changed list off the main thread). */
    private static RecyclerView list(MainActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.embedsList);
        // Up to 200 rounds of idling the looper for 10 ms and sleeping 10 ms, about 2 to 4 seconds
        // in all, give the background diff time to post its result.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // If the count never arrives, this fails and reports the expected and actual numbers.
        assertEquals(rows, list.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 1920 makes the list create the child views that
        // getChildAt needs; without this there are no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        // row is a child index, which equals the adapter position while the list sits unscrolled
        // at the top.
        return ((TextView) list.getChildAt(row).findViewById(R.id.embedTitle)).getText().toString();
    }

    @Test
    public void launcherShowsNoEmbedsTextWhenNothingIsSaved() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noEmbeds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.embedsList).getVisibility());
    }

    @Test
    public void addedEmbedIsListedAndSurvivesARestart() {
        MainActivity activity = launch();
        add(activity, "Trailer", "http://example.test/v.mp4");
        assertEquals(View.GONE, activity.findViewById(R.id.noEmbeds).getVisibility());
        assertEquals("Trailer", title(list(activity, 1), 0));

        // A second activity still shows the embed, so the first activity must have saved it
        // somewhere beyond its own life.
        MainActivity restarted = launch();
        assertEquals("Trailer", title(list(restarted, 1), 0));
    }

    @Test
    public void deleteConfirmedRemovesOnlyThatRowAndCancelKeepsIt() {
        MainActivity activity = launch();
        add(activity, "First", "http://example.test/1.mp4");
        add(activity, "Second", "http://example.test/2.mp4");

        // Row 0 is First, as the final assertion that Second remains confirms.
        list(activity, 2).getChildAt(0).findViewById(R.id.deleteEmbed).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.cancelButton).performClick();
        // Cancel closes the dialog, and the next list(activity, 2) then checks that both rows
        // remain.
        assertFalse(cancelled.isShowing());

        list(activity, 2).getChildAt(0).findViewById(R.id.deleteEmbed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        assertEquals("Second", title(list(activity, 1), 0));
    }

    @Test
    public void tappingARowOpensThePlayerWithTheEmbedAsJson() {
        MainActivity activity = launch();
        add(activity, "Clip", "http://example.test/c.mp4");
        list(activity, 1).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The player is started by class name, with the embed carried as JSON in the link extra.
        assertEquals("com.lorreza.ui.activities.PlayerActivity", started.getComponent().getClassName());
        // Parsing the extra back with Gson checks that the title and URL survive the round trip.
        Embed embed = new Gson().fromJson(started.getStringExtra("link"), Embed.class);
        assertEquals("Clip", embed.getTitle());
        assertEquals("http://example.test/c.mp4", embed.getUrl());
    }
}
