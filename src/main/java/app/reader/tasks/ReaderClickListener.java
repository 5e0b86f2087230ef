package app.reader.tasks;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.u0_2;

import b2.s_2;

import com.lorreza.R;
import com.lorreza.manga.ui.reader.ReaderFragment;

import databinding.ReaderBinding;

import fg.i_2;

import navigation.ReaderNavigator;

import pg.h1_2;
import pg.x_2;

import app.reader.SetResizeModeTask;

import w4.w_2;

/**
 * Kind 0 goes to the previous page and 1 to the next page. Kind 2 toggles the scroll orientation,
 * and 3 calls w_2.p(...).b(). Kind 4 opens getAdjacentChapterId(false), and any other kind opens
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
                // Every kind except 3 first drops the pending hide job, then shows the controls
                // and schedules a new hide. This keeps the controls up for a full delay after each
                // tap.
                h1_2 job = this.fragment.hideControlsJob;
                if (job != null) {
                    job.g(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                this.fragment.previousPage();
                return;
            case 1:
                h1_2 job2 = this.fragment.hideControlsJob;
                if (job2 != null) {
                    job2.g(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                this.fragment.nextPage();
                return;
            case 2:
                h1_2 job3 = this.fragment.hideControlsJob;
                if (job3 != null) {
                    job3.g(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                // The current item is read before the orientation changes and reposted afterwards,
                // so the reader stays on the same page after the layout switch.
                int currentItem = this.fragment.getViewPager().getCurrentItem();
                // Toggle between horizontal (0) and vertical (1) paging
                int newOrientation = this.fragment.getViewPager().getOrientation() == 0 ? 1 : 0;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.fragment.N(), "Scroll direction: " + (newOrientation != 0 ? "VERTICAL" : "HORIZONTAL"), 0).show();
                this.fragment.getViewPager().setOrientation(newOrientation);
                this.fragment.getViewPager().post(new s_2(this.fragment, currentItem, 5));
                ReaderBinding readerBinding = this.fragment.binding;
                i_2.b(readerBinding);
                // Orientation 1 (vertical) shows the long-strip icon, and 0 (horizontal) shows the
                // single-page icon.
                readerBinding.orientationButton.setIconResource(newOrientation == 1 ? R.drawable.ic_long_strip : R.drawable.ic_single_page);
                // The new orientation is handed to SetResizeModeTask, which runs in the fragment's
                // lifecycle scope.
                x_2.s(u0_2.e(this.fragment), null, new SetResizeModeTask(this.fragment, newOrientation, null, 1), 3);
                return;
            case 3:
                w_2.p(this.fragment).b();
                return;
            case 4:
                h1_2 job5 = this.fragment.hideControlsJob;
                if (job5 != null) {
                    job5.g(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                String chapterId = this.fragment.getAdjacentChapterId(false);
                // With no adjacent chapter (null), the tap only refreshes the controls.
                if (chapterId != null) {
                    ReaderNavigator.openChapter(this.fragment, this.fragment.getMangaKey(), this.fragment.getMangaName(), chapterId, this.fragment.getLang(), this.fragment.getReadType());
                    return;
                }
                return;
            default:
                h1_2 job6 = this.fragment.hideControlsJob;
                if (job6 != null) {
                    job6.g(null);
                }
                this.fragment.showControls();
                this.fragment.scheduleHideControls();
                String chapterId2 = this.fragment.getAdjacentChapterId(true);
                if (chapterId2 != null) {
                    ReaderNavigator.openChapter(this.fragment, this.fragment.getMangaKey(), this.fragment.getMangaName(), chapterId2, this.fragment.getLang(), this.fragment.getReadType());
                    return;
                }
                return;
        }
    }
}
