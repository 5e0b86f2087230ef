/*
 * Names javax.inject providers of plain Object, the type DoubleCheck both implements and wraps.
 */
package app.di2;

public interface InstanceProvider extends javax.inject.Provider<Object> {
}
