/*
 * Supplies an activity's view model factory. It keeps the app-wide and retained components, and
 * each time Hilt asks, it builds a factory from AppViewModelComponent's key set and a fresh
 * builder over those two components. Every view model component made for this activity therefore
 * shares one retained component.
 */
package app.components;

import app.player.HiltActivityInjector;
import app.reader.ReaderActivityInjector;
import app.ui.drama.DramaActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * An activity's component: it injects the app's activities and hands Hilt's view model factory
 * the app's view models (AppViewModelComponent).
 */
public final class AppActivityComponent implements GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        HiltActivityInjector, DramaActivityInjector, ReaderActivityInjector {
    public final AppSingletonComponent singletonComponent;
    public final AppRetainedComponent retainedComponent;

    public AppActivityComponent(AppSingletonComponent singletonComponent, AppRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory object from a fresh key map and a fresh builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                AppViewModelComponent.keys(), new AppViewModelComponent.Builder(singletonComponent, retainedComponent));
    }
}
