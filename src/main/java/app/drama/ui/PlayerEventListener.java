/*
 * Reacts to player events for a WatchFragment by reading its binding and player fields directly.
 * The first rendered frame hides the artwork placeholder. Play and state changes set how long the
 * controller stays up, and buffering toggles the loader. The end of playback advances the host
 * activity's pager. Every view access checks the fragment's binding first, so once onDestroyView
 * clears it, events change no views except the pager.
 */
package app.drama.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorreza.drama.ui.DramaActivity;

import dramabinding.ActivityDramaBinding;

import kotlin.jvm.internal.Intrinsics;

import watchbinding.PlayerBinding;

public final class PlayerEventListener implements Player.Listener {
    public final WatchFragment watchFragment;

    public PlayerEventListener(WatchFragment watchFragment) {
        this.watchFragment = watchFragment;
    }

    @Override
    public final void onRenderedFirstFrame() {
        // The placeholder artwork stays visible until the player has drawn real video over it.
        PlayerBinding playerBinding = this.watchFragment.binding;
        if (playerBinding != null) {
            View artwork = playerBinding.ivArtwork;
            if (artwork != null) {
                artwork.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        WatchFragment watchFragment = this.watchFragment;
        Player currentPlayer = watchFragment.player;
        if (currentPlayer != null && watchFragment.binding != null) {
            PlayerBinding playerBinding = watchFragment.binding;
            // While playing, the controller hides after 3000 ms; a non-positive timeout such as 0
            // keeps it up until the user hides it. The value comes from the player's own
            // isPlaying, not from the argument.
            playerBinding.playerView.setControllerShowTimeoutMs(currentPlayer.isPlaying() ? 3000 : 0);
        }
        // Any stop of playback brings the controller up at once, so the play button is reachable.
        if (!isPlaying && watchFragment.binding != null) {
            PlayerBinding playerBinding2 = watchFragment.binding;
            PlayerView playerView = playerBinding2.playerView;
            playerView.showController();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        WatchFragment watchFragment = this.watchFragment;
        if (watchFragment.binding != null) {
            // Only the buffering state shows the loader; every other state hides it.
            watchFragment.setLoading(playbackState == Player.STATE_BUFFERING);
        }
        // The same timeout rule as in onIsPlayingChanged, applied again because a state change can
        // start or stop playback.
        Player currentPlayer = watchFragment.player;
        if (currentPlayer != null && watchFragment.binding != null) {
            PlayerBinding playerBinding = watchFragment.binding;
            playerBinding.playerView.setControllerShowTimeoutMs(currentPlayer.isPlaying() ? 3000 : 0);
        }
        // STATE_ENDED moves the pager to the next page with animation, but only if such a page exists,
        // so the last episode stays where it is.
        if (playbackState == Player.STATE_ENDED) {
            DramaActivity dramaActivity;
            FragmentActivity host = watchFragment.getActivity();
            if (host instanceof DramaActivity) {
                dramaActivity = (DramaActivity) host;
            } else {
                dramaActivity = null;
            }
            if (dramaActivity != null) {
                // A DramaActivity host whose binding was never assigned throws here instead of
                // skipping the advance.
                ActivityDramaBinding activityBinding = dramaActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewPager2 viewPager2 = activityBinding.viewPager;
                RecyclerView.Adapter adapter = viewPager2.getAdapter();
                if (adapter != null) {
                    // Example: with 5 items and current item 4, nextItem is 5, which is not below
                    // 5, so the pager does not move.
                    int nextItem = viewPager2.getCurrentItem() + 1;
                    if (nextItem >= 0 && nextItem < adapter.getItemCount()) {
                        viewPager2.setCurrentItem(nextItem, true);
                        return;
                    }
                }
            }
        }
    }
}
