/*
 * Holds the app-wide module that supplies the application context; AppViewModelComponent reads
 * context() from here before it makes view models.
 */
package app.components;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's singleton component, written by hand in place of the one that Hilt's compiler
 * would generate: it holds the application context that the view models are made with.
 */
public final class AppSingletonComponent implements GeneratedComponent {
    public final ApplicationContextModule applicationContextModule;

    public AppSingletonComponent(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    public Context context() {
        // Delegates to the module on every call and caches nothing here.
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }
}
