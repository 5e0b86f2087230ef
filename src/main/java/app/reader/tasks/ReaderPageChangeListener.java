package app.reader.tasks;

import androidx.lifecycle.u0_2;

import com.lorreza.manga.ui.reader.ReaderFragment;

import fg.p_2;

import navigation.ReaderNavigator;

import pg.x_2;

/**
 * Opens an adjacent chapter when a drag both starts and settles on the first or last page.
 */
public final class ReaderPageChangeListener extends s5.h_2 {
    public final ReaderFragment fragment;
    public final int pageCount;
    public final p_2 dragStartPosition;

    public ReaderPageChangeListener(ReaderFragment fragment, int pageCount, p_2 dragStartPosition) {
        this.fragment = fragment;
        this.pageCount = pageCount;
        this.dragStartPosition = dragStartPosition;
    }

    @Override // s5.h_2
    public final void a(int state) {
        int currentPosition = this.fragment.getViewPager().getCurrentItem();
        switch (state) {
            case 0:
                // Dragging past the last page opens the next chapter, past the first page the previous one
                if (this.dragStartPosition.D == this.pageCount - 1 && currentPosition == this.pageCount - 1) {
                    String chapterId = this.fragment.getAdjacentChapterId(true);
                    if (chapterId != null) {
                        ReaderNavigator.openChapter(this.fragment, this.fragment.getMangaKey(), this.fragment.getMangaName(), chapterId, this.fragment.getLang(), this.fragment.getReadType());
                    }
                } else if (this.dragStartPosition.D == 0 && currentPosition == 0) {
                    String chapterId2 = this.fragment.getAdjacentChapterId(false);
                    if (chapterId2 != null) {
                        ReaderNavigator.openChapter(this.fragment, this.fragment.getMangaKey(), this.fragment.getMangaName(), chapterId2, this.fragment.getLang(), this.fragment.getReadType());
                    }
                }
                // -1 means no drag is in progress, so an idle state reached without dragging never
                // matches page 0 or the last page.
                this.dragStartPosition.D = -1;
                return;
            case 1:
                this.dragStartPosition.D = currentPosition;
                return;
            default:
                return;
        }
    }

    @Override // s5.h_2
    public final void c(int position) {
        // The page is published first, then progress for this position out of pageCount is saved
        // in the fragment's lifecycle scope.
        this.fragment.getCurrentPage().setValue(Integer.valueOf(position));
        x_2.s(u0_2.e(this.fragment), null, new ProgressUpdateCoroutine(this.fragment, position, this.pageCount, null), 3);
    }
}
