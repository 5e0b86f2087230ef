/*
 * Lets one Function0 class serve as each of the three producers a ViewModelLazy needs. At invoke
 * time it returns the activity's view model factory, store or creation extras, chosen by mode.
 */
package app.player;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the view model factory, store or creation extras of the activity, depending on the mode.
 */
public final class DelegatingSupplier implements Function0 {
    public final int mode;
    public final HiltActivity activity;

    public DelegatingSupplier(HiltActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode){
            case 0 : return activity.getDefaultViewModelProviderFactory();
            case 1: return activity.getViewModelStore();
            default: return activity.getDefaultViewModelCreationExtras();
        }

    }
}
