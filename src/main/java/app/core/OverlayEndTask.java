/*
 * Ends a double-tap seek when invoked as a Kotlin no-argument function. It reads the overlay's
 * callback and SecondsView, uses the callback's activity to restore the player's normal controls,
 * and then clears the SecondsView. The task holds nothing but the overlay it was built with. Each
 * run reads the overlay's and the activity's fields afresh, so the same instance can be invoked
 * again.
 */
package app.core;

import android.view.View;

import androidx.media3.ui.PlayerView;

import app.util.Views;

import com.lorreza.ui.activities.PlayerActivity;
import com.lorreza.ui.player.youtube.YouTubeOverlay;
import com.lorreza.ui.player.youtube.views.SecondsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import overlay.OverlayCallback;

/**
 * The YouTubeOverlay case (3) of SwitchTask: the double-tap seek is over. The overlay hides, the
 * player view's controller comes back, and the SecondsView is reset.
 */
public final class OverlayEndTask implements Function0<Unit> {

    public final YouTubeOverlay youTubeOverlay;

    public OverlayEndTask(YouTubeOverlay youTubeOverlay) {
        this.youTubeOverlay = youTubeOverlay;
    }

    @Override
    public final Unit invoke() {
        OverlayCallback callback = youTubeOverlay.callback;
        SecondsView secondsView = youTubeOverlay.secondsView;

        // Without a callback only the SecondsView is reset. With one, a null ytOverlay
        // throws before anything changes. A null playerView throws after the overlay
        // is hidden.
        if (callback != null) {
            PlayerActivity playerActivity = callback.activity;
            YouTubeOverlay ytOverlay = playerActivity.ytOverlay;
            if (ytOverlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ytOverlay");
                throw null;
            }
            // Hides the overlay instance that the activity holds, which is read from the activity
            // on every call rather than taken from the youTubeOverlay field.
            Views.hide(ytOverlay);
            PlayerView playerView = playerActivity.playerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            // Turning the controller back on lets taps on the player view bring up the playback
            // controls again.
            playerView.setUseController(true);
        }
        // INVISIBLE, so the view keeps its layout space while hidden. The counter is
        // zeroed and the animation stopped so the next show starts from nothing.
        secondsView.setVisibility(View.INVISIBLE);
        secondsView.setSeconds(0);
        secondsView.stopAnimation();

        // Unit is returned because Function0<Unit> must yield a value to its Kotlin caller.
        return Unit.INSTANCE;
    }
}
