/*
 * Shows a drama's chapters in a bottom sheet with a six-column grid, a randomly colored gradient
 * header, a close button and book details. onCreate reads the chapter id. onCreateView inflates
 * the layout and builds the binding. onViewCreated styles the header, wires the list and launches
 * a coroutine on the view lifecycle. EpisodesStateCollector reads this sheet's binding, chapterId
 * and adapter, so it only works while the views exist. The view model comes from the host
 * activity, so it is shared with the activity. Dismissing the sheet resumes playback on the
 * WatchFragment for the page the DramaActivity's pager is showing.
 */
package app.episodes;

import app.core.EpisodesAdapterFactory;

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
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bindings.EpisodesSheetBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.lorreza.R;
import com.lorreza.drama.ui.DramaActivity;

import app.drama.ui.WatchFragment;

import dramabinding.ActivityDramaBinding;

import drama.DramaViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import watchbinding.PlayerBinding;

/**
 * Bottom sheet listing a drama's chapters; binding is non-null only between onCreateView creating
 * the views and onDestroyView releasing them.
 */
public final class EpisodesBottomSheet extends BottomSheetDialogFragment {
    /**
     * Scoped to the host activity through the three providers, so the sheet shares the activity's
     * DramaViewModel instance. It is resolved on first access, which calls requireActivity, so the
     * sheet must be attached by then.
     */
    public final ViewModelLazy<DramaViewModel> viewModel;
    /**
     * Built on the first getValue by EpisodesAdapterFactory and kept for the fragment's whole
     * life, so it outlives each view; onDestroyView detaches it from the RecyclerView.
     */
    public final Lazy adapter;
    /**
     * Set in onCreate from the arg_chapter_id argument; stays null when the sheet has no
     * arguments.
     */
    public String chapterId;
    public EpisodesSheetBinding binding;

