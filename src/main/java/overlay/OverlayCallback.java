/*
 * At the start of the overlay animation, shows the activity's ytOverlay and calls
 * setUseController(false) on its playerView, which also hides the player controls while the
 * overlay runs.
 */
package overlay;

import app.util.Views;

import com.lorreza.ui.activities.PlayerActivity;

/**
 * PlayerActivity's side of the double-tap seek overlay: at the start of a seek the overlay shows
 * over the player and the controller steps aside; app.core.OverlayEndTask undoes both at the end.
 */
public final class OverlayCallback {
    public final PlayerActivity activity;

    public OverlayCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart() {
        Views.show(activity.ytOverlay);
        activity.playerView.setUseController(false);
    }
}
