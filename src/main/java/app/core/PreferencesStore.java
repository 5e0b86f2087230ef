/*
 * Holds a serializer, an initializer and a factory built as UiCallbacks with argument 0. The
 * static activeFiles set is guarded by lock, and SwitchTask case 0 removes entries from it.
 */
package app.core;

import java.util.LinkedHashSet;

public final class PreferencesStore {
    public static final LinkedHashSet activeFiles = new LinkedHashSet<>();
    public static final Object lock = new Object();
    public final DataSerializer store;
    public final eg.l factory;
    public final eg.a_2 initializer;

    public PreferencesStore(DataSerializer store, eg.a_2 initializer) {
        UiCallbacks function1 = new UiCallbacks(0);
        this.store = store;
        factory = function1;
        this.initializer = initializer;
    }
}
