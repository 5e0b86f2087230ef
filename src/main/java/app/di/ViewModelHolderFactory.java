/*
 * Acts as the ViewModelProvider.Factory for an activity. create wraps the creation extras in a
 * SavedStateHandleHolder and fetches the singleton component from the application through Hilt's
 * EntryPoints. It then returns a new ViewModelComponentHolder built from a retained component and
 * that same holder. The requested class is used only to cast the result.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.components.AppRetainedComponent;
import app.components.AppSingletonComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Makes the ViewModelComponentHolder of an activity: a retained component of the application's
 * singleton component, with the holder of the activity's creation extras.
 */
public final class ViewModelHolderFactory implements ViewModelProvider.Factory {
    public final AppCompatActivity context;

    public ViewModelHolderFactory(AppCompatActivity context) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        SavedStateHandleHolder holder = new SavedStateHandleHolder(extras);
        AppSingletonComponent singleton = EntryPoints.get(context.getApplication(), AppSingletonComponent.class);
        // modelClass.cast throws ClassCastException if the provider asks for a class that
        // ViewModelComponentHolder is not assignable to.
        return modelClass.cast(new ViewModelComponentHolder(new AppRetainedComponent(singleton, holder), holder));
    }
}
