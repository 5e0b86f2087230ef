/*
 * Watches the reader's ViewPager2 to change chapters when the reader drags past either end and to
 * record progress. A drag stores its starting page in dragStartPosition. When scrolling comes to
 * rest, a drag that began and ended on the last page opens the chapter from
 * getAdjacentChapterId(true), one that began and ended on the first page opens the chapter from
 * getAdjacentChapterId(false), and the start is then reset to -1. Each selected page is written to
 * getCurrentPage, and a ProgressUpdateCoroutine is launched with the position and the page count.
 */
package app.reader.tasks;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.lorreza.manga.ui.reader.ReaderFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import navigation.ReaderNavigator;

public final class ReaderPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ReaderFragment fragment;
    public final int pageCount;
    /**
     * A Ref so the value lasts from the DRAGGING callback to the IDLE one. -1 means no drag since
     * the last idle.
     */
    public final Ref.IntRef dragStartPosition;

    public ReaderPageChangeListener(ReaderFragment fragment, int pageCount, Ref.IntRef dragStartPosition) {
        this.fragment = fragment;
        this.pageCount = pageCount;
        this.dragStartPosition = dragStartPosition;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        int currentPosition = this.fragment.getViewPager().getCurrentItem();
        switch (state) {
            case ViewPager2.SCROLL_STATE_IDLE:
                // Dragging past the last page opens the next chapter, past the first page the previous one
                if (this.dragStartPosition.element == this.pageCount - 1 && currentPosition == this.pageCount - 1) {
                    String nextId = this.fragment.getAdjacentChapterId(true);
                    if (nextId != null) {
                        ReaderNavigator.openReader(this.fragment, this.fragment.getMangaName(), this.fragment.getMangaKey(), nextId, this.fragment.getLanguage(), this.fragment.getReadType());
                    }
                } else if (this.dragStartPosition.element == 0 && currentPosition == 0) {
                    String previousId = this.fragment.getAdjacentChapterId(false);
                    if (previousId != null) {
                        ReaderNavigator.openReader(this.fragment, this.fragment.getMangaName(), this.fragment.getMangaKey(), previousId, this.fragment.getLanguage(), this.fragment.getReadType());
                    }
                }
                // The reset means an idle with no drag before it, such as one after a programmatic
                // page change, matches neither branch.
                this.dragStartPosition.element = -1;
                return;
            case ViewPager2.SCROLL_STATE_DRAGGING:
                this.dragStartPosition.element = currentPosition;
                return;
            default:
                // SETTLING is ignored. Only the drag start and the final idle position matter.
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.getCurrentPage().setValue(Integer.valueOf(position));
        // The position is published first, and launch returns without waiting for the coroutine.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressUpdateCoroutine(this.fragment, position, this.pageCount, null));
    }
}
