/*
 * Runs the reader activity's one-time injection step when its context first becomes available.
 */
package app.ui.drama;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorreza.manga.ui.activities.ReaderActivity;

import app.reader.ReaderActivityInjector;

/**
 * The ReaderActivity case of LifecycleCallback (kind 2): injects the activity once, when its
 * context is available.
 */
public final class ReaderInjectCallback implements OnContextAvailableListener {

    public final ReaderActivity host;

    public ReaderInjectCallback(ReaderActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ReaderActivity readerActivity = this.host;
        // Checked and set before the cast, so the step runs at most once per activity.
        if (!readerActivity.injected) {
            // The cast only checks that the component implements ReaderActivityInjector, which
            // declares no members; a component of another type throws ClassCastException.
            readerActivity.injected = true;
            ((ReaderActivityInjector) readerActivity.generatedComponent()).getClass();
        }
    }
}
