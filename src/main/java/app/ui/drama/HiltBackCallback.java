/*
 * Sends back presses to the Hilt activity's handleBack(), from either back dispatcher.
 */
package app.ui.drama;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedCallback;

import app.player.HiltActivity;

/**
 * The HiltActivity case of BackCallback (API 33 and up) and of PredictiveBackHandler (below 33):
 * back goes to the activity's handleBack().
 */
public final class HiltBackCallback extends OnBackPressedCallback implements OnBackInvokedCallback {
    public final HiltActivity target;

    public HiltBackCallback(HiltActivity target) {
        // Enabled from construction, so it receives back presses straight away.
        super(true);
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        target.handleBack();
    }

    @Override
    public final void handleOnBackPressed() {
        // Delegates, so both back paths reach handleBack() the same way.
        onBackInvoked();
    }
}
