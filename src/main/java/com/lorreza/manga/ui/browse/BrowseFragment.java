package com.lorreza.manga.ui.browse;

import app.dispatch.TabConfigurator;

import a4.ViewModelDelegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.lorreza.manga.models.ReadType;

import f1.EmptyStateController;

import fb.PagerObserver;
import fb.TabPageChangeCallback;
import fb.PagerTabSelectedListener;
import fb.TabMediator;

import app.ui.drama.CallbackDispatcher;

import fg.ClassLookup;
import fg.ClassRef;

import java.util.ArrayList;

import k1.BaseFragment;
import k1.FragmentHostManager;
import k1.ViewLifecycleOwner;

import app.reader.pager.ReadTabsPagerAdapter;

import o.BrowseBinding;

import oh.ViewBinder;

import pg.CoroutineLauncher;

import re.BrowseFragmentSuspendLambda;
import re.ViewModelLambda;

import v4.RecyclerAdapter;

import app.reader2.MangaViewModel;
import app.reader2.MangaListViewModel;
import app.reader2.ReaderViewModel;

/**
 * Screen with a tab layout over a pager of read tabs. The tabs are wired to the pager in
 * setupPager and unwired in detachTabMediator. Each view-bound field is valid only between
 * onCreateView and onDestroyView.
 */
public final class BrowseFragment extends BaseFragment {

    public BrowseBinding binding;

    public String mangaKey;

    public String mangaName;

    public ReadTabsPagerAdapter pagerAdapter;

    public EmptyStateController emptyState;

    public TabMediator tabMediator;

    public final ViewModelDelegate mangaViewModel;

    public final ViewModelDelegate browseViewModel;

    public final ViewModelDelegate settingsViewModel;

    public String language = "en";

    /**
     * The start page when readType is CHAPTERS; volumeIndex is used for every other read type.
     */
    public int chapterIndex;

    public int volumeIndex;

    public ReadType readType = ReadType.CHAPTERS;

    /**
     * Builds three lazy view model delegates, each with its own producer ids: 0-2, 3-5 and 6-8.
     * The delegate takes store, factory and extras in that order, which differs from the order the
     * producers are built in.
     */
    public BrowseFragment() {
        ClassRef mangaClass = ClassLookup.kotlinClass(MangaViewModel.class);

        ViewModelLambda storeProducer = new ViewModelLambda(this, 0);
        ViewModelLambda extrasProducer = new ViewModelLambda(this, 1);
        ViewModelLambda factoryProducer = new ViewModelLambda(this, 2);

        this.mangaViewModel = new ViewModelDelegate(mangaClass, storeProducer, factoryProducer, extrasProducer);

        ClassRef mangaListClass = ClassLookup.kotlinClass(MangaListViewModel.class);

        ViewModelLambda storeProducer2 = new ViewModelLambda(this, 3);
        ViewModelLambda extrasProducer2 = new ViewModelLambda(this, 4);
        ViewModelLambda factoryProducer2 = new ViewModelLambda(this, 5);

        this.browseViewModel = new ViewModelDelegate(mangaListClass, storeProducer2, factoryProducer2, extrasProducer2);

        ClassRef readerClass = ClassLookup.kotlinClass(ReaderViewModel.class);

        ViewModelLambda storeProducer3 = new ViewModelLambda(this, 6);
        ViewModelLambda extrasProducer3 = new ViewModelLambda(this, 7);
        ViewModelLambda factoryProducer3 = new ViewModelLambda(this, 8);

        this.settingsViewModel = new ViewModelDelegate(readerClass, storeProducer3, factoryProducer3, extrasProducer3);
    }

