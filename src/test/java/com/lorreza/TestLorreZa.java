/*
 * Acts as the tests' Application: Robolectric calls beforeTest before every test method, and it
 * resets state that lives in statics so one test cannot see another's data. The steps run in a
 * fixed order. First the ApplicationInfo flag is patched, then two static singletons are nulled by
 * reflection, with the kept database closed before it is dropped. After that the ad statics are
 * zeroed and the DataStore is cleared synchronously. prepareTest and afterTest are left empty.
 */
package com.lorreza;

import android.content.pm.ApplicationInfo;

import app.ads.AdManager;
import app.reader.PreferenceStoreKt;
import app.reader2.ReaderViewModel;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.StandIn;
import com.lorreza.manga.room.AppDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.TestLifecycleApplication;

/**
 * The application under tests (robolectric.properties): before each test it clears what the JVM
 * keeps between tests — the DataStore singleton's values, AdManager's and the ads stand-in's
 * static state, the Application that AndroidViewModelFactory keeps and the manga database that
 * ReaderViewModel keeps — so each test starts like a fresh install, and sets the manifest's
 * enableOnBackInvokedCallback, so back goes through the app's OnBackInvokedCallbacks as on a device.
 */
public class TestLorreZa extends LorreZa implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // The manifest enables OnBackInvokedCallback; Robolectric's manifest reader drops that flag.
        getApplicationInfo().privateFlagsExt |= ApplicationInfo.PRIVATE_FLAG_EXT_ENABLE_ON_BACK_INVOKED_CALLBACK;
        // AndroidViewModelFactory keeps the first Application in a static, and each test has its own:
        // an AndroidViewModel (and the database it opens) would belong to the first test's.
        try {
            // Nulling the private static makes the factory build a new instance, bound to this
            // test's Application, on its next use. getDeclaredField throws if the lifecycle
            // library's field is not named _instance.
            Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // and ReaderViewModel keeps the app's one database, in the first test's files
            Field database = ReaderViewModel.class.getDeclaredField("database");
            database.setAccessible(true);
            // null means no ReaderViewModel has opened the database yet. Otherwise the database is
            // closed before its reference is dropped, which releases the connection to the
            // previous test's file.
            AppDatabase open = (AppDatabase) database.get(null);
            if (open != null) open.close();
            database.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure aborts the run instead of letting tests share state.
            throw new IllegalStateException(e);
        }
        // Every ad static touched here goes back to false, null or zero. This covers loaded ads,
        // load timestamps, the show counter and both loading flags, so the ads' throttling and
        // counting start over in each test.
        StandIn.fill = false;
        StandIn.showing = null;
        AdManager.appOpenAd = null;
        AdManager.interstitialAd = null;
        AdManager.appOpenLoadTime = 0L;
        AdManager.interstitialLoadTime = 0L;
        AdManager.appOpenLoadedTime = 0L;
        AdManager.interstitialLoadedTime = 0L;
        AdManager.isInterstitialShowing = false;
        AdManager.currentActivityRef = null;
        // flipUntilPrompt in DramaActivityTest relies on this counter starting at zero.
        AdManager.interstitialShowCount.set(0);
        AdManager.appOpenLoading.setValue(Boolean.FALSE);
        AdManager.interstitialLoading.setValue(Boolean.FALSE);
        try {
            // runBlocking waits until the edit coroutine completes, so preferences are empty
            // before the test body runs. The outer lambda passes its continuation to edit, which
            // is how this Java code calls the suspend function.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    androidx.datastore.preferences.core.PreferencesKt.edit(PreferenceStoreKt.getDataStore(this),
                            (MutablePreferences preferences, kotlin.coroutines.Continuation<? super Unit> c) -> {
                                // clear() removes every key, whatever its name, from the DataStore
                                // that getDataStore returns.
                                preferences.clear();
                                return Unit.INSTANCE;
                            }, continuation));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Both hooks are required by TestLifecycleApplication and have nothing to do.
     */
    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
