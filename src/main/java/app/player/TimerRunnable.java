/*
 * Calls one of two activity methods, chosen by mode, on whatever thread runs it.
 */
package app.player;

import com.lorreza.ui.activities.PlayerActivity;

/**
 * The player's UI work on the main thread: mode 0 (each second of the progress timer) updates the
 * skip buttons; mode 1 (posted once when the embed has an intro or outro) hides the controller so
 * that the skip button is in sight.
 */
public final class TimerRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int mode;

    public TimerRunnable(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only 0 updates the controls; every other mode hides the controller.
        if (mode == 0) {
            activity.updateControls();
        } else {
            activity.playerView.hideController();
        }
    }
}