    public EpisodesBottomSheet() {
        kotlin.reflect.KClass viewModelClass = Reflection.getOrCreateKotlinClass(DramaViewModel.class);
        // The providers are passed in the order kind 0, 2, 1: the activity's store, factory and
        // creation extras.
        this.viewModel = new ViewModelLazy<>(viewModelClass, new EpisodesProvider(0, this), new EpisodesProvider(2, this), new EpisodesProvider(1, this));
        this.adapter = LazyKt.lazy(new EpisodesAdapterFactory(this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Random bright color: hue from one of two ranges, high saturation and value
        IntRange sideRange = new IntRange(0, 1);
        Random hueRandom = Random.Default;
        float[] hsv = new float[3];
        // Hue in degrees: a coin flip picks 0 to 79 or 161 to 359, so hues 80 to 160 never occur.
        hsv[0] = RangesKt.random(sideRange, hueRandom) == 0 ? RangesKt.random(new IntRange(0, 79), hueRandom) : RangesKt.random(new IntRange(161, 359), hueRandom);
        Random saturationRandom = Random.Default;
        // Saturation and value each land in [0.7, 1.0): nextFloat is in [0, 1), scaled by 0.3 and
        // shifted by 0.7, so 0.5 gives 0.85.
        hsv[1] = (saturationRandom.nextFloat() * 0.3f) + 0.7f;
        hsv[2] = (saturationRandom.nextFloat() * 0.3f) + 0.7f;
        int baseColor = Color.HSVToColor(hsv);
        // Fades from the color at alpha 70 of 255 at the top to fully transparent at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.setAlphaComponent(baseColor, 70), ColorUtils.setAlphaComponent(baseColor, 0)});
        EpisodesSheetBinding episodesSheetBinding = this.binding;
        Intrinsics.checkNotNull(episodesSheetBinding);
        ImageView topBackground = episodesSheetBinding.ivTopBg;
        topBackground.setBackground(gradientDrawable);
        EpisodesSheetBinding episodesSheetBinding2 = this.binding;
        Intrinsics.checkNotNull(episodesSheetBinding2);
        episodesSheetBinding2.ivClose.setOnClickListener(new CloseSheetClickListener(this));
        EpisodesSheetBinding episodesSheetBinding3 = this.binding;
        Intrinsics.checkNotNull(episodesSheetBinding3);
        RecyclerView rvEpisodes = episodesSheetBinding3.rvEpisodes;
        // Six chapters per row.
        rvEpisodes.setLayoutManager(new GridLayoutManager(requireContext(), 6));
        // The list's scroll state is neither saved nor restored with the view hierarchy.
        rvEpisodes.setSaveEnabled(false);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        rvEpisodes.setHasFixedSize(true);
        // No item animations, so changes such as a new selected position redraw at once.
        rvEpisodes.setItemAnimator(null);
        rvEpisodes.setAdapter((EpisodesAdapter) this.adapter.getValue());
        // Runs in the view lifecycle scope, so the block is cancelled when this view is destroyed
        // rather than when the fragment is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EpisodesLaunchBlock(this));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The superclass dismissal runs first.
        super.onDismiss(dialog);
        FragmentActivity host = getActivity();
        // Only a DramaActivity host gets playback resumed; any other host, or a null activity,
        // ends the method here.
        DramaActivity dramaActivity = null;
        if (host instanceof DramaActivity) {
            dramaActivity = (DramaActivity) host;
        }
        if (dramaActivity != null) {
            ActivityDramaBinding binding = dramaActivity.binding;
            // Throws when the activity's binding was never assigned.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Index of the page the pager now shows; it is matched against each WatchFragment's
            // chapterPosition.
            int currentItem = binding.viewPager.getCurrentItem();
            List<Fragment> fragments = dramaActivity.getSupportFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
            // Resumes playback on the page that is currently shown
            Iterator<Fragment> it = fragments.iterator();
            while (it.hasNext()) {
                Fragment fragment = it.next();
                // Every matching fragment is handled, not just the first; a null player or binding
                // is skipped on its own.
                if ((fragment instanceof WatchFragment) && ((WatchFragment) fragment).chapterPosition == currentItem) {
                    ExoPlayer player = ((WatchFragment) fragment).player;
                    if (player != null) {
                        // Playback starts as soon as the player is ready.
                        player.setPlayWhenReady(true);
                    }
                    PlayerBinding playerBinding = ((WatchFragment) fragment).binding;
                    if (playerBinding != null) {
                        // Hides the player's controls for the resumed page.
                        playerBinding.playerView.hideController();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, arg_chapter_id must be present, or checkNotNull throws a
        // NullPointerException. Without arguments chapterId stays null, and EpisodesStateCollector
        // throws once it compares it against a non-empty chapter list.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String chapterId = arguments.getString("arg_chapter_id");
            Intrinsics.checkNotNull(chapterId);
            this.chapterId = chapterId;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; the returned root is attached by the
        // dialog.
        View inflate = inflater.inflate(R.layout.bottom_sheet_drama_episodes, container, false);
        // viewId always holds the id being looked up, so on failure the message names the first
        // missing view; for example, a layout without iv_close reports that name.
        int viewId = R.id.cl_rate;
        ConstraintLayout clRate = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_rate);
        if (clRate != null) {
            // The layout's root is cast to MaterialCardView, so a different root type throws
            // ClassCastException.
            MaterialCardView root = (MaterialCardView) inflate;
            viewId = R.id.iv_book_cover;
            ImageView ivBookCover = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_book_cover);
            if (ivBookCover != null) {
                viewId = R.id.iv_close;
                ImageView ivClose = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
                if (ivClose != null) {
                    viewId = R.id.iv_play_count;
                    ImageView ivPlayCount = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_play_count);
                    if (ivPlayCount != null) {
                        viewId = R.id.iv_rate_count;
                        ImageView ivRateCount = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_rate_count);
                        if (ivRateCount != null) {
                            viewId = R.id.iv_top_bg;
                            ImageView ivTopBg = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_top_bg);
                            if (ivTopBg != null) {
                                viewId = R.id.mcv_book_cover;
                                MaterialCardView mcvBookCover = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.mcv_book_cover);
                                if (mcvBookCover != null) {
                                    viewId = R.id.rv_episodes;
                                    RecyclerView rvEpisodes = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_episodes);
                                    if (rvEpisodes != null) {
                                        viewId = R.id.tv_book_name;
                                        TextView tvBookName = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_book_name);
                                        if (tvBookName != null) {
                                            viewId = R.id.tv_play_count;
                                            TextView tvPlayCount = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_play_count);
                                            if (tvPlayCount != null) {
                                                viewId = R.id.tv_rate_count;
                                                TextView tvRateCount = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_rate_count);
                                                if (tvRateCount != null) {
                                                    viewId = R.id.v_drag_view;
                                                    View vDragView = ViewBindings.findChildViewById(inflate, R.id.v_drag_view);
                                                    if (vDragView != null) {
                                                        // The binding takes the root plus ten views;
                                                        // ivRateCount is only checked for presence and is not
                                                        // stored.
                                                        this.binding = new EpisodesSheetBinding(root, clRate, ivBookCover, ivClose, ivPlayCount, ivTopBg, rvEpisodes, tvBookName, tvPlayCount, tvRateCount, vDragView);
                                                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                        return root;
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
        // Reached only when some lookup returned null.
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EpisodesSheetBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Unregisters the RecyclerView from the adapter, which lives on in the lazy field after
        // this view is gone.
        binding.rvEpisodes.setAdapter(null);
        // From here until the next onCreateView, binding is null and any checkNotNull on it
        // throws.
        this.binding = null;
    }
}
