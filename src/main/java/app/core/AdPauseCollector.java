/*
 * Turns the ad-visibility flow into playback control for PlayerActivity. Each emission acts at
 * once and the method never suspends, so the continuation is never used and values are handled in
 * the order they arrive.
 */
package app.core;

import androidx.media3.exoplayer.ExoPlayer;

import com.lorreza.ui.activities.PlayerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The PlayerActivity case (5) of ActionDispatcher: collects "an ad is on screen". While one is, the
 * player pauses; when it is gone, immersive mode comes back and playback goes on.
 */
public final class AdPauseCollector implements FlowCollector<Boolean> {
    public final PlayerActivity playerActivity;

    public AdPauseCollector(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public final Object emit(Boolean value, Continuation<? super Unit> continuation) {
        // Unboxing throws if value is null.
        boolean adShowing = value;
        // true calls setPlayWhenReady(false). false first reapplies fullscreen immersive mode and
        // then calls setPlayWhenReady(true). A null player skips only the setPlayWhenReady call.
        if (adShowing) {
            // The player is read from the activity on each emission, so a player that has been
            // replaced or cleared since the last value is picked up here.
            ExoPlayer player = playerActivity.player;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            playerActivity.applyFullscreenImmersive();
            ExoPlayer player = playerActivity.player;
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }

        return Unit.INSTANCE;
    }
}
