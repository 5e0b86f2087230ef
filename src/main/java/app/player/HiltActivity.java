/*
 * Base activity that wires dependency injection and one shared PlayerController view model. The
 * constructor registers an injection callback for when a context becomes available. It also builds
 * a ViewModelLazy whose store, factory and extras come from three DelegatingSupplier modes
 * pointing back at this activity. onCreate calls setupExtras, which runs the platform onCreate and
 * then takes the SavedStateHandleHolder from the lazily built component manager; onDestroy clears
 * that holder. Back handling goes through HiltBackCallback, registered with the platform
 * dispatcher on API 33 and up and with the AndroidX dispatcher below that.
 */
package app.player;

import android.os.Build;
import android.os.Bundle;

import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentProvider;
import app.ui.drama.HiltBackCallback;
import app.ui.drama.HiltInjectCallback;
import app.reader.PlayerController;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Reflection;

/**
 * Base activity that holds the component manager and the shared view model.
 */
public abstract class HiltActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unsynchronized first check in getComponentManager sees a fully built
     * instance.
     */
    public volatile ActivityComponentProvider componentManager;
    public final Object lock = new Object();

    public boolean injected = false;

    public HiltActivity(){
        addOnContextAvailableListener(new HiltInjectCallback(this));
        DelegatingSupplier factoryProducer = new DelegatingSupplier(this, 0);
        // Argument order is class, store producer (mode 1), factory producer (mode 0), extras
        // producer (mode 2). The view model is only created on the first getMainViewModel call.
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PlayerController.class),
                new DelegatingSupplier(this, 1), factoryProducer, new DelegatingSupplier(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public SavedStateHandleHolder extrasHolder;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the platform default factory to the activity factory helper; DelegatingSupplier
        // mode 0 returns this wrapped factory to the view model.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupExtras(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new HiltBackCallback(this));
        } else{
            getOnBackPressedDispatcher().addCallback(this, new HiltBackCallback(this));
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        SavedStateHandleHolder extrasHolder = this.extrasHolder;
        if(extrasHolder != null) extrasHolder.clear();
    }


    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final ActivityComponentProvider getComponentManager(){
        if(this.componentManager == null){
            synchronized(lock) {
                if (componentManager == null){
                    componentManager = new
                            ActivityComponentProvider(this, 0); }}}
        return componentManager;
    }

    public final ViewModelLazy<PlayerController> viewModelLazy;

    public final PlayerController getMainViewModel() {
        return viewModelLazy.getValue();
    }

    /** Back finishes the screen; a screen with more to close first overrides it. */
    public void handleBack() {
        finish();
    }

    public final void setupExtras(Bundle savedInstanceState) {
        // The platform onCreate runs from here, so onCreate must not call super itself; it must
        // also run before the component manager is asked for the holder.
        super.onCreate(savedInstanceState);
        SavedStateHandleHolder holder = getComponentManager().getExtrasHolder();
        extrasHolder = holder;
        // The creation extras are only set once per holder
        if(holder.isInvalid()){
            holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