    @Override
    public final void onViewCreated(View view) {

        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new BrowseFragmentSuspendLambda(this, null, 2), 3);
    }

    public final MangaListViewModel getBrowseViewModel() {
        return (MangaListViewModel) this.browseViewModel.getValue();

    }

    /**
     * Assumes binding is set. It is null after onDestroyView, so this must not run between view
     * destruction and the next onCreateView.
     */
    public final ViewPager2 getViewPager() {
        BrowseBinding browseBinding = this.binding;

        ViewPager2 viewPager = (ViewPager2) browseBinding.viewPager;

        return viewPager;
    }

    /**
     * Undoes what setupPager registers: the adapter observer, the tab listener and the page
     * callback. Without this, a rebuilt pager would keep feeding the old mediator. It can be
     * called when no mediator exists or it was never attached.
     */
    public final void detachTabMediator() {

        if (this.tabMediator != null) {
            if (this.tabMediator.attached) {

                RecyclerAdapter adapter = (RecyclerAdapter) this.tabMediator.adapter;

                if (adapter != null) {
                    PagerObserver pagerObserver = (PagerObserver) this.tabMediator.adapterObserver;
                    // Unregistered first, so adapter changes during teardown no longer rebuild the
                    // tabs.
                    adapter.observable.unregisterObserver(pagerObserver);
                    tabMediator.adapterObserver = null;
                }

                TabLayout tabLayout = (TabLayout) this.tabMediator.tabLayout;
                PagerTabSelectedListener tabSelectedListener = (PagerTabSelectedListener) this.tabMediator.tabSelectedListener;
                ArrayList selectedListeners = tabLayout.r0;
                selectedListeners.remove(tabSelectedListener);

                ViewPager2 viewPager = (ViewPager2) this.tabMediator.viewPager;
                TabPageChangeCallback pageChangeCallback = (TabPageChangeCallback) this.tabMediator.pageChangeCallback;
                // the pager keeps its page change callbacks in this list
                ArrayList pageCallbacks = (ArrayList) viewPager.F.b;
                pageCallbacks.remove(pageChangeCallback);

                tabMediator.tabSelectedListener = null;
                tabMediator.pageChangeCallback = null;
                tabMediator.adapter = null;
                tabMediator.attached = false;

            }

            // Dropped even if it never attached; setupPager always builds a new mediator.
            tabMediator = null;
        }

        ViewPager2 viewPager = getViewPager();
        // The pager's adapter is cleared before the field, so the pager does not keep showing the
        // old adapter's pages.
        viewPager.setAdapter(null);

        pagerAdapter = null;

        BrowseBinding browseBinding = this.binding;
        ((TabLayout) browseBinding.tabLayout).f();
    }

    public final void reloadChapters() {

        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new BrowseFragmentSuspendLambda(this, null, 3), 3);
    }

    /**
     * Builds the pages and tabs for list. To rebuild, call detachTabMediator first, or the
     * previous mediator's listener and callbacks stay on the same tab layout and pager.
     */
    public final void setupPager(ArrayList list) {
        String mangaTitle = this.mangaName;
        String mangaKey = this.mangaKey;

        String language = this.language;
        FragmentHostManager childFragmentManager = getChildFragmentManager();

        ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // initialize() runs before lifecycleRegistry is read. The adapter gets the view's
        // lifecycle, not the fragment's.
        lifecycleOwner.initialize();
        LifecycleRegistry lifecycleRegistry = lifecycleOwner.lifecycleRegistry;

        this.pagerAdapter = new ReadTabsPagerAdapter(mangaTitle, mangaKey, language, list,
                childFragmentManager,
                lifecycleRegistry);

        ViewPager2 viewPager = getViewPager();
        // This must come before the mediator attaches, since the attach reads pager.getAdapter()
        // and throws when it is null.
        viewPager.setAdapter(this.pagerAdapter);

        BrowseBinding browseBinding = this.binding;
        TabLayout tabLayout = (TabLayout) browseBinding.tabLayout;
        ViewPager2 pager = getViewPager();

        this.tabMediator = new TabMediator(tabLayout,
                pager, new TabConfigurator(25, list));

        TabMediator mediator = this.tabMediator;

        // attach the mediator to the tab layout and the pager
        if (!mediator.attached) {
            // Records the adapter in the mediator; a null adapter goes to the exception branch
            // below.
            if ((mediator.adapter = pager.getAdapter()) != null) {

                mediator.attached = true;

                TabPageChangeCallback pageChangeCallback =
                        new TabPageChangeCallback(tabLayout);
                mediator.pageChangeCallback = pageChangeCallback;
                ArrayList pageCallbacks = (ArrayList) pager.F.b;
                pageCallbacks.add(pageChangeCallback);

                PagerTabSelectedListener tabSelectedListener =
                        new PagerTabSelectedListener(pager);
                mediator.tabSelectedListener = tabSelectedListener;

                ArrayList selectedListeners = tabLayout.r0;

                if (!selectedListeners.contains(tabSelectedListener)) {
                    selectedListeners.add(tabSelectedListener);
                }

                PagerObserver pagerObserver =
                        new PagerObserver(0, mediator);
                mediator.adapterObserver = pagerObserver;

                ((RecyclerAdapter) mediator.adapter).observable.registerObserver(pagerObserver);

                mediator.populate();
                tabLayout.h(pager.getCurrentItem(), 0.0F, true,
                        true, true);

            }
            else {
                throw new IllegalStateException
                        ("TabLayoutMediator attached before ViewPager2 has an adapter");
            }

        }
        else {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }

        // Chooses the start page by read type. For example, VOLUMES with volumeIndex 2 starts on
        // page 2.
        int index = this.readType == ReadType.CHAPTERS ? this.chapterIndex : this.volumeIndex;
        ViewPager2 currentPager = getViewPager();
        currentPager.b(index, false);

        ViewPager2 callbackPager = getViewPager();
        // Added straight to the pager's callback list. detachTabMediator removes only the
        // mediator's own callback, not this one.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(2, this);
        ((ArrayList) callbackPager.F.b).add(callbackDispatcher);
    }

    /**
     * The title matching readType gets the active colour and the other the inactive one. A read
     * type that is neither leaves both inactive.
     */
    public final void updateTitleColors() {

        Context context = requireContext();
        int activeColor = context.getColor(com.lorreza.R.color.colorTextActive);
        int inactiveColor = context.getColor(com.lorreza.R.color.colorTextInactive);

        BrowseBinding browseBinding = this.binding;
        ((AppCompatTextView) browseBinding.titleChapters).setTextColor(this.readType == ReadType.CHAPTERS ? activeColor : inactiveColor);

        BrowseBinding browseBinding2 = this.binding;
        ((AppCompatTextView) browseBinding2.titleVolumes).setTextColor(this.readType == ReadType.VOLUMES ?
                activeColor : inactiveColor);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(com.lorreza.R.layout.fragment_browse, viewGroup, false);
        int id = com.lorreza.R.id.buttonLanguage;

        Chip buttonLanguage = (Chip) ViewBinder.findChildViewById(view, com.lorreza.R.id.buttonLanguage);

        if (buttonLanguage != null) {
            id = com.lorreza.R.id.container;
            LinearLayout container = (LinearLayout) ViewBinder.findChildViewById(view, com.lorreza.R.id.container);

            if (container != null) {
                id = com.lorreza.R.id.control;

                if ((LinearLayout) ViewBinder.findChildViewById(view, com.lorreza.R.id.control) != null) {
                    id = com.lorreza.R.id.tabLayout;
                    TabLayout tabLayout = (TabLayout) ViewBinder.findChildViewById(view, com.lorreza.R.id.tabLayout);

                    if (tabLayout != null) {
                        id = com.lorreza.R.id.titleChapters;
                        AppCompatTextView titleChapters = (AppCompatTextView) ViewBinder.findChildViewById(view,
                                com.lorreza.R.id.titleChapters);

                        if (titleChapters != null) {
                            id = com.lorreza.R.id.titleVolumes;
                            AppCompatTextView titleVolumes = (AppCompatTextView) ViewBinder.findChildViewById(view,
                                    com.lorreza.R.id.titleVolumes);

                            if (titleVolumes != null) {
                                id = com.lorreza.R.id.toolBar;

                                if ((LinearLayout) ViewBinder.findChildViewById(view, com.lorreza.R.id.toolBar) != null) {
                                    id = com.lorreza.R.id.viewPager;
                                    ViewPager2 viewPager = (ViewPager2) ViewBinder.findChildViewById(view, com.lorreza.R.id.viewPager);

                                    if (viewPager != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        BrowseBinding browseBinding = new BrowseBinding();
                                        browseBinding.root = root;
                                        browseBinding.buttonLanguage = buttonLanguage;
                                        browseBinding.container = container;
                                        browseBinding.tabLayout = tabLayout;
                                        browseBinding.titleChapters = titleChapters;
                                        browseBinding.titleVolumes = titleVolumes;
                                        browseBinding.viewPager = viewPager;
                                        this.binding = browseBinding;

                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {

        // This must run before binding is cleared, because it reaches the pager and tab layout
        // through binding.
        detachTabMediator();

        this.emptyState = null;

        this.binding = null;

        this.called = true;
    }
}
