/*
 * Caches the first result of the wrapped provider, so every later get returns that same object. It
 * uses double-checked locking over the two volatile fields, where instance holding UNINITIALIZED
 * means no value yet.
 */
package app.di2;

public final class DoubleCheck implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceProvider provider;
    public volatile Object instance;

    @Override // javax.inject.Provider
    public final Object get() {
        Object current = this.instance;
        if (current == UNINITIALIZED) {
            synchronized (this) {
                current = this.instance;
                if (current == UNINITIALIZED) {
                    Object created = this.provider.get();
                    Object existing = this.instance;
                    // A reentrant call from inside provider.get may already have stored a value. A
                    // different object there signals a cycle, while the same object is accepted.
                    if (existing != UNINITIALIZED && existing != created) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + existing + " & " + created + ". This is likely due to a circular dependency.");
                    }
                    this.instance = created;
                    // The provider is dropped once a value is stored, because instance is no
                    // longer UNINITIALIZED and the provider is never called again.
                    this.provider = null;
                    current = created;
                }
            }
        }
        return current;
    }
}
