/*
 * Tells Hilt's view model factory which view models it can make and how. keys() names the classes,
 * and Hilt routes a request for any of them to getHiltViewModelMap, whose provider builds the view
 * model. The Builder collects the saved state handle and lifecycle that Hilt passes for each view
 * model, then yields a component over the shared singleton and retained components. The map and
 * the key set must name the same classes, because a key that has no provider fails when that view
 * model is requested.
 */
package app.components;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.reader.PlayerController;
import app.reader.PreferenceStore;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The view model component: how each of the app's Hilt view models is made. A class that is not
 * listed here is made by the activity's default factory.
 */
public final class AppViewModelComponent implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final AppSingletonComponent singletonComponent;
    public final AppRetainedComponent retainedComponent;
    public final SavedStateHandle savedStateHandle;
    public final ViewModelLifecycle viewModelLifecycle;

    public AppViewModelComponent(AppSingletonComponent singletonComponent, AppRetainedComponent retainedComponent,
                                 SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        this.savedStateHandle = savedStateHandle;
        this.viewModelLifecycle = viewModelLifecycle;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The context is read once, when the map is built, and the provider captures it.
        Context context = singletonComponent.context();
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        // Each get makes a new PlayerController with its own PreferenceStore; keeping a single
        // instance is up to the view model store.
        map.put(PlayerController.class, () -> new PlayerController(new PreferenceStore(context)));
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here is made through an assisted factory.
        return Collections.emptyMap();
    }

    /** The classes that getHiltViewModelMap makes. */
    public static Map<Class<?>, Boolean> keys() {
        // Builds a new map on each call; adding a view model means adding its class here and a
        // provider in getHiltViewModelMap.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        keys.put(PlayerController.class, true);
        return keys;
    }

    public static final class Builder implements ViewModelComponentBuilder {
        public final AppSingletonComponent singletonComponent;
        public final AppRetainedComponent retainedComponent;
        public SavedStateHandle savedStateHandle;
        public ViewModelLifecycle viewModelLifecycle;

        public Builder(AppSingletonComponent singletonComponent, AppRetainedComponent retainedComponent) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = lifecycle;
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Passes whatever was set; a setter that was never called leaves its field null in the
            // component.
            return new AppViewModelComponent(singletonComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
        }
    }
}
