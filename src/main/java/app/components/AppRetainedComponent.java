/*
 * Holds what one activity's retained scope needs: the app-wide component, the saved state handle
 * holder passed in, and one retained lifecycle made in the constructor.
 */
package app.components;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Provider;

/**
 * The component that outlives an activity's configuration changes (held by its
 * ViewModelComponentHolder), with the retained lifecycle that is cleared with it.
 */
public final class AppRetainedComponent implements GeneratedComponent {
    public final AppSingletonComponent singletonComponent;
    /**
     * Points at itself, so code that reads retainedComponent gets this same instance.
     */
    public final AppRetainedComponent retainedComponent = this;
    public final SavedStateHandleHolder savedStateHandleHolder;
    public final Provider<Object> lifecycleProvider;

    public AppRetainedComponent(AppSingletonComponent singletonComponent, SavedStateHandleHolder savedStateHandleHolder) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandleHolder = savedStateHandleHolder;
        RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();
        // The lambda captures a single lifecycle, so every get returns that same instance for as
        // long as this component lives.
        this.lifecycleProvider = () -> lifecycle;
    }
}
