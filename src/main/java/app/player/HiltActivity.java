package app.player;

import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.c1_2;

import app.di.ActivityComponentProvider;
import app.di.ComponentHolder;
import app.di.ExtrasHolder;
import app.ui.drama.BackCallback;
import app.ui.drama.LifecycleCallback;
import app.ui.drama.PredictiveBackHandler;
import app.reader.PlayerController;

import kotlin.jvm.internal.Reflection;

import v2.v_2;

/**
 * Base activity that holds the component manager and the shared view model.
 */
public abstract class HiltActivity extends j.g_2
        implements ComponentHolder {
    public volatile ActivityComponentProvider componentManager;
    public final Object lock = new Object();

    public boolean injected = false;

    public HiltActivity(){
        j(new LifecycleCallback(this, 3));
        DelegatingSupplier factoryProducer = new DelegatingSupplier(this, 0);
        viewModelLazy = new a4.h_2(Reflection.getOrCreateKotlinClass(PlayerController.class),
                new DelegatingSupplier(this, 1), factoryProducer, new DelegatingSupplier(this, 2));
    }

    @Override
    public final Object resolve() {
        return getComponentManager().resolve();
    }

    public ExtrasHolder extrasHolder;

    @Override
    public final c1_2 k() {
        return hh.d_2.o(this, (c1_2) U.getValue());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupExtras(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 33) {
            v_2.e(getOnBackInvokedDispatcher(), new BackCallback(6,this));
        } else{
            l().a(this, new PredictiveBackHandler(this, 4));
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ExtrasHolder extrasHolder = this.extrasHolder;
        if(extrasHolder != null) extrasHolder.extras = null;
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

    public final a4.h_2 viewModelLazy;

    public final PlayerController getMainViewModel() {
        return (PlayerController) viewModelLazy.getValue();
    }

    public final void setupExtras(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExtrasHolder holder = getComponentManager().getExtrasHolder();
        extrasHolder = holder;
        // The creation extras are only set once per holder
        if(holder.extras == null){
            p1.d_2 extras = b();
            if (!holder.fromComponentActivity) {
                throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
            }
            holder.extras = extras;
        }
    }
}
