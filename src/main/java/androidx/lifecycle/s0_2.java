package androidx.lifecycle;

import com.google.android.gms.internal.measurement.h4_2;
import fragment.SavedStateProvider;
import runtime.Intrinsics;

public final class s0_2 implements LifecycleEventObserver, AutoCloseable {
    public boolean F;
    public final String D;
    public final r0_2 E;

    public s0_2(String key, r0_2 holder) {
        this.D = key;
        this.E = holder;
    }

    /**
     * Attaching twice throws. Reattaching works only after ON_DESTROY clears the flag.
     */
    public final void D(h4_2 registry, q_2 lifecycle) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        if (!this.F) {
            this.F = true;
            // Adds the lifecycle observer before registering the provider under key D.
            lifecycle.f(this);
            registry.v(this.D, (SavedStateProvider) this.E.a.savedStateProvider);
        } else {
            throw new IllegalStateException("Already attached to lifecycleOwner".toString());
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, o_2 event) {
        // On destroy the attached flag is cleared and the observer removes itself from the
        // source's lifecycle.
        if (event == o_2.ON_DESTROY) {
            this.F = false;
            source.getLifecycle().A(this);
        }
    }

    @Override
    public final void close() {
    }
}
