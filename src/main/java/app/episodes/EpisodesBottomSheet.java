package app.episodes;

import app.core.p0_2;

import a4.h_2;

import adapters.EpisodesAdapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.u0_2;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import bindings.EpisodesSheetBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.n_2;
import com.lorreza.R;
import com.lorreza.drama.ui.DramaActivity;

import app.drama.ui.WatchFragment;

import fg.i_2;
import fg.s_2;

import j.g_2;

import java.util.Iterator;
import java.util.List;

import k1.w_2;

import pg.x_2;

import playback.PlayerBinding;

import qf.k;

import screens.DramaActivityBinding;

import viewmodels.DramaViewModel;

import z1.t_2;

/**
 * Bottom sheet listing a drama's chapters; binding is non-null only between y creating the views
 * and z releasing them.
 */
public final class EpisodesBottomSheet extends BaseBottomSheet {
    public final h_2 viewModel;
    public final k adapter;
    public String chapterId;
    public EpisodesSheetBinding binding;

    public EpisodesBottomSheet() {
        fg.e_2 viewModelClass = s_2.a(DramaViewModel.class);
        // The providers are passed in the order kind 0, 2, 1, that is L().c(), L().k(), L().b().
        this.viewModel = new h_2(viewModelClass, new EpisodesProvider(0, this), new EpisodesProvider(2, this), new EpisodesProvider(1, this));
        this.adapter = new k(new p0_2(6, this));
    }

