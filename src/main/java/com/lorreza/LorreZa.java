/*
 * The Application subclass. It creates one ApplicationComponentProvider from an AppSupplier bound
 * to itself and answers generatedComponent from it. After the platform's own onCreate, it stores
 * itself for AdManager, initialises the stored preferences, and starts the mobile ads SDK, in that
 * order.
 */
package com.lorreza;

import android.app.Application;

import app.ads.AdManager;
import app.di.ApplicationComponentProvider;
import app.storage.AppPreferences;
import app.supply.AppSupplier;

import com.google.android.gms.ads.MobileAds;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application: it holds the singleton component that the activities' components are made
 * from, and is the context that the ads load with.
 */
public class LorreZa extends Application implements GeneratedComponentManager<Object> {

    /**
     * Built as a field initialiser, before onCreate runs, so generatedComponent can answer as soon
     * as the application object exists.
     */
    public final ApplicationComponentProvider componentManager =
            new ApplicationComponentProvider(new AppSupplier(this));

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.application = this;
        AppPreferences.init(this);
        MobileAds.initialize(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
