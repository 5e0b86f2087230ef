package app.drama.ui;

import android.content.SharedPreferences;
import android.os.BaseBundle;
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
import androidx.lifecycle.u0_2;
import androidx.media3.ui.PlayerView;

import app.ads.AdManager;
import app.dispatch.IndexedCallback;

import c6.h_2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.lorreza.R;
import com.lorreza.drama.data.models.Video;
import com.lorreza.drama.ui.DramaActivity;

import fg.Intrinsics;
import fg.Reflection;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import k1.w_2;

import n.v_2;

import pg.BuildersKt;

import prefs.AppPrefs;

import rf.k;

import s0.f0_2;
import s0.o0_2;

import s1.z_2;

import viewmodel.DramaViewModel;

import watchbinding.PlayerBinding;

import z1.t_2;

public final class WatchFragment extends w_2 {
    /**
     * bookId and chapterId come from the arguments in x; reading them earlier throws.
     */
    public String bookId;
    public int chapterPosition;
    /**
     * Index into the chapter's video list. It survives recreation through F and x.
     */
    public int selectedVideoIndex;
    public PlayerEventListener playerListener;
    public h_2 qualityMenu;
    public View mainView;
    public PlayerBinding binding;
    public t_2 player;
    public String chapterId;
    /**
     * Every factory argument reads from L(), so the DramaViewModel comes from there and not from
     * this fragment.
     */
    public final a4.h_2 viewModelDelegate = new a4.h_2(Reflection.a(DramaViewModel.class), new ActivityViewModelProvider(this, 0), new ActivityViewModelProvider(this, 2), new ActivityViewModelProvider(this, 1));

    public final MaterialButton getQualityButton() {
        View view = this.mainView;
        if (view == null) {
            Intrinsics.j("mainView");
            throw null;
        }
        View findViewById = view.findViewById(R.id.btn_quality);
        Intrinsics.d(findViewById, "findViewById(...)");
        return (MaterialButton) findViewById;
    }

