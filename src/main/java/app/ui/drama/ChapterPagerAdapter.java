package app.ui.drama;

import android.os.Bundle;

import com.lorreza.drama.data.models.Chapter;

import app.drama.ui.DramaEndFragment;
import app.drama.ui.WatchFragment;

import fg.i_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import k1.w_2;

/**
 * Pages one fragment per chapter, followed by a closing page.
 */
public final class ChapterPagerAdapter extends r5.a_2 {
    public final String bookId;
    public final List<Chapter> chapters;
    public ChapterPagerAdapter(j.g_2 activity, String bookId, List<Chapter> chapters) {
        super(activity.o(), activity.D);
        i_2.e(chapters, "chapters");
        this.bookId = bookId;
        this.chapters = chapters;
    }

    @Override
    public final int a() {
        // One extra closing page follows the chapters, so an empty list still yields one page.
        return this.chapters.size() + 1;
    }

    @Override
    public final long b(int position) {
        if (position == this.chapters.size()) {
            // The closing page keeps a fixed id whatever the chapter list holds.
            return 68795L;
        }
        return this.chapters.get(position).getId().hashCode();
    }

    @Override
    public final boolean n(long j) {
        List<Chapter> chapters = this.chapters;
        if (!(chapters instanceof Collection) || !chapters.isEmpty()) {
            Iterator iterator = chapters.iterator();
            while (iterator.hasNext()) {
                if (((Chapter) iterator.next()).getId().hashCode() == j) {
                    return true;
                }
            }
        }
        return j == 68795;
    }

    @Override
    public final w_2 o(int i) {
        int viewType = this.c(i);
        if (viewType == 0) {
            // Type 0 occurs only for positions below size, so get(i) stays in range.
            String chapterId = this.chapters.get(i).getId();
            String bookIdArg = this.bookId;

            i_2.e(bookIdArg, "bookId");
            i_2.e(chapterId, "chapterId");
            w_2 watchFragment = new WatchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("arg_book_id", bookIdArg);
            bundle.putString("arg_chapter_id", chapterId);
            bundle.putInt("arg_chapter_position", i);
            watchFragment.R(bundle);
            return watchFragment;
        } else if (viewType == 1) {
            return new DramaEndFragment();
        } else {
            throw new IllegalStateException("Invalid view type");
        }
    }

    @Override
    public final int c(final int position) {
        // The position just past the last chapter is the closing page.
        if (position == this.chapters.size()) {
            return 1;
        }
        return 0;
    }

}
