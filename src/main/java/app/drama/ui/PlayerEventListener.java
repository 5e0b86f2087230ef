package app.drama.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.q_2;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorreza.drama.ui.DramaActivity;

import dramabinding.ActivityDramaBinding;

import fg.Intrinsics;

import s1.k0_2;

import watchbinding.PlayerBinding;

/**
 * Bridges player callbacks to WatchFragment. Every path must allow for the binding being null,
 * because callbacks can arrive after the view is gone.
 */
public final class PlayerEventListener implements k0_2 {
    public final WatchFragment watchFragment;

    public PlayerEventListener(WatchFragment watchFragment) {
        this.watchFragment = watchFragment;
    }

    @Override // s1.k0_2
    public final void A() {
        PlayerBinding playerBinding = this.watchFragment.binding;
        if (playerBinding != null) {
            View bgPlaceholder = (AppCompatImageView) playerBinding.ivArtwork;
            if (bgPlaceholder != null) {
                bgPlaceholder.setVisibility(8);
            }
        }
    }

    @Override // s1.k0_2
    public final void K(boolean isPlaying) {
        WatchFragment watchFragment = this.watchFragment;
        q_2 currentPlayer = watchFragment.player;
        if (currentPlayer != null) {
            PlayerBinding playerBinding = watchFragment.binding;
            Intrinsics.checkNotNull(playerBinding);
            ((PlayerView) playerBinding.playerView).setControllerShowTimeoutMs(currentPlayer.s() ? 3000 : 0);
        }
        if (!isPlaying) {
            PlayerBinding playerBinding2 = watchFragment.binding;
            Intrinsics.checkNotNull(playerBinding2);
            PlayerView playerView = (PlayerView) playerBinding2.playerView;
            playerView.j(playerView.i());
        }
    }

    @Override // s1.k0_2
    public final void u(int playbackState) {
        WatchFragment watchFragment = this.watchFragment;
        if (watchFragment.binding != null) {
            // Only playback state 2 shows the loader; every other state hides it.
            watchFragment.setLoading(playbackState == 2);
        }
        q_2 currentPlayer = watchFragment.player;
        if (currentPlayer != null) {
            PlayerBinding playerBinding = watchFragment.binding;
            Intrinsics.checkNotNull(playerBinding);
            ((PlayerView) playerBinding.playerView).setControllerShowTimeoutMs(currentPlayer.s() ? 3000 : 0);
        }
        // State 4 moves the pager to the next page with animation, but only if such a page exists,
        // so the last episode stays where it is.
        if (playbackState == 4) {
            DramaActivity dramaActivity;
            j.g_2 host = watchFragment.g();
            if (host instanceof DramaActivity) {
                dramaActivity = (DramaActivity) host;
            } else {
                dramaActivity = null;
            }
            if (dramaActivity != null) {
                ActivityDramaBinding activityBinding = dramaActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.j("binding");
                    throw null;
                }
                ViewPager2 viewPager2 = (ViewPager2) activityBinding.viewPager;
                v4.k0_2 adapter = viewPager2.getAdapter();
                if (adapter != null) {
                    int nextItem = viewPager2.getCurrentItem() + 1;
                    if (nextItem >= 0 && nextItem < adapter.a()) {
                        viewPager2.b(nextItem, true);
                        return;
                    }
                }
            }
        }
    }
}
