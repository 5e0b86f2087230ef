/*
 * Handles clicks on the reader's controls, with the action chosen by kind. Every kind except 3
 * first cancels any pending hideControlsJob and then calls showControls and scheduleHideControls,
 * so each tap restarts the control timer before its own action runs. Kind 3 navigates up without
 * touching the controls. The chapter-jump kinds reopen the reader through
 * ReaderNavigator.openReader with the current manga name, key, language and read type, and only
 * the chapter id changes.
 */
package app.reader.tasks;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorreza.R;
import com.lorreza.manga.ui.reader.ReaderFragment;

import databinding.ReaderBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import navigation.ReaderNavigator;

import app.reader.SaveOrientationTask;

/**
 * Kind 0 goes to the previous page and 1 to the next page. Kind 2 toggles the scroll orientation,
 * and 3 calls navigateUp(). Kind 4 opens getAdjacentChapterId(false), and any other kind opens
 * getAdjacentChapterId(true).
 */
public final class ReaderClickListener implements View.OnClickListener {
    public final int kind;
    public final ReaderFragment fragment;

    public ReaderClickListener(ReaderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // hideControlsJob may be null, and then nothing is cancelled. Otherwise the job is
                // cancelled with no cause before a new hide is scheduled.
                Job job = this.fragment.hideControlsJob;
                if (job != null) {
                    job.cancel(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                this.fragment.goPrevious();
                return;
            case 1:
                Job job2 = this.fragment.hideControlsJob;
                if (job2 != null) {
                    job2.cancel(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                this.fragment.goNext();
                return;
            case 2:
                Job job3 = this.fragment.hideControlsJob;
                if (job3 != null) {
                    job3.cancel(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                // The page index is read before the orientation changes so the same page can be
                // restored afterwards.
                int currentItem = this.fragment.getViewPager().getCurrentItem();
                // Toggle between horizontal (0) and vertical (1) paging
                int newOrientation = this.fragment.getViewPager().getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL ? ViewPager2.ORIENTATION_VERTICAL : ViewPager2.ORIENTATION_HORIZONTAL;
                // The toast names the direction being switched to: VERTICAL for
                // ORIENTATION_VERTICAL and HORIZONTAL otherwise.
                Toast.makeText(this.fragment.requireContext(), "Scroll direction: " + (newOrientation != ViewPager2.ORIENTATION_HORIZONTAL ? "VERTICAL" : "HORIZONTAL"), Toast.LENGTH_SHORT).show();
                this.fragment.getViewPager().setOrientation(newOrientation);
                // Posting queues the restore behind the orientation change instead of running it
                // inside this click. false jumps without animation, so page 7 in horizontal mode
                // is still page 7 in vertical mode.
                this.fragment.getViewPager().post(() -> this.fragment.getViewPager().setCurrentItem(currentItem, false));
                ReaderBinding readerBinding = this.fragment.binding;
                // checkNotNull throws if binding is null, so this branch needs the fragment's view
                // to still exist.
                Intrinsics.checkNotNull(readerBinding);
                // The icon matches the new mode: long strip for vertical and single page for
                // horizontal.
                readerBinding.buttonOrientation.setIconResource(newOrientation == ViewPager2.ORIENTATION_VERTICAL ? R.drawable.ic_long_strip : R.drawable.ic_single_page);
                // The new orientation is handed to SaveOrientationTask, which runs in the fragment's
                // lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveOrientationTask(this.fragment, newOrientation, null));
                return;
            case 3:
                // Unlike the other kinds, this one neither cancels the hide job nor shows the
                // controls.
                NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            case 4:
                Job job5 = this.fragment.hideControlsJob;
                if (job5 != null) {
                    job5.cancel(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                // null means there is no adjacent chapter in this direction, and the click then
                // only refreshes the controls.
                String chapterId = this.fragment.getAdjacentChapterId(false);
                if (chapterId != null) {
                    ReaderNavigator.openReader(this.fragment, this.fragment.getMangaName(), this.fragment.getMangaKey(), chapterId, this.fragment.getLanguage(), this.fragment.getReadType());
                    return;
                }
                return;
            default:
                Job job6 = this.fragment.hideControlsJob;
                if (job6 != null) {
                    job6.cancel(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                // true is the direction ReaderPageChangeListener uses after dragging past the last
                // page. A null id again leaves only the control refresh.
                String chapterId2 = this.fragment.getAdjacentChapterId(true);
                if (chapterId2 != null) {
                    ReaderNavigator.openReader(this.fragment, this.fragment.getMangaName(), this.fragment.getMangaKey(), chapterId2, this.fragment.getLanguage(), this.fragment.getReadType());
                    return;
                }
                return;
        }
    }
}
