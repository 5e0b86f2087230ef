/*
 * Reaches the top callback through the decor view's ViewRootImpl dispatcher, so the activity's
 * window must already be attached, as it is after setup().
 */
package com.lorreza.testing;

import android.app.Activity;

/** Presses back as a device with predictive back does: the window's top OnBackInvokedCallback runs. */
public final class Back {
    private Back() {
    }

    public static void press(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
    }
}
