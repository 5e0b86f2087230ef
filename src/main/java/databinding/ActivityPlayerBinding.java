/*
 * Holds the player screen's twenty-one views, root included, as final fields stored by a
 * constructor that only copies references. They form a few groups: the player area, the settings
 * tab, skip buttons, an error panel and an update panel. The player area holds playerView with
 * ytOverlay, playerZone, the loader and webViewHolder. The settings tab has the quality and
 * subtitle lists with caption and close buttons. The error panel has a message, retry and exit;
 * the update panel has a title, update and exit.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorreza.ui.player.DoubleTapPlayerView;
import com.lorreza.ui.player.youtube.YouTubeOverlay;

/** The views of activity_player that PlayerActivity binds. */
public final class ActivityPlayerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton captionSettingsButton;
    public final MaterialButton closeSettingsButton;
    public final TextView errorMessage;
    public final LinearLayout errorView;
    public final MaterialButton exitButton;
    public final MaterialButton exitUpdateButton;
    public final CircularProgressIndicator loader;
    /**
     * YouTubeOverlay registers itself with the view it finds by the id player_view, and only if
     * that view is a DoubleTapPlayerView. Without that registration, double taps here never seek.
     */
    public final DoubleTapPlayerView playerView;
    public final ConstraintLayout playerZone;
    public final LinearLayout qualitiesList;
    public final ConstraintLayout settingsTab;
    public final AppCompatButton skipIntroBtn;
    public final AppCompatButton skipOutroBtn;
    public final LinearLayout subtitlesList;
    public final MaterialButton tryAgainButton;
    public final MaterialButton updateButton;
    public final TextView updateTitle;
    public final LinearLayout updateView;
    public final FrameLayout webViewHolder;
    public final YouTubeOverlay ytOverlay;

    /**
     * Many parameters share a type: six MaterialButtons, four LinearLayouts, three
     * ConstraintLayouts, and two each of AppCompatButton and TextView. A swapped pair compiles and
     * binds the wrong view, so callers must keep this exact order.
     */
    public ActivityPlayerBinding(ConstraintLayout root, MaterialButton captionSettingsButton,
                                 MaterialButton closeSettingsButton, TextView errorMessage, LinearLayout errorView,
                                 MaterialButton exitButton, MaterialButton exitUpdateButton,
                                 CircularProgressIndicator loader, DoubleTapPlayerView playerView,
                                 ConstraintLayout playerZone, LinearLayout qualitiesList, ConstraintLayout settingsTab,
                                 AppCompatButton skipIntroBtn, AppCompatButton skipOutroBtn, LinearLayout subtitlesList,
                                 MaterialButton tryAgainButton, MaterialButton updateButton, TextView updateTitle,
                                 LinearLayout updateView, FrameLayout webViewHolder, YouTubeOverlay ytOverlay) {
        this.root = root;
        this.captionSettingsButton = captionSettingsButton;
        this.closeSettingsButton = closeSettingsButton;
        this.errorMessage = errorMessage;
        this.errorView = errorView;
        this.exitButton = exitButton;
        this.exitUpdateButton = exitUpdateButton;
        this.loader = loader;
        this.playerView = playerView;
        this.playerZone = playerZone;
        this.qualitiesList = qualitiesList;
        this.settingsTab = settingsTab;
        this.skipIntroBtn = skipIntroBtn;
        this.skipOutroBtn = skipOutroBtn;
        this.subtitlesList = subtitlesList;
        this.tryAgainButton = tryAgainButton;
        this.updateButton = updateButton;
        this.updateTitle = updateTitle;
        this.updateView = updateView;
        this.webViewHolder = webViewHolder;
        this.ytOverlay = ytOverlay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
