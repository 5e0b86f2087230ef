/*
 * Keeps the end page's root LinearLayout and its exit and rewatch buttons as final fields, set
 * once in the constructor; getRoot returns the root.
 */
package bindings;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** The views of fragment_drama_end (the page after the last episode). */
public final class DramaEndBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * No listeners are set here, so the two buttons do nothing until wired elsewhere.
     */
    public final MaterialButton btnExit;
    public final MaterialButton btnRewatch;

    public DramaEndBinding(LinearLayout root, MaterialButton btnExit, MaterialButton btnRewatch) {
        this.root = root;
        this.btnExit = btnExit;
        this.btnRewatch = btnRewatch;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
