package app.player;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets as padding to the view.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets insets1 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(insets1.left, insets1.top, insets1.right, insets1.bottom);

        return insets;
    }


}
