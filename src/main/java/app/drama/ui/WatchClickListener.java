/*
 * Dispatches the watch screen's button clicks by the action code WatchFragment assigns: 0 back, 1
 * quality, 2 episodes, and any other code (3) share. Back finishes the activity. Quality builds a
 * popup of the current chapter's video qualities, marks the selected one and pauses playback.
 * Episodes hides the controller, pauses and opens a bottom sheet for the current chapter. Share
 * sends the book name and the activity's share text through a system chooser. Quality and share
 * act only once their view model's load state is Success.
 */
package app.drama.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.exoplayer.ExoPlayer;

import app.dispatch.QualityMenuDismissListener;
import app.dispatch.QualityPickListener;
import app.episodes.EpisodesBottomSheet;

import com.google.android.material.button.MaterialButton;
import com.lorreza.R;
import com.lorreza.drama.data.models.Book;
import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.LoadState;
import com.lorreza.drama.data.models.Video;
import com.lorreza.drama.data.remote.responses.WatchResponse;
import com.lorreza.drama.ui.DramaActivity;

import drama.DramaViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import watchbinding.PlayerBinding;

public final class WatchClickListener implements View.OnClickListener {
    public final int action;
    public final WatchFragment fragment;

    public WatchClickListener(WatchFragment watchFragment, int action) {
        this.action = action;
        this.fragment = watchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DramaActivity dramaActivity;
        DramaActivity dramaActivity2;
        int index = 0;
        switch (this.action) {
            case 0:
                // requireActivity throws if the fragment is detached, whereas the other actions
                // check getActivity and quietly do nothing.
                this.fragment.requireActivity().finish();
                return;
            case 1:
                WatchFragment fragment = this.fragment;
                ViewModelLazy<DramaViewModel> viewModelDelegate = fragment.viewModelDelegate;
                // Any load state other than Success makes the quality click do nothing, so the
                // menu is only built from loaded chapter data.
                LoadState loadState = viewModelDelegate.getValue().loadState.getValue();
                if (loadState instanceof LoadState.Success) {
                    DramaViewModel dramaViewModel = viewModelDelegate.getValue();
                    String chapterId = fragment.chapterId;
                    if (chapterId != null) {
                        Chapter chapter = dramaViewModel.getChapter(chapterId);
                        List<Video> videos = chapter.getVideos();
                        // A chapter with no videos shows no menu and leaves playback running.
                        if (videos.isEmpty()) {
                            return;
                        }
                        // Dismissing the previous popup first keeps at most one quality menu open;
                        // the field then points at the new one.
                        PopupMenu previousMenu = fragment.qualityMenu;
                        if (previousMenu != null) {
                            previousMenu.dismiss();
                        }
                        Context context = fragment.requireContext();
                        Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.ThemeOverlay_Drama_PopupMenu);
                        MaterialButton qualityButton = fragment.getQualityButton();
                        PopupMenu menu = new PopupMenu(contextThemeWrapper, qualityButton);
                        fragment.qualityMenu = menu;
                        // Each video becomes an item in group 1 whose id and order equal its list
                        // index, so an item's id is the position of its video. Example: with three
                        // videos and selectedVideoIndex 1, the second item carries the check mark
                        // and the other two carry spaces in its place.
                        for (Video video : videos) {
                            int next = index + 1;
                            // index turns negative only if the counter overflows past
                            // Integer.MAX_VALUE, which throws instead of adding an item.
                            if (index >= 0) {
                                String quality = video.quality();
                                String label;
                                if (index == fragment.selectedVideoIndex) {
                                    label = "\u2713   " + quality;
                                } else {
                                    label = "       " + quality;
                                }
                                menu.getMenu().add(1, index, index, label);
                                index = next;
                            } else {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                        // The pick listener gets the fragment and the chapter, and the dismiss
                        // listener gets the fragment and this menu.
                        menu.setOnMenuItemClickListener(new QualityPickListener(fragment, chapter));
                        menu.setOnDismissListener(new QualityMenuDismissListener(fragment, menu));
                        // The popup is anchored to the quality button.
                        menu.show();
                        // Playback pauses while the menu is open; when there is no player, the
                        // menu still shows.
                        ExoPlayer player = fragment.player;
                        if (player != null) {
                            player.setPlayWhenReady(false);
                            return;
                        }
                        return;
                    }
                    // chapterId must be set by onCreate from the fragment arguments; reaching here
                    // without it throws.
                    Intrinsics.throwUninitializedPropertyAccessException("chapterId");
                    throw null;
                }
                return;
            case 2:
                WatchFragment fragment2 = this.fragment;
                PlayerBinding playerBinding = fragment2.binding;
                Intrinsics.checkNotNull(playerBinding);
                // Hiding the controller and pausing happen before the host check, so both take
                // effect even when the host is not a DramaActivity and no sheet opens.
                playerBinding.playerView.hideController();
                ExoPlayer player2 = fragment2.player;
                if (player2 != null) {
                    player2.setPlayWhenReady(false);
                }
                FragmentActivity host = fragment2.getActivity();
                if (host instanceof DramaActivity) {
                    dramaActivity = (DramaActivity) host;
                } else {
                    dramaActivity = null;
                }
                if (dramaActivity != null) {
                    String chapterId = fragment2.chapterId;
                    if (chapterId != null) {
                        EpisodesBottomSheet episodesBottomSheet = new EpisodesBottomSheet();
                        Bundle bundle = new Bundle();
                        // The sheet learns the current chapter only through the arg_chapter_id
                        // argument, and it is shown on the activity's fragment manager under the
                        // tag DetailsBottomSheet.
                        bundle.putString("arg_chapter_id", chapterId);
                        episodesBottomSheet.setArguments(bundle);
                        episodesBottomSheet.show(dramaActivity.getSupportFragmentManager(), "DetailsBottomSheet");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("chapterId");
                    throw null;
                }
                return;
            default:
                WatchFragment fragment3 = this.fragment;
                FragmentActivity host2 = fragment3.getActivity();
                if (host2 instanceof DramaActivity) {
                    dramaActivity2 = (DramaActivity) host2;
                } else {
                    dramaActivity2 = null;
                }
                if (dramaActivity2 != null) {
                    // Share reads the activity's own view model rather than the fragment's
                    // delegate, and does nothing until loading has succeeded there.
                    LoadState loadState2 = dramaActivity2.viewModel.getValue().loadState.getValue();
                    if (loadState2 instanceof LoadState.Success) {
                        // The Success data is cast to WatchResponse; its book supplies both the
                        // title extra and the chooser title.
                        Book book = ((WatchResponse) ((LoadState.Success) loadState2).getData()).getBook();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TITLE, book.getName());
                        String shareText = dramaActivity2.getIntent().getStringExtra("arg_share");
                        // The activity must have been started with an arg_share string extra;
                        // without it, this null check throws.
                        Intrinsics.checkNotNull(shareText);
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        intent.setType("text/plain");
                        dramaActivity2.startActivity(Intent.createChooser(intent, book.getName()));
                    }
                }
                return;
        }
    }
}
