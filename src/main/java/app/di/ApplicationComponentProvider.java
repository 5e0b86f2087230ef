package app.di;

import app.components.AppSingletonComponent;
import app.supply.AppSupplier;

import com.lorreza.LorreZa;

/** Application-level Hilt component, lazily initialised & thread-safe. */
public final class ApplicationComponentProvider implements mf.b_2 {

    public final AppSupplier appModule;
    public volatile AppSingletonComponent component;
    public final Object lock = new Object();

    public ApplicationComponentProvider(AppSupplier appModule) {
        this.appModule = appModule;
    }

    @Override
    public final Object a() {
        // Double-checked locking on the volatile field: only the first caller builds the
        // component, and later callers return it without taking the lock.
        if ((AppSingletonComponent) component == null) {
            synchronized (lock) {
                if ((AppSingletonComponent) component == null) {
                    lf.a_2 m = new lf.a_2();
                    // The cast requires appModule.owner to be the LorreZa application;
                    // otherwise it throws ClassCastException.
                    m.a = (LorreZa) appModule.owner;
                    component = new AppSingletonComponent(m);
                }
            }
        }
        return (AppSingletonComponent) component;
    }
}
