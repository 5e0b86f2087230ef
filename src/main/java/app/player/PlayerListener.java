/*
 * Reacts to player events for the player screen. Buffering shows the loader and ready hides it.
 * Ready also saves the player's duration for the current embed through a blocking
 * PlayerPropertyTask. Play-state changes refresh the controls, cues go to the subtitle view and
 * errors become a message carrying the error code. When tracks first arrive, it finds the
 * selected, supported video group and fills the activity's qualities list and quality buttons, all
 * wired to the activity's quality click listener.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.SubtitleView;

import app.reader.PlayerController;
import app.reader.PlayerPropertyTask;
import app.util.Views;

import com.lorreza.R;
import com.lorreza.models.Embed;
import com.lorreza.models.Quality;
import com.lorreza.ui.activities.PlayerActivity;
import com.lorreza.ui.components.QualityButton;

import databinding.ActivityPlayerBinding;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

/**
 * Player listener: shows cues, errors and the loading state, builds the quality buttons
 * and saves the duration when the player is ready.
 */
public final class PlayerListener implements Player.Listener {

    public final PlayerActivity activity;
    public PlayerListener(PlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Other states such as idle and ended leave the loader as it is.
        if (state == Player.STATE_BUFFERING) {
            ActivityPlayerBinding binding = activity.binding;
            // An unset binding raises an uninitialized-property exception instead of returning
            // quietly.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Views.show(binding.loader);
        } else if (state == Player.STATE_READY) {
            ActivityPlayerBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Views.hide(binding.loader);

            ExoPlayer player = activity.player;
            // With no player the loader is still hidden, but no duration is saved.
            if(player != null) {
                PlayerController controller = activity.getMainViewModel();
                Embed embed = activity.embed;
                if (embed == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("embed");
                    throw null;
                }
                String videoId = embed.getId();
                // getDuration may be C.TIME_UNSET while the duration is unknown; the value is
                // passed on as given.
                long duration = player.getDuration();

                Intrinsics.checkNotNullParameter(videoId, "videoID");
                PlayerPropertyTask property = new PlayerPropertyTask(controller, videoId, duration, null, 1);

                try {
                    // Blocks the player's callback thread until the duration is saved; an
                    // interrupt is rethrown unchecked.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, property);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Called for both true and false, so the controls are refreshed on every start and pause.
        activity.updateControls();
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Intrinsics.checkNotNullParameter(cueGroup, "cueGroup");

        SubtitleView subtitleView = activity.subtitleView;

        if (subtitleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitleView");
            throw null;
        }
        // Replaces the shown cues with the whole current group, so an empty group clears the
        // subtitles.
        subtitleView.setCues(cueGroup.cues);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");

        // Example: code 1000 with message "Unknown" becomes "Error 1000: Unknown".
        String message = "Error " + error.errorCode + ": " + error.getMessage();

        activity.showError(message);
    }

    @Override
        public final void onTracksChanged(Tracks tracks) {
            Intrinsics.checkNotNullParameter(tracks, "tracks");

            // Filled in place; the activity keeps this list, so once it has entries later track
            // changes build no more buttons.
            ArrayList qualities = activity.qualities;

            // The quality buttons are only built once
            if (qualities.isEmpty()) {

                // Each group is checked for at least one selected track and at least one supported
                // track before it is used.
                Iterator<Tracks.Group> groups = tracks.getGroups().iterator();
                Intrinsics.checkNotNullExpressionValue(groups, "iterator(...)");
                while (groups.hasNext()) {
                    Tracks.Group group = groups.next();
                    int type = group.getType();
                    int length = group.length;
                    int selectedIndex = 0;
                    boolean anySelected = false;
                    while (true) {
                        // Stops at the first selected track; an empty group leaves anySelected
                        // false and is skipped.
                        if (selectedIndex >= length) {
                            break;
                        }
                        if (group.isTrackSelected(selectedIndex)) {
                            anySelected = true;
                            break;
                        }
                        selectedIndex++;
                    }
                    int supportedIndex = 0;
                    boolean anySupported = false;
                    while (true) {
                        if (supportedIndex >= group.length) {
                            break;
                        }
                        if (group.isTrackSupported(supportedIndex)) {
                            anySupported = true;
                            break;
                        }
                        supportedIndex++;
                    }
                    // Only a video group that is both playable and currently in use supplies the
                    // quality choices.
                    if (type == C.TRACK_TYPE_VIDEO && anySupported && anySelected) {
                        // Stored on the activity; the index in each Quality entry below refers to
                        // a track of this group.
                        activity.videoTrackGroup = group;
                        qualities.clear();
                        // An entry with index and height -1 always comes first and is the only
                        // button checked when the buttons are built.
                        qualities.add(new Quality(-1, -1));

                        // One quality per distinct height
                        ArrayList heightQualities = new ArrayList<>();
                        int trackCount = group.length;
                        int trackIndex = 0;
                        // For each supported track, a linear search of the kept entries drops the
                        // track when its height was already seen, so the first supported track of
                        // each height wins. Example: heights 720, 1080, 720 give entries for
                        // tracks 0 and 1 only.
                        while (trackIndex < trackCount) {
                            boolean supported = group.isTrackSupported(trackIndex);
                            int height = group.getTrackFormat(trackIndex).height;
                            int size = heightQualities.size();

                            int heightIndex = 0;
                            Quality sameHeight = null;

                            while (heightIndex < size) {
                                Object item = heightQualities.get(heightIndex);
                                heightIndex++;
                                Quality quality = (Quality) item;

                                if (quality.getHeight() == height) {
                                    sameHeight = quality;
                                    break;
                                }
                            }
                            if (supported && sameHeight == null)
                                heightQualities.add(new Quality(trackIndex, height));
                            trackIndex++;
                        }

                        // Sorted tallest first behind the -1 entry, so 720, 1080, 480 become 1080,
                        // 720, 480.
                        qualities.addAll(
                                CollectionsKt.sortedWith(heightQualities, (a, b) -> Integer.compare(((Quality) b).getHeight(), ((Quality) a).getHeight())));

                        // One button per entry, the -1 entry included, appended to qualitiesLayout
                        // and recorded in qualityButtons.
                        Iterator iterator = qualities.iterator();
                        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            Intrinsics.checkNotNullExpressionValue(item, "next(...)");
                            Quality quality = (Quality) item;
                            PlayerActivity context = activity.mContext;

                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                                throw null;
                            }
                            QualityButton button = new QualityButton(context, null);
                            // Styling: transparent background, 13sp start-aligned text, and an
                            // unchecked icon on the start side 20px from the label.
                            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            button.setBackgroundColor(button.getContext().getColor(R.color.transparent));
                            button.setTextSize(13.0f);
                            button.setAllCaps(false);
                            button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
                            button.setCompoundDrawablePadding(20);
                            button.setTextColor(button.getContext().getColor(R.color.color_9));
                            button.setText(quality.getName());
                            // Each button keeps its Quality, while all buttons share the one
                            // activity click listener.
                            button.setQuality(quality);

                            PlayerClickListener listener = activity.onQualityClickListener;
                            if (listener == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("onQualityClickListener");
                                throw null;
                            }
                            button.setOnClickListener(listener);
                            button.setChecked(quality.getIndex() == -1);
                            ViewGroup layout = activity.qualitiesLayout;

                            if (layout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("qualitiesLayout");
                                throw null;
                            }
                            layout.addView(button);
                            activity.qualityButtons.add(button);
                        }
                    }
                }
            }
    }
}
