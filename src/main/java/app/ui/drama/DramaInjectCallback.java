/*
 * Runs the drama activity's one-time injection step when its context first becomes available.
 */
package app.ui.drama;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorreza.drama.ui.DramaActivity;

/**
 * The DramaActivity case of LifecycleCallback: injects the activity once, when its context is
 * available.
 */
public final class DramaInjectCallback implements OnContextAvailableListener {

    public final DramaActivity host;

    public DramaInjectCallback(DramaActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag lives on DramaBaseActivity, and DramaActivity is assigned to that type
        // here.
        DramaBaseActivity dramaBaseActivity = this.host;
        // The injected flag makes injection run at most once per activity, even if the
        // callback fires again.
        if (!dramaBaseActivity.injected) {
            // The flag is set first. The cast that follows only checks that the generated
            // component implements DramaActivityInjector, which declares no members, so no fields
            // are set. A component of another type throws ClassCastException.
            dramaBaseActivity.injected = true;
            ((DramaActivityInjector) dramaBaseActivity.generatedComponent()).getClass();
        }
    }
}
