/*
 * Plays one chapter's video and drives its overlay controls. onCreate reads the book id, chapter
 * id and position from the arguments and restores the chosen video index. onCreateView binds the
 * artwork, loader and player views. onViewCreated wires insets, scaling, four buttons and the
 * controller listener, then launches WatchCoroutine on the view's lifecycle scope.
 * PlayerEventListener and WatchClickListener read and write this fragment's public fields, and
 * onDestroyView releases the player and nulls both player and binding, so those callers must cope
 * with null. onResume resumes playback and stores the chapter id under a per-book preference key.
 */
package app.drama.ui;

import android.content.res.Configuration;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import app.ads.AdManager;
import app.dispatch.ControllerVisibilityCallback;
import app.dispatch.OverlayInsetsListener;

import com.google.common.collect.ImmutableList;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.lorreza.R;
import com.lorreza.drama.data.models.Video;
import com.lorreza.drama.ui.DramaActivity;

import drama.DramaViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.storage.AppPreferences;

import watchbinding.PlayerBinding;

public final class WatchFragment extends Fragment {
    /**
     * bookId and chapterId come from the arguments in onCreate; reading them earlier throws.
     */
    public String bookId;
    /**
     * Taken from arg_chapter_position; it stays 0 when there are no arguments or the key is
     * absent.
     */
    public int chapterPosition;
    /**
     * Index into the chapter's video list. It survives recreation through onSaveInstanceState and
     * onCreate.
     */
    public int selectedVideoIndex;
    /**
     * Kept so that onDestroyView can remove this exact instance from the player before releasing
     * it.
     */
    public PlayerEventListener playerListener;
    /**
     * The open quality popup, if any; WatchClickListener replaces it on each quality click, and
     * onDestroyView dismisses it so no popup outlives the view it is anchored to.
     */
    public PopupMenu qualityMenu;
    /**
     * Set in onViewCreated, and every button lookup goes through it; reading it earlier throws.
     */
    public View mainView;
    /**
     * Non-null only between onCreateView and onDestroyView; methods here assert it, while the
     * listener classes check it for null.
     */
    public PlayerBinding binding;
    /**
     * Null whenever no player is attached, including after onDestroyView releases it; code here
     * skips player work in that case.
     */
    public ExoPlayer player;
    public String chapterId;
    /**
     * Every factory argument reads from requireActivity(), so the DramaViewModel comes from there
     * and not from this fragment.
     */
    public final ViewModelLazy<DramaViewModel> viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DramaViewModel.class), new ActivityViewModelProvider(this, 0), new ActivityViewModelProvider(this, 2), new ActivityViewModelProvider(this, 1));

    /**
     * Looks the button up again on each call instead of caching it, and throws if onViewCreated
     * has not yet set mainView.
     */
    public final MaterialButton getQualityButton() {
        View view = this.mainView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View qualityButton = view.findViewById(R.id.btn_quality);
        Intrinsics.checkNotNullExpressionValue(qualityButton, "findViewById(...)");
        return (MaterialButton) qualityButton;
    }

    /**
     * Replaces the whole playlist with one item for the video's URL, starting at positionMs, then
     * prepares it. Repeat is switched off so the clip ends in STATE_ENDED, the state
     * PlayerEventListener uses to advance the pager. Without a player, the call is ignored.
     */
    public final void playVideo(Video video, long positionMs, boolean playWhenReady) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.setMediaItems(ImmutableList.of(MediaItem.fromUri(video.getUrl())), 0, positionMs);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    /**
     * Portrait zooms the video and crops the artwork; anything else fits both, so the video and
     * its placeholder keep matching framing.
     */
    public final void applyVideoScaling(boolean portrait) {
        if (portrait) {
            PlayerBinding playerBinding = this.binding;
            Intrinsics.checkNotNull(playerBinding);
            playerBinding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            PlayerBinding playerBinding2 = this.binding;
            Intrinsics.checkNotNull(playerBinding2);
            playerBinding2.ivArtwork.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        PlayerBinding playerBinding3 = this.binding;
        Intrinsics.checkNotNull(playerBinding3);
        playerBinding3.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        PlayerBinding playerBinding4 = this.binding;
        Intrinsics.checkNotNull(playerBinding4);
        playerBinding4.ivArtwork.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * An empty list hides the button. A selectedVideoIndex outside the list falls back to the
     * first video instead of failing.
     */
    public final void updateQualityButton(List<Video> videos) {
        if (videos.isEmpty()) {
            getQualityButton().setVisibility(View.GONE);
            return;
        }
        // Example: with two videos and selectedVideoIndex 3, getOrNull returns null and the label
        // shows the first video's quality.
        Video video = CollectionsKt.getOrNull(videos, this.selectedVideoIndex);
        if (video == null) {
            video = CollectionsKt.first(videos);
        }
        TextView qualityButton = getQualityButton();
        qualityButton.setText(getResources().getString(R.string.quality_format, video.quality()));
        // A lone video still gets its label set, but the button stays hidden because there is
        // nothing to switch to.
        getQualityButton().setVisibility(videos.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both ids stay null and later reads throw. With arguments, both ids
        // are required, and a missing one throws here.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String bookId = arguments.getString("arg_book_id");
            Intrinsics.checkNotNull(bookId);
            this.bookId = bookId;
            String chapterId = arguments.getString("arg_chapter_id");
            Intrinsics.checkNotNull(chapterId);
            this.chapterId = chapterId;
            this.chapterPosition = arguments.getInt("arg_chapter_position");
        }
        // A new fragment starts on the first video, and a recreated one uses the index saved in
        // onSaveInstanceState.
        this.selectedVideoIndex = savedInstanceState != null ? savedInstanceState.getInt("state_selected_video_index") : 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_drama_watch, viewGroup, false);
        // missingId is moved ahead before each lookup, so the exception names the first of
        // ivArtwork, loader or playerView that is absent.
        int missingId = R.id.ivArtwork;
        AppCompatImageView ivArtwork = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivArtwork);
        if (ivArtwork != null) {
            missingId = R.id.loader;
            LottieAnimationView loader = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.loader);
            if (loader != null) {
                missingId = R.id.playerView;
                PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(inflate, R.id.playerView);
                if (playerView != null) {
                    this.binding = new PlayerBinding((FrameLayout) inflate, ivArtwork, loader, playerView);
                    FrameLayout root = (FrameLayout) inflate;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Teardown runs in order: dismiss the popup, remove the listener while the player still
        // exists, unhook the player from the view, release the player, then drop the references.
        PopupMenu menu = this.qualityMenu;
        if (menu != null) {
            menu.dismiss();
        }
        this.qualityMenu = null;
        PlayerEventListener playerEventListener = this.playerListener;
        if (playerEventListener != null) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.removeListener(playerEventListener);
            }
        }
        this.playerListener = null;
        PlayerBinding playerBinding = this.binding;
        Intrinsics.checkNotNull(playerBinding);
        playerBinding.playerView.setPlayer(null);
        ExoPlayer oldPlayer = this.player;
        if (oldPlayer != null) {
            oldPlayer.release();
        }
        // With player and binding null, later PlayerEventListener callbacks and setLoading calls
        // change no views.
        this.player = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only playWhenReady is dropped; the player keeps its media item and position, so onResume
        // can continue from there.
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        // Playback resumes only while the fragment is resumed and
        // AdManager.shouldShowInterstitial(true) returns false; otherwise the player stays paused.
        boolean playWhenReady = true;
        super.onResume();
        PlayerBinding playerBinding = this.binding;
        Intrinsics.checkNotNull(playerBinding);
        playerBinding.playerView.hideController();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            if (isResumed()) {
                if (AdManager.shouldShowInterstitial(true)) {
                    playWhenReady = false;
                }
            } else {
                playWhenReady = false;
            }
            exoPlayer.setPlayWhenReady(playWhenReady);
        }
        // Each resume stores this chapter id under chapter_ followed by the book id, overwriting
        // the previous value for that book. apply queues the write without waiting for it. A
        // missing id throws here.
        if (isResumed()) {
            String bookId = this.bookId;
            if (bookId != null) {
                String chapterId = this.chapterId;
                if (chapterId != null) {
                    String key = "chapter_".concat(bookId);
                    Intrinsics.checkNotNullParameter(key, "key");
                    SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                    editor.putString(key, chapterId);
                    editor.apply();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("chapterId");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bookId");
            throw null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the video index is saved; the ids come back from the arguments when onCreate runs
        // again.
        outState.putInt("state_selected_video_index", this.selectedVideoIndex);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.mainView = view;
        PlayerBinding playerBinding = this.binding;
        Intrinsics.checkNotNull(playerBinding);
        FrameLayout root = playerBinding.rootView;
        // Window insets that reach the binding root are handled by OverlayInsetsListener, which is
        // given the fragment's view.
        OverlayInsetsListener insetsListener = new OverlayInsetsListener(view);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        FragmentActivity host = getActivity();
        DramaActivity dramaActivity;
        if (host instanceof DramaActivity) {
            dramaActivity = (DramaActivity) host;
        } else {
            dramaActivity = null;
        }
        // Zoom scaling needs a DramaActivity host in portrait; any other host or orientation gets
        // the fit modes.
        applyVideoScaling(dramaActivity != null && dramaActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        View backRoot = this.mainView;
        if (backRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        // The codes 0 to 3 given to WatchClickListener below choose back, quality, episodes and
        // share, and must match its switch.
        View backButton = backRoot.findViewById(R.id.btn_back);
        Intrinsics.checkNotNullExpressionValue(backButton, "findViewById(...)");
        ((MaterialButton) backButton).setOnClickListener(new WatchClickListener(this, 0));
        getQualityButton().setOnClickListener(new WatchClickListener(this, 1));
        View episodesRoot = this.mainView;
        if (episodesRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View episodesButton = episodesRoot.findViewById(R.id.btn_episodes);
        Intrinsics.checkNotNullExpressionValue(episodesButton, "findViewById(...)");
        ((LinearLayout) episodesButton).setOnClickListener(new WatchClickListener(this, 2));
        View shareRoot = this.mainView;
        if (shareRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            throw null;
        }
        View shareButton = shareRoot.findViewById(R.id.btn_share);
        Intrinsics.checkNotNullExpressionValue(shareButton, "findViewById(...)");
        ((LinearLayout) shareButton).setOnClickListener(new WatchClickListener(this, 3));
        PlayerBinding playerBinding2 = this.binding;
        Intrinsics.checkNotNull(playerBinding2);
        // Controller show and hide events are reported to ControllerVisibilityCallback, which is
        // given this fragment.
        playerBinding2.playerView.setControllerVisibilityListener(new ControllerVisibilityCallback(this));
        // The coroutine is launched from the view's lifecycle owner, not from the fragment itself.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchCoroutine(this));
    }

    /**
     * While loading, the loader shows and the controller's play/pause button is hidden; otherwise
     * the reverse, so exactly one of them is visible. After onDestroyView the call does nothing
     * because binding is null, but it throws if binding is set while mainView is not.
     */
    public final void setLoading(boolean loading) {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding != null) {
            LottieAnimationView loader = playerBinding.loader;
            Intrinsics.checkNotNullExpressionValue(loader, "loader");
            loader.setVisibility(loading ? View.VISIBLE : View.GONE);
            View view = this.mainView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainView");
                throw null;
            }
            View playPause = view.findViewById(R.id.exo_play_pause);
            Intrinsics.checkNotNullExpressionValue(playPause, "findViewById(...)");
            AppCompatImageButton playPauseButton = (AppCompatImageButton) playPause;
            int visibility = View.GONE;
            if (!loading) {
                visibility = View.VISIBLE;
            }
            playPauseButton.setVisibility(visibility);
        }
    }
}