    @Override
    public final void I(View view) {
        i_2.e(view, "view");
        // Random bright color: hue from one of two ranges, high saturation and value
        kg.c_2 sideRange = new kg.c_2(0, 1, 1);
        ig.a_2 hueRandom = ig.d_2.D;
        float[] fArr = new float[3];
        fArr[0] = pb.b_2.s(sideRange) == 0 ? pb.b_2.s(new kg.c_2(0, 79, 1)) : pb.b_2.s(new kg.c_2(161, 359, 1));
        ig.a_2 saturationRandom = ig.d_2.D;
        // nextFloat returns values in [0, 1), so saturation and value both fall in [0.7, 1.0); for
        // example 0.5 gives 0.85.
        fArr[1] = (ig.d_2.D.d().nextFloat() * 0.3f) + 0.7f;
        fArr[2] = (ig.d_2.D.d().nextFloat() * 0.3f) + 0.7f;
        int baseColor = Color.HSVToColor(fArr);
        // The gradient runs top to bottom between two variants of the same base color.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{k0.b_2.d(baseColor, 70), k0.b_2.d(baseColor, 0)});
        EpisodesSheetBinding episodesSheetBinding = this.binding;
        i_2.b(episodesSheetBinding);
        ImageView imageView = (ImageView) episodesSheetBinding.ivTopBg;
        imageView.setBackground(gradientDrawable);
        EpisodesSheetBinding episodesSheetBinding2 = this.binding;
        i_2.b(episodesSheetBinding2);
        ((ImageView) episodesSheetBinding2.ivClose).setOnClickListener(new n_2(10, this));
        EpisodesSheetBinding episodesSheetBinding3 = this.binding;
        i_2.b(episodesSheetBinding3);
        RecyclerView rvEpisodes = (RecyclerView) episodesSheetBinding3.rvEpisodes;
        N();
        rvEpisodes.setLayoutManager(new GridLayoutManager(6));
        // Saved state is turned off, so the framework does not restore this list; the selection is
        // set by the state collector instead.
        rvEpisodes.setSaveEnabled(false);
        rvEpisodes.setHasFixedSize(true);
        // With no item animator, list updates such as a change of selection appear at once,
        // without animation.
        rvEpisodes.setItemAnimator(null);
        rvEpisodes.setAdapter((EpisodesAdapter) this.adapter.getValue());
        x_2.s(u0_2.e(n()), null, new EpisodesLaunchBlock(this, null, 1), 3);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        i_2.e(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        // Only a DramaActivity host is handled; any other host leaves playback untouched.
        g_2 host = g();
        DramaActivity dramaActivity = null;
        if (host instanceof DramaActivity) {
            dramaActivity = (DramaActivity) host;
        }
        if (dramaActivity != null) {
            DramaActivityBinding binding = dramaActivity.binding;
            // A missing activity binding fails here rather than being skipped.
            if (binding == null) {
                i_2.j("binding");
                throw null;
            }
            int currentItem = ((ViewPager2) binding.viewPager).getCurrentItem();
            List<w_2> fragments = dramaActivity.o().c.p();
            i_2.d(fragments, "getFragments(...)");
            // Resumes playback on the page that is currently shown
            Iterator<w_2> it = fragments.iterator();
            while (it.hasNext()) {
                w_2 fragment = it.next();
                // Every fragment that matches is resumed, not only the first one.
                if ((fragment instanceof WatchFragment) && ((WatchFragment) fragment).chapterPosition == currentItem) {
                    t_2 player = ((WatchFragment) fragment).player;
                    if (player != null) {
                        player.v0(true);
                    }
                    PlayerBinding playerBinding = ((WatchFragment) fragment).binding;
                    if (playerBinding != null) {
                        ((PlayerView) playerBinding.playerView).e();
                    }
                }
            }
        }
    }

    @Override
    public final void x(Bundle bundle) {
        super.x(bundle);
        Bundle bundle2 = I;
        if (bundle2 != null) {
            String string = bundle2.getString("arg_chapter_id");
            i_2.b(string);
            this.chapterId = string;
        }
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        i_2.e(inflater, "inflater");
        // Inflated without attaching to the container; the caller attaches the returned root.
        View inflate = inflater.inflate(R.layout.bottom_sheet_drama_episodes, container, false);
        // viewId holds the last ID looked up, so the error below names the first required view
        // that is missing.
        int viewId = R.id.cl_rate;
        ConstraintLayout constraintLayout = (ConstraintLayout) oh.b_2.x(inflate, R.id.cl_rate);
        if (constraintLayout != null) {
            MaterialCardView materialCardView = (MaterialCardView) inflate;
            viewId = R.id.iv_book_cover;
            ImageView imageView = (ImageView) oh.b_2.x(inflate, R.id.iv_book_cover);
            if (imageView != null) {
                viewId = R.id.iv_close;
                ImageView imageView2 = (ImageView) oh.b_2.x(inflate, R.id.iv_close);
                if (imageView2 != null) {
                    viewId = R.id.iv_play_count;
                    ImageView imageView3 = (ImageView) oh.b_2.x(inflate, R.id.iv_play_count);
                    if (imageView3 != null) {
                        viewId = R.id.iv_rate_count;
                        ImageView imageView4 = (ImageView) oh.b_2.x(inflate, R.id.iv_rate_count);
                        if (imageView4 != null) {
                            viewId = R.id.iv_top_bg;
                            ImageView imageView5 = (ImageView) oh.b_2.x(inflate, R.id.iv_top_bg);
                            if (imageView5 != null) {
                                viewId = R.id.mcv_book_cover;
                                MaterialCardView materialCardView2 = (MaterialCardView) oh.b_2.x(inflate, R.id.mcv_book_cover);
                                if (materialCardView2 != null) {
                                    viewId = R.id.rv_episodes;
                                    RecyclerView recyclerView = (RecyclerView) oh.b_2.x(inflate, R.id.rv_episodes);
                                    if (recyclerView != null) {
                                        viewId = R.id.tv_book_name;
                                        TextView textView = (TextView) oh.b_2.x(inflate, R.id.tv_book_name);
                                        if (textView != null) {
                                            viewId = R.id.tv_play_count;
                                            TextView textView2 = (TextView) oh.b_2.x(inflate, R.id.tv_play_count);
                                            if (textView2 != null) {
                                                viewId = R.id.tv_rate_count;
                                                TextView textView3 = (TextView) oh.b_2.x(inflate, R.id.tv_rate_count);
                                                if (textView3 != null) {
                                                    viewId = R.id.v_drag_view;
                                                    View viewX = oh.b_2.x(inflate, R.id.v_drag_view);
                                                    if (viewX != null) {
                                                        // The binding takes the root plus ten views;
                                                        // imageView4 is only checked for presence and is not
                                                        // stored.
                                                        this.binding = new EpisodesSheetBinding(materialCardView, constraintLayout, imageView, imageView2, imageView3, imageView5, recyclerView, textView, textView2, textView3, viewX);
                                                        i_2.d(materialCardView, "getRoot(...)");
                                                        return materialCardView;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent from the inflated layout.
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void z() {
        super.z();
        EpisodesSheetBinding binding = this.binding;
        i_2.b(binding);
        ((RecyclerView) binding.rvEpisodes).setAdapter(null);
        this.binding = null;
    }
}
