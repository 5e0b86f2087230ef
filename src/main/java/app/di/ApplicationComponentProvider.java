/*
 * Builds the application singleton component on the first request from an ApplicationContextModule
 * that wraps the supplier's owner. Every later call returns that same instance.
 */
package app.di;

import app.components.AppSingletonComponent;
import app.supply.AppSupplier;

import com.lorreza.LorreZa;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/** Application-level Hilt component, lazily initialised & thread-safe. */
public final class ApplicationComponentProvider implements GeneratedComponentManager<Object> {

    public final AppSupplier supplier;
    public volatile AppSingletonComponent component;
    public final Object lock = new Object();

    public ApplicationComponentProvider(AppSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids taking the lock once the component is built, and volatile
        // makes the finished reference visible to other threads.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    // The cast requires supplier.owner to be the LorreZa application;
                    // otherwise it throws ClassCastException.
                    ApplicationContextModule module = new ApplicationContextModule((LorreZa) supplier.owner);
                    component = new AppSingletonComponent(module);
                }
            }
        }
        return component;
    }
}
