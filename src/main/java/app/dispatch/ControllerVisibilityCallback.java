/*
 * Called by the player view whenever its controller shows or hides. It gets the window's insets
 * controller from the hosting activity and shows or hides the system bars to match.
 */
package app.dispatch;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import app.drama.ui.WatchFragment;

/**
 * A watch page's controller-visibility listener (IndexedCallback kind 16): the system bars show
 * with the player's controls and hide with them.
 */
public final class ControllerVisibilityCallback implements androidx.media3.ui.PlayerView.ControllerVisibilityListener {
    public final WatchFragment fragment;

    public ControllerVisibilityCallback(WatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the change is ignored.
        if (activity == null) return;
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Only VISIBLE shows the bars; any other value, such as GONE or INVISIBLE, hides them.
        if (visibility == View.VISIBLE) {
            controller.show(WindowInsetsCompat.Type.systemBars());
        } else {
            // Set before hiding, so an edge swipe reveals the bars temporarily over the content.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }
}
