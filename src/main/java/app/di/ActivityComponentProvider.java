/*
 * Supplies Hilt components for one activity in two roles chosen by kind. Kind 0 lazily builds the
 * activity component and creates a kind-1 provider as its source. Kind 1 fetches the retained
 * component from a ViewModelComponentHolder in the activity's ViewModelStore, so that component
 * survives configuration changes. Both roles use double-checked locking on a volatile field, so
 * each provider builds its component once.
 */
package app.di;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.components.AppActivityComponent;
import app.components.AppRetainedComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityComponentProvider implements GeneratedComponentManager<Object> {
    public final int kind;

    public volatile GeneratedComponent component;
    public final Object lock = new Object();

    /**
     * The casts in generatedComponent, createActivityComponent and getExtrasHolder depend on this
     * being the activity for kind 1 and the inner provider otherwise.
     */
    public final Object source; // ActivityComponentProvider | Activity

    public final AppCompatActivity activity;

    public ActivityComponentProvider(AppCompatActivity activity, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1 -> { // ViewModel holder
                this.activity = activity;
                source = activity;
            }
            default -> { // Activity component
                this.activity = activity;
                source = new ActivityComponentProvider(activity, 1);
            }
        }
    }

    @Override public final Object generatedComponent() {
        switch (kind) {
            case 0 -> {
                if (component == null) {
                    synchronized (lock) {
                        // This second check, made under the lock, stops two threads that both
                        // passed the first check from building twice.
                        if (component == null)
                            component = createActivityComponent();
                    }
                }
                return (AppActivityComponent) component;
            }
            default -> {
                if (component == null) {
                    synchronized (lock) {
                        if (component == null)
                            component = ((ViewModelComponentHolder)
                                    createViewModelProvider(activity, (AppCompatActivity) source)
                                            .get(ViewModelComponentHolder.class)
                            ).retainedComponent;
                    }
                }
                return (AppRetainedComponent) component;
            }
        }
    }

    public AppActivityComponent createActivityComponent() {
        // Fails fast when the application is not a Hilt application. A plain Application class
        // suggests the manifest lacks the class name; any other class is reported as found.
        if (!(activity.getApplication() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(
                    "Hilt Activity must be attached to an @HiltAndroidApp Application. " +
                            (Application.class.equals(activity.getApplication().getClass())
                                    ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                                    : "Found: " + activity.getApplication().getClass()));
        }
        // The retained component comes from the inner provider, and its singleton and retained
        // parts build the activity component.
        AppRetainedComponent retained = EntryPoints.get(
                (ActivityComponentProvider) source, AppRetainedComponent.class
        );
        return new AppActivityComponent(retained.singletonComponent, retained.retainedComponent);
    }

    /**
     * Valid only on the outer provider, since source is cast to a provider; it reads the
     * saved-state holder from the same holder ViewModel.
     */
    public SavedStateHandleHolder getExtrasHolder() {
        ActivityComponentProvider outer = (ActivityComponentProvider) source;
        return ((ViewModelComponentHolder)
                createViewModelProvider(outer.activity, (AppCompatActivity) outer.source)
                        .get(ViewModelComponentHolder.class)
        ).stateHolder;
    }

    /* ───── helpers ───── */
    public static ViewModelProvider createViewModelProvider(AppCompatActivity owner, AppCompatActivity context) {
        ViewModelHolderFactory factory = new ViewModelHolderFactory(context);
        // The owner's store keys the ViewModel, and its default creation extras are passed on to
        // the factory.
        return new ViewModelProvider(owner.getViewModelStore(), factory, owner.getDefaultViewModelCreationExtras());
    }
}
