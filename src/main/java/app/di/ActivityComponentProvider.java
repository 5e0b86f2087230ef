package app.di;

import android.app.Application;

import androidx.lifecycle.e1_2;

import app.components.AppActivityComponent;
import app.components.AppRetainedComponent;

import bc.h_2;

import fg.s_2;

import hh.d_2;

import j.g_2;

import jf.c_2;

import app.di.a_2;

/**
 * Kind 0 builds the activity component. Kind 1 holds the component taken from a ViewModel, so it
 * outlives configuration changes.
 */
public final class ActivityComponentProvider implements mf.b_2 {
    public final int kind;

    public volatile mf.a_2 component;
    public final Object lock = new Object();

    public final Object source; // ActivityComponentProvider | Activity

    public final g_2 activity;

    public ActivityComponentProvider(g_2 a, int k) {
        kind = k;
        switch (kind) {
            case 1 -> { // ViewModel holder
                activity = a;
                source = a;
            }
            default -> { // Activity component
                activity = a;
                // Kind 0 wraps its own kind-1 provider, which createActivityComponent passes to
                // the component lookup.
                source = new ActivityComponentProvider(a, 1);
            }
        }
    }

    @Override public final Object a() {
        switch (kind) {
            // Double-checked locking: the volatile field lets the unlocked read skip the lock once
            // it is set. The second check inside the lock stops two threads from both creating a
            // component.
            case 0 -> {
                if (((AppActivityComponent) component) == null) {
                    synchronized (lock) {
                        if (((AppActivityComponent) component) == null)
                            component = createActivityComponent();
                    }
                }
                return (AppActivityComponent) component;
            }
            default -> {
                if (((AppRetainedComponent) component) == null) {
                    synchronized (lock) {
                        if (((AppRetainedComponent) component) == null)
                            component = ((ViewModelComponentHolder)
                                    createViewModelProvider(activity, (g_2) source)
                                            .a(s_2.a(ViewModelComponentHolder.class))
                            ).componentManager;
                    }
                }
                return (AppRetainedComponent) component;
            }
        }
    }

    public AppActivityComponent createActivityComponent() {
        // Fails fast with a hint when the application is not the expected component holder, for
        // example when the manifest names no application class.
        if (!(activity.getApplication() instanceof mf.b_2)) {
            throw new IllegalStateException(
                    "Hilt Activity must be attached to an @HiltAndroidApp Application. " +
                            (Application.class.equals(activity.getApplication().getClass())
                                    ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                                    : "Found: " + activity.getApplication().getClass()));
        }
        AppRetainedComponent cm = (AppRetainedComponent) (a_2) d_2.m(
                a_2.class, (ActivityComponentProvider) source
        );
        return new AppActivityComponent(cm.singletonComponent, cm.retainedComponent);
    }

    public h_2 getViewModelHolder() {
        ActivityComponentProvider outer = (ActivityComponentProvider) source;
        return ((ViewModelComponentHolder)
                createViewModelProvider(outer.activity, (g_2) outer.source)
                        .a(s_2.a(ViewModelComponentHolder.class))
        ).stateHolder;
    }

    /* ───── helpers ───── */
    public static e1_2 createViewModelProvider(g_2 owner, g_2 ctx) {
        c_2 f = new c_2(1, ctx);
        return new e1_2(owner.c(), f, owner.b());
    }
}
