/*
 * Runs when a quality popup closes. It clears the fragment's reference to that popup and restarts
 * playback if the page is still in the foreground.
 */
package app.dispatch;

import androidx.appcompat.widget.PopupMenu;
import androidx.media3.exoplayer.ExoPlayer;

import app.drama.ui.WatchFragment;

/**
 * The quality popup's dismissal (ArgumentCallback kind 7): forgets the popup and resumes the
 * playback that opening it paused.
 */
public final class QualityMenuDismissListener implements PopupMenu.OnDismissListener {
    public final WatchFragment fragment;
    public final PopupMenu menu;

    public QualityMenuDismissListener(WatchFragment fragment, PopupMenu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        // Compared by identity, so closing an older popup does not clear a newer one already
        // stored on the fragment.
        if (fragment.qualityMenu == menu) {
            fragment.qualityMenu = null;
        }
        ExoPlayer player = fragment.player;
        // isResumed stops a dismissal during pause from restarting playback in the background.
        // With no player, nothing happens.
        if (player != null && fragment.isResumed()) {
            player.setPlayWhenReady(true);
        }
    }
}
