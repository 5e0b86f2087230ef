/*
 * Handles a tap on a quality item. The item's id selects a video in the chapter's list. When that
 * choice differs from the current one and a player exists, the fragment records the index, replays
 * from the current position and relabels the quality button.
 */
package app.dispatch;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.media3.exoplayer.ExoPlayer;

import app.drama.ui.WatchFragment;

import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.Video;

import java.util.List;

/**
 * The quality popup's pick (ArgumentCallback kind 6): the item's id is the index of the video in
 * the chapter's list; the page switches to it at the same position.
 */
public final class QualityPickListener implements PopupMenu.OnMenuItemClickListener {
    public final WatchFragment fragment;
    public final Chapter chapter;

    public QualityPickListener(WatchFragment fragment, Chapter chapter) {
        this.fragment = fragment;
        this.chapter = chapter;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        List<Video> videos = chapter.getVideos();
        int index = item.getItemId();
        ExoPlayer player = fragment.player;
        // Picking the item that is already selected, or picking anything before the player exists,
        // changes nothing.
        if (index != fragment.selectedVideoIndex && player != null) {
            fragment.selectedVideoIndex = index;
            // get throws IndexOutOfBoundsException if the item id falls outside the list.
            fragment.playVideo(videos.get(index), player.getCurrentPosition(), true);
            fragment.updateQualityButton(videos);
        }
        // Returns true in every case, which marks the click as handled.
        return true;
    }
}
