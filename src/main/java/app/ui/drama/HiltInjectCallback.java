/*
 * Runs the Hilt activity's one-time injection step when its context first becomes available.
 */
package app.ui.drama;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.player.HiltActivity;
import app.player.HiltActivityInjector;

/**
 * The HiltActivity case of LifecycleCallback: injects the activity once, when its context is
 * available.
 */
public final class HiltInjectCallback implements OnContextAvailableListener {

    public final HiltActivity host;

    public HiltInjectCallback(HiltActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivity hiltActivity = this.host;
        // The flag keeps the step to one run per activity, even if the callback fires again.
        if (!hiltActivity.injected) {
            // The cast only checks the generated component's type; a component of another type
            // throws ClassCastException.
            hiltActivity.injected = true;
            ((HiltActivityInjector) hiltActivity.generatedComponent()).getClass();
        }
    }
}
