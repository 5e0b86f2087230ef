/*
 * Finishes the drama screen on back, whether back arrives through the platform dispatcher or the
 * AndroidX one.
 */
package app.ui.drama;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedCallback;

import com.lorreza.drama.ui.DramaActivity;

/**
 * The DramaActivity case of BackCallback (API 33 and up) and of PredictiveBackHandler (below 33):
 * back finishes the activity.
 */
public final class DramaBackCallback extends OnBackPressedCallback implements OnBackInvokedCallback {
    public final DramaActivity target;

    public DramaBackCallback(DramaActivity target) {
        // true enables the callback at once, so it takes back presses from the start.
        super(true);
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        Activity activity = target;
        activity.finish();
    }

    @Override
    public final void handleOnBackPressed() {
        // Both back paths run the same action, so they always end the same way.
        onBackInvoked();
    }
}
