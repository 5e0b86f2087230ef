/*
 * Acts as a coroutine scope whose context is cancelled once its lifecycle is destroyed. If the
 * state is already DESTROYED at construction, it cancels at once. Otherwise each state change
 * checks the state, and on reaching DESTROYED it unregisters itself and cancels.
 */
package androidx.lifecycle;

import kotlin.coroutines.CoroutineContext;
import coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class r_2 implements LifecycleEventObserver, CoroutineScope {
    public final CoroutineContext coroutineContext;
    public final q_2 lifecycle;

    public r_2(q_2 lifecycle, CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        if (lifecycle.l() == p_2.DESTROYED) {
            BuildersKt.cancel(coroutineContext, null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, o_2 event) {
        q_2 lifecycle = this.lifecycle;
        // The state is at or below DESTROYED, so the scope stops observing before it cancels.
        if (lifecycle.l().compareTo(p_2.DESTROYED) <= 0) {
            lifecycle.A(this);
            BuildersKt.cancel(this.coroutineContext, null);
        }
    }
}
