/*
 * Hosts the manga reader: a nav-host fragment container whose first child fragment, when it is a
 * ReaderFragment, receives page turns from the volume keys. Dependency injection is wired by hand.
 * The constructor adds ReaderInjectCallback for when a context becomes available, and the
 * component manager is created once, on demand. initComponent must run at the top of onCreate
 * because it performs super.onCreate and fetches the SavedStateHandleHolder that onDestroy later
 * clears. onCreate then requires the "MANGA_NAME" and "MANGA_KEY" extras and publishes them as a
 * pair to ReaderViewModel's manga state.
 */
package com.lorreza.manga.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.lorreza.R;
import com.lorreza.manga.ui.reader.ReaderFragment;

import app.player.InsetsListener;
import app.ui.drama.ReaderBackCallback;
import app.ui.drama.ReaderInjectCallback;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import databinding.ActivityReaderBinding;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.ads.AdManager;

import app.di.ActivityComponentProvider;

import app.reader2.ReaderViewModel;

public final class ReaderActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public static final int FLAGS = 0;

    /**
     * Volatile so that the unlocked null check in obtainComponentManager sees a fully published
     * instance from another thread.
     */
    public volatile ActivityComponentProvider componentManager;
    public SavedStateHandleHolder savedStateHandleHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ActivityReaderBinding binding;
    public final ViewModelLazy<ReaderViewModel> viewModel;

    public ReaderActivity() {
        addOnContextAvailableListener(new ReaderInjectCallback(this));
        // The view model is created on the first getValue call. Its factory comes through this
        // class's own getDefaultViewModelProviderFactory override, so it is the Hilt-wrapped
        // factory.
        this.viewModel = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(ReaderViewModel.class),
                this::getViewModelStore, // store provider
                this::getDefaultViewModelProviderFactory,
                this::getDefaultViewModelCreationExtras // CreationExtras provider
        );
    }

    @Override
    public final Object generatedComponent() {
        return obtainComponentManager().generatedComponent();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only key-down events are routed; the matching key-up falls through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment hostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_reader);
            FragmentManager childFragmentManager = hostFragment != null ? hostFragment.getChildFragmentManager() : null;
            List<Fragment> fragments = childFragmentManager != null ? childFragmentManager.getFragments() : null;
            // The first child of the nav host's fragment manager is taken as the current screen. A
            // missing host, a missing manager or an empty list leaves it null.
            Fragment currentFragment = fragments != null
                    ? CollectionsKt.firstOrNull(fragments) : null;

            // Route events to fragment
            if (currentFragment instanceof ReaderFragment) {
                ReaderFragment readerFragment = (ReaderFragment) currentFragment;
                // Volume up turns forward and volume down turns back. Returning true consumes the
                // event, so the system volume does not change. Other keys, and any event when the
                // current fragment is not a ReaderFragment, go to super.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        readerFragment.goNext();
                        return true;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        readerFragment.goPrevious();
                        return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory with Hilt's activity factory so that Hilt view models
        // can be created.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first: it calls super.onCreate with the real saved state before any view or
        // view-model work.
        initComponent(savedInstanceState);

        View rootView = getLayoutInflater().inflate(R.layout.activity_reader, null, false);
        ConstraintLayout root = (ConstraintLayout) rootView;
        FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, R.id.nav_host_fragment_activity_reader);
        if (fragmentContainerView != null) {
            // The container lookup only proves the view exists; the binding itself is built from
            // the root alone.
            this.binding = new ActivityReaderBinding(root);
            setContentView(root);

            //  handle back in app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new ReaderBackCallback(this));
            } else {
                getOnBackPressedDispatcher().addCallback(this, new ReaderBackCallback(this));
            }

            // Enable edge to edge
            EdgeToEdge.enable(this);
            ActivityReaderBinding viewBinding = this.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ConstraintLayout rootLayout = viewBinding.root;
            InsetsListener insetsCallback = new InsetsListener();
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsCallback);

            // read manga on start
            String mangaName = getIntent().getStringExtra("MANGA_NAME");
            // If either extra is missing, NullPointerException is thrown here, after the content
            // view and back handling are already set.
            Intrinsics.checkNotNull(mangaName);
            String mangaKey = getIntent().getStringExtra("MANGA_KEY");
            Intrinsics.checkNotNull(mangaKey);
            // The pair is ordered name first, key second.
            Pair manga = new Pair(mangaName, mangaKey);
            viewModel.getValue().getMangaState().setValue(manga);
        } else {
            String resourceName = rootView.getResources().getResourceName(R.id.nav_host_fragment_activity_reader);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Null when initComponent never ran; otherwise the holder is cleared after
        // super.onDestroy.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final void onPause() {
        AdManager.onActivityDestroyed(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Here AdManager is told after super.onResume, while onPause calls it before
        // super.onPause.
        AdManager.setCurrentActivity(this);
    }

    public final ActivityComponentProvider obtainComponentManager() {
        // Double-checked locking on componentLock. The lock is taken only while the manager is
        // unset, and the second check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentProvider(this, 0);
                }
            }
        }
        return componentManager;
    }

    public final void initComponent(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = obtainComponentManager().getExtrasHolder();
        this.savedStateHandleHolder = holder;
        // An invalid holder is filled with this activity's default creation extras; a valid one is
        // kept as is.
        if (holder.isInvalid()) {
            holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

}
