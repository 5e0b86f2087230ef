/*
 * Holds a mode and a host for back handling: only mode 2 reacts to a cancelled back gesture,
 * cancelling the n0 host's pending transition, and setEnabled pushes the enabled flag to each
 * registered callback. The start, progress and invoke hooks do nothing.
 */
package app.ui.drama;

import android.util.Log;

import e.w_2;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import k1.n0;

public final class PredictiveBackHandler {

    public int mode;
    public Object host;
    public final ArrayList callbacks = new ArrayList<>();
    public boolean enabled;
    public final CopyOnWriteArrayList cancelCallbacks;

    /**
     * Chained through the boolean constructor, so this form starts disabled while the activity
     * form starts enabled.
     */
    public PredictiveBackHandler(int mode, Object host) {
        this(false);
        this.mode = mode;
        this.host = host;
    }

    public void handleBackCancelled() {
        switch (this.mode) {
            case 2: {
                n0 fragmentManager = (n0) this.host;
                // Each debug message is written only when n0.L(3) returns true.
                if (n0.L(3)) {
                    Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = " + true + " fragment manager " + fragmentManager);
                }
                if (n0.L(3)) {
                    Log.d("FragmentManager", "cancelBackStackTransition for transition " + fragmentManager.h);
                }
                k1.a_2 transition = fragmentManager.h;
                // With no pending transition nothing happens, so a repeated cancel after h is
                // cleared does nothing.
                if (transition != null) {
                    transition.s = false;
                    transition.d();
                    k1.a_2 transition2 = fragmentManager.h;
                    a2.f_2 task = new a2.f_2(25, fragmentManager);
                    // The task list is created on first use before the task is queued.
                    if (transition2.q == null) {
                        transition2.q = new ArrayList();
                    }
                    transition2.q.add(task);
                    fragmentManager.h.e();
                    // i is true only while z(true) and F() run, and h is cleared last so the
                    // cancelled transition is not reused.
                    fragmentManager.i = true;
                    fragmentManager.z(true);
                    fragmentManager.F();
                    fragmentManager.i = false;
                    fragmentManager.h = null;
                }
                return;
            }
            default:
                return;
        }
    }

    public final void onBackInvoked() {
    }

    public final void onBackProgressed(final e.b_2 backEvent) {
    }

    public final void onBackStarted(final e.b_2 backEvent) {
    }

    public final void setEnabled(final boolean b) {
        this.enabled = b;
        ArrayList callbacks = this.callbacks;
        int size = callbacks.size();
        for (int index = 0; index < size; ++index) {
            w_2 callback = (w_2) callbacks.get(index);
            boolean b2 = false;
            // Each callback ends enabled only if its own e flag and the new value are both true;
            // for example e true with b false disables it.
            if (callback.e && b) {
                b2 = true;
            }
            // Listeners are notified only on a real change, and only when both c and its E are
            // non-null.
            if (callback.b != b2) {
                callback.b = b2;
                c6.h_2 listener = callback.c;
                if (listener != null) {
                    m4.e_2 observer = (m4.e_2) listener.E;
                    if (observer != null) {
                        observer.b();
                    }
                }
            }
        }
    }

    public PredictiveBackHandler(j.g_2 activity, int mode) {
        this(true);
        this.mode = mode;
        this.host = activity;
    }

    public PredictiveBackHandler(final boolean enabled) {
        this.enabled = enabled;
        this.cancelCallbacks = new CopyOnWriteArrayList<>();
    }

}
