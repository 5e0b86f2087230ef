/*
 * Binds the manga_state panel that a screen includes, starting from that screen's root. bind finds
 * the panel by its stateView id, then looks up the progress bar, message block, title, subtitle
 * and retry button inside it. The constructor is private, so bind is the only way to build one.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorreza.R;

/** The views of manga_state, the loading / message panel that a screen includes. */
public final class StateBinding implements ViewBinding {
    public final FrameLayout root;
    public final ProgressBar stateLoading;
    public final LinearLayout stateMessage;
    public final TextView stateTitle;
    public final TextView stateSubtitle;
    public final MaterialButton stateRetry;

    private StateBinding(FrameLayout root, ProgressBar stateLoading, LinearLayout stateMessage, TextView stateTitle,
                         TextView stateSubtitle, MaterialButton stateRetry) {
        this.root = root;
        this.stateLoading = stateLoading;
        this.stateMessage = stateMessage;
        this.stateTitle = stateTitle;
        this.stateSubtitle = stateSubtitle;
        this.stateRetry = stateRetry;
    }

    /** Binds the manga_state panel included in the screen whose root is given. */
    public static StateBinding bind(View screenRoot) {
        // findChildViewById searches the views below screenRoot, not screenRoot itself, so the
        // panel must be included inside the screen rather than be its root.
        FrameLayout root = ViewBindings.findChildViewById(screenRoot, R.id.stateView);
        // Only the panel is required; if it is missing, bind throws NullPointerException with the
        // resource name of the stateView id.
        if (root == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + screenRoot.getResources().getResourceName(R.id.stateView));
        }
        // The inner views are looked up only inside the panel and are not checked; any that is
        // missing leaves its field null.
        return new StateBinding(root, root.findViewById(R.id.stateLoading), root.findViewById(R.id.stateMessage),
                root.findViewById(R.id.stateTitle), root.findViewById(R.id.stateSubtitle),
                root.findViewById(R.id.stateRetry));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
