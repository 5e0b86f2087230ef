package com.lorreza.manga.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.c1_2;

import b2.BackInvokedCompat;

import bc.ExtrasHolder;

import com.lorreza.R;
import com.lorreza.manga.ui.reader.ReaderFragment;

import e.EdgeToEdge;

import app.ui.drama.BackCallback;
import app.ui.drama.LifecycleCallback;
import app.ui.drama.PredictiveBackHandler;

import fg.Intrinsics;
import fg.Reflection;

import gc.InsetsCallback;

import h4.DeferredTask;

import hh.ReaderNavigator;

import j.AppCompatActivity;

import java.util.List;
import java.util.WeakHashMap;

import k1.Fragment;
import k1.FragmentManager;

import app.ads.AdManager;

import app.di.ActivityComponentProvider;

import mf.ComponentManager;

import oh.ViewBinder;

import p1.CreationExtras;

import qe.ReaderDataProvider;

import qf.Pair;

import rf.ListUtils;

import s0.InsetsCompat;
import s0.ViewCompat;

import sg.LoadStateSetter;

import u5.ActivityReaderBinding;

import a4.ViewModelDelegate;

import app.reader2.ReaderViewModel;

public final class ReaderActivity extends AppCompatActivity implements ComponentManager {

    public static final int FLAGS = 0;

    /**
     * Volatile is required for the double-checked locking in obtainComponentManager. Without it,
     * another thread could see a partly constructed provider.
     */
    public volatile ActivityComponentProvider componentManager;
    public ExtrasHolder activityComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ActivityReaderBinding binding;
    public final ViewModelDelegate viewModel;

    public ReaderActivity() {
        j(new LifecycleCallback(this, 2));
        ReaderDataProvider factory = new ReaderDataProvider(this, 0); // ViewModelProviderFactory
        this.viewModel = new ViewModelDelegate(
                Reflection.a(ReaderViewModel.class),
                new ReaderDataProvider(this, 1), // store provider
                factory,
                new ReaderDataProvider(this, 2) // CreationExtras provider
        );
    }

    @Override
    public final Object generatedComponent() {
        return obtainComponentManager().generatedComponent();
    }

    /**
     * Only ACTION_DOWN volume events are consumed. Volume up moves to the next page and volume
     * down to the previous one, so one press turns one page. Other keys, ACTION_UP events, and any
     * case where the first child of the nav host is not a ReaderFragment go to super.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.e(event, "event");
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment hostFragment = this.o().D(R.id.nav_host_fragment_activity_reader);
            FragmentManager childFragmentManager = hostFragment != null ? hostFragment.h() : null;
            List fragments = childFragmentManager != null ? childFragmentManager.c.p() : null;
            Fragment currentFragment = fragments != null
                    ? (Fragment) ListUtils.firstOrNull(fragments) : null;

            // Route events to fragment
            if (currentFragment instanceof ReaderFragment) {
                ReaderFragment readerFragment = (ReaderFragment) currentFragment;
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
    public final c1_2 k() {
        return ReaderNavigator.getActivityFactory(this, (c1_2) U.getValue());
    }
    
    /**
     * initComponent calls super.onCreate, so it must stay first, before any view or view model
     * access.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initComponent(savedInstanceState);

        View inflate = getLayoutInflater().inflate(R.layout.activity_reader, null, false);
        ConstraintLayout root = (ConstraintLayout) inflate;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBinder.findChildViewById(inflate, R.id.nav_host_fragment_activity_reader);
        if (fragmentContainerView != null) {
            this.binding = new ActivityReaderBinding((ConstraintLayout) root);
            setContentView((View) root);

            //  handle back in app
            if (Build.VERSION.SDK_INT >= 33) {
                BackInvokedCompat.registerCallback(getOnBackInvokedDispatcher(), new BackCallback(4, this));
            } else {
                this.l().a(this, new PredictiveBackHandler(this, 3));
            }

            // Enable edge to edge
            EdgeToEdge.a(this);
            ActivityReaderBinding viewBinding = this.binding;
            if (viewBinding == null) {
                Intrinsics.j("binding");
                throw null;
            }
            ConstraintLayout rootLayout = (ConstraintLayout) viewBinding.root;
            InsetsCallback insetsCallback = new InsetsCallback(29);
            WeakHashMap viewMap = ViewCompat.a;
            InsetsCompat.setOnApplyWindowInsetsListener(rootLayout, insetsCallback);

            // read manga on start
            String mangaName = getIntent().getStringExtra("MANGA_NAME");
            Intrinsics.b(mangaName);
            String mangaKey = getIntent().getStringExtra("MANGA_KEY");
            Intrinsics.b(mangaKey);
            LoadStateSetter stateSetter = ((ReaderViewModel) viewModel.getValue()).mangaState;
            Pair mangaId = new Pair(mangaName, mangaKey);
            stateSetter.update(null, mangaId);
            getWindow().getDecorView().post(new DeferredTask(1));
        } else {
            // Reached only when the nav host container is absent from the inflated layout.
            String res = inflate.getResources().getResourceName(R.id.nav_host_fragment_activity_reader);
            throw new NullPointerException("Missing required view with ID: ".concat(res));
        }
    }

    /**
     * The extras are cleared after super.onDestroy, so the retained holder no longer keeps this
     * activity's creation extras.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        ExtrasHolder holder = activityComponent;
        if (holder != null) {
            holder.extras = null;
        }
    }

    @Override
    public final void onPause() {
        AdManager adManager = AdManager.INSTANCE;
        AdManager.onActivityDestroyed(this);
        super.onPause();
    }

    /**
     * Unlike DramaActivity, the ad manager is updated after super.onResume, and no orientation is
     * forced.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AdManager adManager = AdManager.INSTANCE;
        AdManager.setCurrentActivity(this);
    }

    /**
     * Double-checked locking: the lock is taken only while the provider is unset, and the provider
     * is created at most once.
     */
    public final ActivityComponentProvider obtainComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    ActivityComponentProvider activityComponentHolder = new ActivityComponentProvider(this, 0);
                    componentManager = activityComponentHolder;
                }
            }
        }
        return componentManager;
    }

    /**
     * Extras are set only when the holder has none, so existing extras are never replaced. A
     * holder not flagged componentActivity throws IllegalStateException.
     */
    public final void initComponent(Bundle bundle) {
        super.onCreate(bundle);
        ExtrasHolder retainedComponent = obtainComponentManager().getExtrasHolder();
        this.activityComponent = retainedComponent;
        CreationExtras currentExtras = (CreationExtras) retainedComponent.extras;
        if (currentExtras == null) {
            CreationExtras extras = b();
            if (retainedComponent.componentActivity) {
                retainedComponent.extras = extras;
            } else {
                throw new IllegalStateException(
                        "setExtras should only be called for an Activity that extends ComponentActivity"
                );
            }
        }
    }

}
