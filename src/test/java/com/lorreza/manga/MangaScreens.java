/*
 * Helpers shared by the manga tests. open() starts the server process, points the app's API at it
 * through a system property and returns a set-up ReaderActivity. nav() and screen() reach into the
 * nav host fragment for the controller and the current screen, while shown() and texts() read the
 * view tree. Tests poll with waitUntil between these reads.
 */
package com.lorreza.manga;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lorreza.R;
import com.lorreza.manga.ui.activities.ReaderActivity;
import com.lorreza.testing.StubServerProcess;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the manga screen against the stub server and reads what it shows. */
public final class MangaScreens {
    private MangaScreens() {
    }

    /** Starts ReaderActivity for the manga, with the app's API at api/<apiRoot> of the stub server. */
    public static ActivityController<ReaderActivity> open(String name, String key, String apiRoot) {
        String base = StubServerProcess.start();
        // Set before the activity is built, so it is in place when setup() runs the activity's
        // creation.
        System.setProperty("lorreza.api", base + "api/" + apiRoot);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("MANGA_NAME", name).putExtra("MANGA_KEY", key);
        // setup() takes the activity through create, start, resume and becoming visible, so
        // callers get a running screen.
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds (the app's network and database work run on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Gives up after 25 s of polling, checking about every 20 ms.
        long end = System.currentTimeMillis() + 25_000;
        while (System.currentTimeMillis() < end) {
            // Idles before each check, so main-thread work posted by other threads has run before
            // the condition is read.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an error, not as a timeout.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static NavController nav(ReaderActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_reader)).getNavController();
    }

    public static Fragment screen(ReaderActivity activity) {
        // In a NavHostFragment, the primary navigation fragment of its child manager is the
        // fragment for the current destination.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_reader)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        // isShown also needs every ancestor to be visible and the view to be attached, so a view
        // under a hidden parent counts as not shown.
        return view != null && view.isShown();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden subtrees are skipped whole, and empty TextViews add nothing; the walk is
        // depth-first in child index order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
