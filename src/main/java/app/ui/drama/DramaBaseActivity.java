/*
 * Base for the drama activity that lazily creates its dependency-injection component manager,
 * routes view model creation through the Hilt activity factory, and ties a saved-state holder to
 * the activity's lifetime. The holder is fetched in onCreate and cleared in onDestroy.
 */
package app.ui.drama;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentProvider;

import com.lorreza.drama.ui.DramaActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class DramaBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentHolder;
    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built provider
     * to other threads.
     */
    public volatile ActivityComponentProvider componentManagerImpl;
    public final Object componentLock = new Object();
    /**
     * Guards injection: LifecycleCallback kind 0 checks and sets it so injection runs once per
     * instance.
     */
    public boolean injected = false;

    public DramaBaseActivity() {
        // Registers the callback that performs the one-time injection for this activity.
        this.addOnContextAvailableListener(new DramaInjectCallback((DramaActivity) this));
    }

    public final ActivityComponentProvider componentManager() {
        if (this.componentManagerImpl == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two providers.
            synchronized (this.componentLock) {
                if (this.componentManagerImpl == null) {
                    this.componentManagerImpl = new ActivityComponentProvider(this, 0);
                }
            }
        }
        return this.componentManagerImpl;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is null until this runs, which is why onDestroy checks for null.
        this.componentHolder = this.componentManager().getExtrasHolder();
        // Extras are attached only once.
        if (componentHolder.isInvalid()) {
            componentHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final SavedStateHandleHolder holder = this.componentHolder;
        if (holder != null) {
            holder.clear();
        }
    }

}
