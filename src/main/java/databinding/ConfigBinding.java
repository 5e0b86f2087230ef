/*
 * Keeps the config screen's root and its update panel: the panel container, its title, and the
 * update and exit buttons, all final and set once. The two MaterialButtons are passed next to each
 * other, exit first, so swapping them compiles and swaps their roles.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** The views of fragment_config that ConfigFragment uses. */
public final class ConfigBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton exitUpdateButton;
    public final MaterialButton updateButton;
    public final TextView updateTitle;
    public final LinearLayout updateView;

    public ConfigBinding(ConstraintLayout root, MaterialButton exitUpdateButton, MaterialButton updateButton,
                         TextView updateTitle, LinearLayout updateView) {
        this.root = root;
        this.exitUpdateButton = exitUpdateButton;
        this.updateButton = updateButton;
        this.updateTitle = updateTitle;
        this.updateView = updateView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