    /**
     * Does nothing without a player. Otherwise it replaces the playlist with this single video and
     * starts at positionMs. playWhenReady decides whether playback begins at once.
     */
    public final void playVideo(Video video, long positionMs, boolean playWhenReady) {
        t_2 exoPlayer = this.player;
        if (exoPlayer == null) {
            return;
        }
        kb.u0_2 mediaItems = kb.f0_2.w(z_2.a(video.getUrl()));
        exoPlayer.E0();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < mediaItems.G; i++) {
            arrayList.add(exoPlayer.V.d((z_2) mediaItems.get(i)));
        }
        exoPlayer.E0();
        exoPlayer.t0(arrayList, 0, positionMs, false);
        exoPlayer.w0(0);
        exoPlayer.o0();
        exoPlayer.v0(playWhenReady);
    }

    /**
     * Portrait uses resize mode 4 with cropped artwork; anything else uses mode 0 with fitted
     * artwork, so the video and its placeholder keep matching framing.
     */
    public final void applyVideoScaling(boolean portrait) {
        if (portrait) {
            PlayerBinding playerBinding = this.binding;
            Intrinsics.checkNotNull(playerBinding);
            ((PlayerView) playerBinding.playerView).setResizeMode(4);
            PlayerBinding playerBinding2 = this.binding;
            Intrinsics.checkNotNull(playerBinding2);
            ((AppCompatImageView) playerBinding2.ivArtwork).setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        PlayerBinding playerBinding3 = this.binding;
        Intrinsics.checkNotNull(playerBinding3);
        ((PlayerView) playerBinding3.playerView).setResizeMode(0);
        PlayerBinding playerBinding4 = this.binding;
        Intrinsics.checkNotNull(playerBinding4);
        ((AppCompatImageView) playerBinding4.ivArtwork).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * An empty list hides the button. A selectedVideoIndex outside the list falls back to
     * k.S(list) instead of failing.
     */
    public final void updateQualityButton(List<Video> list) {
        if (list.isEmpty()) {
            getQualityButton().setVisibility(8);
            return;
        }
        Video video = (Video) k.U(this.selectedVideoIndex, list);
        if (video == null) {
            video = (Video) k.S(list);
        }
        TextView qualityButton = getQualityButton();
        qualityButton.setText(l().getString(R.string.quality_format, video.quality()));
        // With only one quality there is nothing to switch, so the button stays hidden.
        getQualityButton().setVisibility(list.size() > 1 ? 0 : 8);
    }

    @Override // k1.w_2
    public final void x(Bundle bundle) {
        super.x(bundle);
        BaseBundle arguments = this.I;
        if (arguments != null) {
            String string = arguments.getString("arg_book_id");
            Intrinsics.checkNotNull(string);
            this.bookId = string;
            String string2 = arguments.getString("arg_chapter_id");
            Intrinsics.checkNotNull(string2);
            this.chapterId = string2;
            this.chapterPosition = arguments.getInt("arg_chapter_position");
        }
        this.selectedVideoIndex = bundle != null ? bundle.getInt("state_selected_video_index") : 0;
    }

    @Override // k1.w_2
    public final View y(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_drama_watch, viewGroup, false);
        int missingId = R.id.ivArtwork;
        AppCompatImageView appCompatImageView = (AppCompatImageView) oh.b_2.x(inflate, R.id.ivArtwork);
        if (appCompatImageView != null) {
            missingId = R.id.loader;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) oh.b_2.x(inflate, R.id.loader);
            if (lottieAnimationView != null) {
                missingId = R.id.playerView;
                PlayerView playerView = (PlayerView) oh.b_2.x(inflate, R.id.playerView);
                if (playerView != null) {
                    this.binding = new PlayerBinding((FrameLayout) inflate, appCompatImageView, lottieAnimationView, playerView);
                    FrameLayout frameLayout = (FrameLayout) inflate;
                    Intrinsics.d(frameLayout, "getRoot(...)");
                    return frameLayout;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // k1.w_2
    public final void z() {
        h_2 menu = this.qualityMenu;
        if (menu != null) {
            v_2 popupHelper = (v_2) menu.E;
            if (popupHelper.b()) {
                popupHelper.i.dismiss();
            }
        }
        this.qualityMenu = null;
        PlayerEventListener playerEventListener = this.playerListener;
        if (playerEventListener != null) {
            t_2 exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.q0(playerEventListener);
            }
        }
        this.playerListener = null;
        PlayerBinding playerBinding = this.binding;
        Intrinsics.checkNotNull(playerBinding);
        ((PlayerView) playerBinding.playerView).setPlayer(null);
        t_2 exoPlayer2 = this.player;
        if (exoPlayer2 != null) {
            exoPlayer2.p0();
        }
        this.player = null;
        this.binding = null;
        this.i0 = true;
    }

    @Override // k1.w_2
    public final void D() {
        this.i0 = true;
        t_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.v0(false);
        }
    }

    @Override // k1.w_2
    public final void E() {
        boolean playWhenReady = true;
        this.i0 = true;
        PlayerBinding playerBinding = this.binding;
        Intrinsics.checkNotNull(playerBinding);
        ((PlayerView) playerBinding.playerView).e();
        t_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            if (t()) {
                AdManager adManager = AdManager.INSTANCE;
                if (AdManager.isShowing(true)) {
                    playWhenReady = false;
                }
            } else {
                playWhenReady = false;
            }
            exoPlayer.v0(playWhenReady);
        }
        // The last chapter is stored per book, e.g. bookId "42" gives key "chapter_42". apply()
        // writes it without blocking.
        if (t()) {
            String str = this.bookId;
            if (str != null) {
                String str2 = this.chapterId;
                if (str2 != null) {
                    SharedPreferences sharedPreferences = AppPrefs.preferences;
                    String key = "chapter_".concat(str);
                    Intrinsics.e(key, "key");
                    SharedPreferences.Editor editor = AppPrefs.preferences.edit();
                    editor.putString(key, str2);
                    editor.apply();
                    return;
                }
                Intrinsics.j("chapterId");
                throw null;
            }
            Intrinsics.j("bookId");
            throw null;
        }
    }

    @Override // k1.w_2
    public final void F(Bundle bundle) {
        bundle.putInt("state_selected_video_index", this.selectedVideoIndex);
    }

    @Override // k1.w_2
    public final void I(View view) {
        Intrinsics.e(view, "view");
        this.mainView = view;
        PlayerBinding playerBinding = this.binding;
        Intrinsics.checkNotNull(playerBinding);
        FrameLayout root = (FrameLayout) playerBinding.rootView;
        IndexedCallback insetsListener = new IndexedCallback(15, view);
        WeakHashMap weakHashMap = o0_2.a;
        f0_2.j(root, insetsListener);
        j.g_2 host = g();
        DramaActivity dramaActivity;
        if (host instanceof DramaActivity) {
            dramaActivity = (DramaActivity) host;
        } else {
            dramaActivity = null;
        }
        // Only a DramaActivity host in orientation 1 (portrait) gets the cropped layout; any other
        // host gets the fitted one.
        applyVideoScaling(dramaActivity != null && dramaActivity.getResources().getConfiguration().orientation == 1);
        View backRoot = this.mainView;
        if (backRoot == null) {
            Intrinsics.j("mainView");
            throw null;
        }
        View findViewById = backRoot.findViewById(R.id.btn_back);
        Intrinsics.d(findViewById, "findViewById(...)");
        ((MaterialButton) findViewById).setOnClickListener(new WatchClickListener(this, 0));
        getQualityButton().setOnClickListener(new WatchClickListener(this, 1));
        View episodesRoot = this.mainView;
        if (episodesRoot == null) {
            Intrinsics.j("mainView");
            throw null;
        }
        View findViewById2 = episodesRoot.findViewById(R.id.btn_episodes);
        Intrinsics.d(findViewById2, "findViewById(...)");
        ((LinearLayout) findViewById2).setOnClickListener(new WatchClickListener(this, 2));
        View shareRoot = this.mainView;
        if (shareRoot == null) {
            Intrinsics.j("mainView");
            throw null;
        }
        View findViewById3 = shareRoot.findViewById(R.id.btn_share);
        Intrinsics.d(findViewById3, "findViewById(...)");
        ((LinearLayout) findViewById3).setOnClickListener(new WatchClickListener(this, 3));
        PlayerBinding playerBinding2 = this.binding;
        Intrinsics.checkNotNull(playerBinding2);
        ((PlayerView) playerBinding2.playerView).setControllerVisibilityListener(new IndexedCallback(16, this));
        // The coroutine is launched from n(), not from the fragment itself.
        BuildersKt.s(u0_2.e(n()), null, new WatchCoroutine(this, null, 1), 3);
    }

    /**
     * Safe to call after the view is destroyed: with no binding nothing happens. The loader and
     * the play/pause button are never visible together.
     */
    public final void setLoading(boolean loading) {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding != null) {
            LottieAnimationView loader = (LottieAnimationView) playerBinding.loader;
            Intrinsics.d(loader, "loader");
            loader.setVisibility(loading ? 0 : 8);
            View view = this.mainView;
            if (view == null) {
                Intrinsics.j("mainView");
                throw null;
            }
            View findViewById = view.findViewById(R.id.exo_play_pause);
            Intrinsics.d(findViewById, "findViewById(...)");
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById;
            int visibility = 8;
            if (!loading) {
                visibility = 0;
            }
            appCompatImageButton.setVisibility(visibility);
        }
    }
}
