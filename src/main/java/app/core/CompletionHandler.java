/*
 * Runs one of two callbacks chosen by kind, with first, second and third holding the objects that
 * callback needs. Kind 0 reacts to a completion cause. It reports the throwable to a
 * DispatchAction, hands it to the actor's message queue, then passes each element still queued,
 * along with the throwable, to the UndeliveredHandler. Any other kind receives a lifecycle owner.
 * If the owner is non-null and the fragment's d0 is not among the navigator's pending entries, the
 * object built by navigator.i for the entry is passed to the view lifecycle's f.
 */
package app.core;

import java.util.ArrayList;

public final class CompletionHandler implements eg.l {

    public final int kind;

    public final Object first, second, third;

    public CompletionHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object a(Object value) {
        switch (this.kind) {
            case 0:
                DispatchAction onComplete = (DispatchAction) this.first;
                c6.h_2 actor = (c6.h_2) this.second;
                UndeliveredHandler onUndelivered = (UndeliveredHandler) this.third;
                Throwable throwable = (Throwable) value;
                // onComplete sees the throwable before the queue does.
                onComplete.a(throwable);
                rg.e_2 messageQueue = (rg.e_2) actor.F;
                messageQueue.i(throwable, false);

                // Hand every message still queued to the undelivered handler.
                while (true) {
                    // Elements are taken one at a time; a null result or an rg.k instance ends the
                    // loop and the method returns.
                    Object nextNode = messageQueue.d();
                    if (nextNode instanceof rg.k) {
                        nextNode = null;
                    }

                    if (nextNode == null) {
                        return qf.m_2.a;
                    }

                    onUndelivered.g(nextNode, throwable);
                }
            default:
                k4.f_2 navigator = (k4.f_2) this.first;
                k1.w_2 fragment = (k1.w_2) this.second;
                i4.i_2 entry = (i4.i_2) this.third;
                androidx.lifecycle.w_2 owner = (androidx.lifecycle.w_2) value;
                boolean found = false;
                ArrayList pending = navigator.g;
                // found stays false for an empty list; otherwise it becomes true as soon as any
                // pending pair's D equals the fragment's d0.
                if (pending != null && pending.isEmpty()) {
                    found = false;
                } else {
                    for (Object item : pending) {
                        if (fg.i_2.a(((qf.g_2) item).D, fragment.d0)) {
                            found = true;
                            break;
                        }
                    }
                }

                // A null owner, or a fragment that is still pending, leaves the view lifecycle
                // untouched.
                if (owner != null && !found) {
                    k1.v0_2 viewLifecycleOwner = fragment.n();
                    viewLifecycleOwner.e();
                    androidx.lifecycle.y_2 lifecycle = viewLifecycleOwner.G;
                    // Only a view lifecycle in state CREATED or later gets the call.
                    if (lifecycle.H.compareTo(androidx.lifecycle.p_2.CREATED) >= 0) {
                        lifecycle.f((androidx.lifecycle.v_2) navigator.i.a(entry));
                    }
                }

                return qf.m_2.a;
        }
    }

}
