package app.ui.drama;

import com.lorreza.drama.ui.DramaActivity;

/**
 * type 0 returns k(), type 1 returns c(), and any other value returns b(). The value is read from
 * the activity again on every call.
 */
public final class ActivityDataProvider implements eg.a_2 {
    public final int type;
    public final DramaActivity activity;

    public ActivityDataProvider(final DramaActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object b() {
        switch (this.type) {
            case 0:
                return this.activity.k();
            case 1:
                return this.activity.c();
            default:
                return this.activity.b();
        }
    }

}
