/*
 * Backs a pager with one WatchFragment per chapter plus a final DramaEndFragment, giving each page
 * a stable id so the pager can keep or recreate fragments. The end page always sits at index
 * chapters.size() and uses a fixed id.
 */
package app.ui.drama;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorreza.drama.data.models.Chapter;

import app.drama.ui.DramaEndFragment;
import app.drama.ui.WatchFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Pages one fragment per chapter, followed by a closing page.
 */
public final class ChapterPagerAdapter extends FragmentStateAdapter {
    public final String bookId;
    public final List<Chapter> chapters;
    public ChapterPagerAdapter(AppCompatActivity activity, String bookId, List<Chapter> chapters) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        Intrinsics.checkNotNullParameter(chapters, "chapters");
        this.bookId = bookId;
        this.chapters = chapters;
    }

    @Override
    public final int getItemCount() {
        // Example: 5 chapters give 6 pages, positions 0 to 4 for chapters and 5 for the end page.
        return this.chapters.size() + 1;
    }

    @Override
    public final long getItemId(int position) {
        if (position == this.chapters.size()) {
            return 68795L;
        }
        // A chapter's id is the hash of its string id, so it stays the same when chapters move
        // position.
        return this.chapters.get(position).getId().hashCode();
    }

    /**
     * Must agree with getItemId: true for any current chapter's hash or the end-page id; with no
     * chapters only the end id matches.
     */
    @Override
    public final boolean containsItem(long itemId) {
        List<Chapter> chapters = this.chapters;
        if (!chapters.isEmpty()) {
            Iterator<Chapter> iterator = chapters.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId().hashCode() == itemId) {
                    return true;
                }
            }
        }
        return itemId == 68795;
    }

    @Override
    public final Fragment createFragment(int position) {
        int viewType = this.getItemViewType(position);
        if (viewType == 0) {
            // Type 0 occurs only for positions below size, so get(position) stays in range.
            String chapterId = this.chapters.get(position).getId();
            String bookIdArg = this.bookId;

            Intrinsics.checkNotNullParameter(bookIdArg, "bookId");
            Intrinsics.checkNotNullParameter(chapterId, "chapterId");
            Fragment watchFragment = new WatchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("arg_book_id", bookIdArg);
            bundle.putString("arg_chapter_id", chapterId);
            // The page position travels with the fragment together with the book and chapter ids.
            bundle.putInt("arg_chapter_position", position);
            watchFragment.setArguments(bundle);
            return watchFragment;
        } else if (viewType == 1) {
            return new DramaEndFragment();
        } else {
            // Not reached through this class, since getItemViewType returns only 0 or 1.
            throw new IllegalStateException("Invalid view type");
        }
    }

    @Override
    public final int getItemViewType(final int position) {
        // Only the last position is the end page; every other position is a chapter.
        if (position == this.chapters.size()) {
            return 1;
        }
        return 0;
    }

}
