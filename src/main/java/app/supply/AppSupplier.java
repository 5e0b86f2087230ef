/*
 * Carries the application object that the singleton component is built for.
 */
package app.supply;

/** Holds the application that the singleton component is built for. */
public final class AppSupplier {
    public final Object owner;

    public AppSupplier(Object owner) {
        this.owner = owner;
    }
}
