/*
 * Stores a RecyclerView as both root and recyclerView; callers may pass the same list twice, and
 * getRoot returns whichever was given as root.
 */
package databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** fragment_chapters (and fragment_volumes): the root is the list itself. */
public final class ChaptersBinding implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    public ChaptersBinding(RecyclerView root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }
}
