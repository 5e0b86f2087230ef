/*
 * Records the tab chosen in the browse screen's range pager, then reloads the list for it.
 */
package app.ui.drama;

import androidx.viewpager2.widget.ViewPager2;

import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.ui.browse.BrowseFragment;

/**
 * The BrowseFragment case of CallbackDispatcher (kind 2): keeps the selected range tab of the
 * current read type.
 */
public final class BrowsePageCallback extends ViewPager2.OnPageChangeCallback {
    public final BrowseFragment fragment;

    public BrowsePageCallback(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
        BrowseFragment browseFragment = this.fragment;
        // Only the active mode's index changes. Selecting tab 2 in chapter mode sets chapterIndex
        // to 2 and leaves volumeIndex as it was, so each mode keeps its own last tab.
        if (browseFragment.readType == ReadType.CHAPTERS) {
            // In chapter mode the position is stored as a chapter index, otherwise as a
            // volume index. The list is then reloaded.
            browseFragment.chapterIndex = position;
        } else {
            browseFragment.volumeIndex = position;
        }
        // The reload runs in both modes, after the index is set, so it sees the new tab.
        browseFragment.reloadChapters();
    }
}
