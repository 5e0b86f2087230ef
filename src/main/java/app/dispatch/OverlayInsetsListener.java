/*
 * Receives window insets and turns the combined system-bar and cutout insets into padding on the
 * stored view.
 */
package app.dispatch;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * A watch page's insets listener (IndexedCallback kind 15): keeps the page's view, with its
 * controls, clear of the system bars and cutout that reach it.
 */
public final class OverlayInsetsListener implements OnApplyWindowInsetsListener {
    public final View view;

    public OverlayInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The combined types give, on each side, the larger of the two. Example: a 24 px status
        // bar and an 80 px cutout on top give 80.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Padding goes on the stored view, not on the v argument the insets arrived at.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}
