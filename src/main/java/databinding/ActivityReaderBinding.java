/*
 * Binds only the reader activity's root ConstraintLayout, kept final and returned by getRoot; no
 * other view of the activity is reached through it.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of activity_reader that ReaderActivity uses. */
public final class ActivityReaderBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ActivityReaderBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
