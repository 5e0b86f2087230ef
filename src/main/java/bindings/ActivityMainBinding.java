/*
 * Holds the main screen's root and three of its views as final fields, so callers reach them
 * directly; getRoot returns the ConstraintLayout root.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of activity_main that MainActivity uses. */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView addBtn;
    public final RecyclerView embedsList;
    public final TextView noEmbeds;

    /**
     * The constructor does no lookup and only stores the references, so each argument must already
     * be the right view from the inflated layout.
     */
    public ActivityMainBinding(ConstraintLayout root, ImageView addBtn, RecyclerView embedsList, TextView noEmbeds) {
        this.root = root;
        this.addBtn = addBtn;
        this.embedsList = embedsList;
        this.noEmbeds = noEmbeds;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
