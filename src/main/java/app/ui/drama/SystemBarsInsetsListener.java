/*
 * Pads the root view by the system bar insets and stops those insets there.
 */
package app.ui.drama;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * DramaActivity's root insets listener: under edge-to-edge, the root keeps its content clear of
 * the system bars.
 */
public final class SystemBarsInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // For example, a 24 px status bar and a 48 px navigation bar give padding 0, 24, 0, 48.
        // Any padding set earlier on the view is replaced.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // CONSUMED keeps the insets from reaching child views, so they do not pad for the bars a
        // second time.
        return WindowInsetsCompat.CONSUMED;
    }
}
