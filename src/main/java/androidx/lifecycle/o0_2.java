/*
 * Routes lifecycle events from an activity to its LifecycleRegistry, and attaches a ReportFragment
 * under a fixed tag. dispatch does nothing unless the activity is a LifecycleOwner whose lifecycle
 * is a LifecycleRegistry. injectIfNeededIn first registers activity callbacks on API 29 and above,
 * then adds the fragment only when none is tagged yet.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import kotlin.jvm.internal.Intrinsics;

public abstract class o0_2 {
    public static void dispatch(Activity activity, o_2 event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (activity instanceof LifecycleOwner) {
            q_2 lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    public static void injectIfNeededIn(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new ReportFragment.LifecycleCallbacks());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the add at once rather than later, so the fragment is in place when this method
            // returns.
            fragmentManager.executePendingTransactions();
        }
    }
}
