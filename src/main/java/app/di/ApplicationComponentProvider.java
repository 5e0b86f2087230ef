package app.di;

import app.components.AppSingletonComponent;
import app.supply.AppSupplier;

import com.lorreza.LorreZa;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/** Application-level Hilt component, lazily initialised & thread-safe. */
public final class ApplicationComponentProvider implements GeneratedComponentManager<Object> {

    public final AppSupplier appModule;
    public volatile AppSingletonComponent component;
    public final Object lock = new Object();

    public ApplicationComponentProvider(AppSupplier appModule) {
        this.appModule = appModule;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field: only the first caller builds the
        // component, and later callers return it without taking the lock.
        if ((AppSingletonComponent) component == null) {
            synchronized (lock) {
                if ((AppSingletonComponent) component == null) {
                    // The cast requires appModule.owner to be the LorreZa application;
                    // otherwise it throws ClassCastException.
                    ApplicationContextModule m = new ApplicationContextModule((LorreZa) appModule.owner);
                    component = new AppSingletonComponent(m);
                }
            }
        }
        return (AppSingletonComponent) component;
    }
}
