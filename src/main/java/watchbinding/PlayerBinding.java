/*
 * Holds references to the four views of one episode page, passed in and stored as given. getRoot
 * returns the FrameLayout rootView.
 */
package watchbinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** The views of fragment_drama_watch (one drama episode page). */
public final class PlayerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatImageView ivArtwork;
    public final LottieAnimationView loader;
    public final PlayerView playerView;

    public PlayerBinding(FrameLayout rootView, AppCompatImageView ivArtwork, LottieAnimationView loader, PlayerView playerView) {
        this.rootView = rootView;
        this.ivArtwork = ivArtwork;
        this.loader = loader;
        this.playerView = playerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
