/*
 * Registers a handle's saved-state provider under a key, and observes the lifecycle so that it can
 * be attached only once until destruction. A second attach throws. ON_DESTROY clears the flag and
 * removes the observer, after which attachToLifecycle may run again.
 */
package androidx.lifecycle;

import com.google.android.gms.internal.measurement.h4_2;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;
import kotlin.jvm.internal.Intrinsics;

public final class s0_2 implements LifecycleEventObserver, AutoCloseable {
    public boolean isAttached;
    public final String key;
    public final r0_2 handle;

    public s0_2(String key, r0_2 handle) {
        this.key = key;
        this.handle = handle;
    }

    public final void attachToLifecycle(h4_2 registry, q_2 lifecycle) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        if (!this.isAttached) {
            this.isAttached = true;
            // Adds the lifecycle observer before registering the provider under the key.
            lifecycle.f(this);
            registry.v(this.key, (SavedStateProvider) this.handle.impl.savedStateProvider);
        } else {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, o_2 event) {
        // All events other than ON_DESTROY are ignored.
        if (event == o_2.ON_DESTROY) {
            this.isAttached = false;
            source.getLifecycle().A(this);
        }
    }

    @Override
    public final void close() {
    }
}
