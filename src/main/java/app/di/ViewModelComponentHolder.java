/*
 * ViewModel that keeps the retained component and saved-state holder alive across activity
 * recreation, because the ViewModelStore outlives configuration changes.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import app.components.AppRetainedComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ViewModelComponentHolder extends ViewModel {

    public final AppRetainedComponent retainedComponent;
    public final SavedStateHandleHolder stateHolder;

    public ViewModelComponentHolder(AppRetainedComponent retainedComponent,
                                    SavedStateHandleHolder stateHolder) {
        this.retainedComponent = retainedComponent;
        this.stateHolder = stateHolder;
    }

    /**
     * Runs when the store is cleared for good. It looks up the retained lifecycle through the
     * component, which must be a RetainedLifecycleImpl for the cast, and dispatches its cleared
     * event to the listeners.
     */
    @Override
    public final void onCleared() {
        AppRetainedComponent holder = EntryPoints.get(retainedComponent, AppRetainedComponent.class);
        ((RetainedLifecycleImpl) holder.lifecycleProvider.get())
                .dispatchOnCleared();
    }

}
