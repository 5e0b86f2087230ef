package app.di;

import androidx.lifecycle.ViewModel;

import app.components.AppRetainedComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * ActivityComponentProvider reads both fields after fetching this holder through the provider
 * built in createViewModelProvider.
 */
public final class ViewModelComponentHolder extends ViewModel {

    public final AppRetainedComponent componentManager;
    public final SavedStateHandleHolder stateHolder;

    public ViewModelComponentHolder(AppRetainedComponent componentManager,
                                    SavedStateHandleHolder stateHolder) {
        this.componentManager = componentManager;
        this.stateHolder = stateHolder;
    }

    @Override
    public final void onCleared() {
        AppRetainedComponent holder = EntryPoints.get(componentManager, AppRetainedComponent.class);
        ((RetainedLifecycleImpl) holder.lifecycleProvider.get())
                .dispatchOnCleared();
    }

}
