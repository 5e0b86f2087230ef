package app.ui.drama;

import com.lorreza.drama.ui.DramaActivity;

import kotlin.jvm.functions.Function0;

/**
 * type 0 returns the view model factory, type 1 the view model store, and any other value the
 * creation extras. The value is read from the activity again on every call.
 */
public final class ActivityDataProvider implements Function0 {
    public final int type;
    public final DramaActivity activity;

    public ActivityDataProvider(final DramaActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }

}
