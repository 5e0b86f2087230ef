// Stand-in for Firebase Crashlytics (not served by the registries here): it writes what it is given to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs locally; Crashlytics would record the exception for upload.
     */
    public void recordException(Throwable throwable) {
        Log.e("Crashlytics", "recorded", throwable);
    }

    public void log(String message) {
        Log.e("Crashlytics", message);
    }
}
