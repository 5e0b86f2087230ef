/*
 * Shows a manga's chapter or volume ranges as tabs over a ViewPager2, one page per ReadTabs entry.
 * onCreateView builds the binding by hand, and onViewCreated sets up the empty-state panel and
 * starts a coroutine. showItems swaps the pager's contents by tearing down the old adapter and tab
 * mediator before building new ones. The readType field picks which saved index the pager opens on
 * and which title is coloured active. The binding is read by almost every method and is only valid
 * between onCreateView and onDestroyView.
 */
package com.lorreza.manga.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lorreza.manga.models.ReadTabs;
import com.lorreza.manga.models.ReadType;

import app.core.BrowseRetryTask;
import app.ui.drama.BrowsePageCallback;

import databinding.BrowseBinding;
import databinding.StateBinding;

import emptystate.EmptyStateHelper;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.reader.pager.ReadTabsPagerAdapter;

import re.BrowseFragmentSuspendLambda;

import app.reader2.MangaViewModel;
import app.reader2.ReaderViewModel;

public final class BrowseFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; any method that reads it must run between
     * those two calls.
     */
    public BrowseBinding binding;

    public String mangaKey;

    public String mangaName;

    /**
     * Rebuilt by setupPager and set back to null by detachTabMediator, together with tabMediator.
     */
    public ReadTabsPagerAdapter pagerAdapter;

    public EmptyStateHelper emptyState;

    public TabLayoutMediator tabMediator;

    public final ViewModelLazy<MangaViewModel> mangaViewModel;

    /**
     * Like mangaViewModel, this asks the activity's store for MangaViewModel under the default
     * key, so both delegates resolve to the same instance.
     */
    public final ViewModelLazy<MangaViewModel> browseViewModel;

    public final ViewModelLazy<ReaderViewModel> settingsViewModel;

    public String language = "en";

    /**
     * Start page for the pager when readType is CHAPTERS.
     */
    public int chapterIndex;

    /**
     * Start page for the pager when readType is VOLUMES.
     */
    public int volumeIndex;

    /**
     * Picks the start index in setupPager and the active title in updateTitleColors.
     */
    public ReadType readType = ReadType.CHAPTERS;

    /**
     * Builds three lazy view model delegates over the activity's store, factory and extras, so the
     * browse, chapter and reader screens share them. The delegate takes store, factory and extras
     * in that order.
     */
    public BrowseFragment() {
        KClass<MangaViewModel> mangaClass = Reflection.getOrCreateKotlinClass(MangaViewModel.class);

        this.mangaViewModel = new ViewModelLazy<>(mangaClass, () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(),
                () -> requireActivity().getDefaultViewModelCreationExtras());

        this.browseViewModel = new ViewModelLazy<>(mangaClass, () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(),
                () -> requireActivity().getDefaultViewModelCreationExtras());

        KClass<ReaderViewModel> readerClass = Reflection.getOrCreateKotlinClass(ReaderViewModel.class);

        this.settingsViewModel = new ViewModelLazy<>(readerClass, () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(),
                () -> requireActivity().getDefaultViewModelCreationExtras());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The state panel's retry loads the lists again.
        this.emptyState = new EmptyStateHelper(StateBinding.bind(binding.root),
                getString(com.lorreza.R.string.browse_empty_title),
                getString(com.lorreza.R.string.browse_empty_subtitle),
                new BrowseRetryTask(this));

        // The coroutine runs on the fragment's lifecycle scope rather than the view's, so it is
        // cancelled only when the fragment is destroyed; binding is already set here because
        // onCreateView runs first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowseFragmentSuspendLambda(this, null, 2));
    }

    /**
     * The view model is resolved on the first call; requireActivity inside the delegate throws if
     * the fragment is not attached.
     */
    public final MangaViewModel getBrowseViewModel() {
        return this.browseViewModel.getValue();

    }

    public final ViewPager2 getViewPager() {
        return this.binding.viewPager;
    }

    /**
     * Can run more than once, because the null check skips the mediator after the first call; it
     * still reads binding, so it must run before binding is cleared.
     */
    public final void detachTabMediator() {

        if (this.tabMediator != null) {
            if (this.tabMediator.isAttached()) {
                // Unregisters the adapter observer, the tab listener and the page callback.
                this.tabMediator.detach();
            }

            tabMediator = null;
        }

        // The adapter is cleared only after the mediator is detached, so the mediator is not left
        // observing an adapter that is going away.
        ViewPager2 viewPager = getViewPager();
        viewPager.setAdapter(null);

        pagerAdapter = null;

        BrowseBinding browseBinding = this.binding;
        // Drops the tabs the old mediator created, so the next attach starts from an empty tab
        // row.
        browseBinding.tabLayout.removeAllTabs();
    }

    public final void reloadChapters() {

        // Starts another coroutine on the same fragment scope as onViewCreated.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowseFragmentSuspendLambda(this, null, 3));
    }

    /**
     * Each element of list must be a ReadTabs, because the tab title callback casts
     * list.get(position).
     */
    public final void setupPager(ArrayList list) {
        String mangaTitle = this.mangaName;
        String mangaKey = this.mangaKey;

        String language = this.language;
        FragmentManager childFragmentManager = getChildFragmentManager();

        // The adapter gets the view's lifecycle, not the fragment's.
        Lifecycle viewLifecycle = getViewLifecycleOwner().getLifecycle();

        // The adapter takes the child fragment manager so that the page fragments belong to this
        // fragment.
        this.pagerAdapter = new ReadTabsPagerAdapter(mangaTitle, mangaKey, language, list,
                childFragmentManager,
                viewLifecycle);

        ViewPager2 viewPager = getViewPager();
        viewPager.setAdapter(this.pagerAdapter);

        BrowseBinding browseBinding = this.binding;
        TabLayout tabLayout = browseBinding.tabLayout;
        ViewPager2 pager = getViewPager();

        // Each tab shows its range's title.
        this.tabMediator = new TabLayoutMediator(tabLayout,
                pager, (tab, position) -> tab.setText(((ReadTabs) list.get(position)).getTitle()));

        // attach the mediator to the tab layout and the pager; it throws when the pager has no
        // adapter yet.
        this.tabMediator.attach();

        // With readType VOLUMES and volumeIndex 2, the pager jumps straight to page 2 without
        // animating; chapterIndex is ignored in that case.
        int index = this.readType == ReadType.CHAPTERS ? this.chapterIndex : this.volumeIndex;
        getViewPager().setCurrentItem(index, false);

        // The callback is registered only after the start page is set, and every call to
        // setupPager adds one more callback.
        getViewPager().registerOnPageChangeCallback(new BrowsePageCallback(this));
    }

    /** Shows the range tabs of the chosen read type, in place of the ones shown before. */
    public final void showItems(ArrayList list) {
        // The old mediator must be detached first, because setupPager replaces tabMediator and the
        // old one would otherwise stay attached to the pager.
        detachTabMediator();
        setupPager(list);
    }

    /**
     * The title matching readType gets the active colour and the other title gets the inactive
     * one.
     */
    public final void updateTitleColors() {

        Context context = requireContext();
        int activeColor = context.getColor(com.lorreza.R.color.colorTextActive);
        int inactiveColor = context.getColor(com.lorreza.R.color.colorTextInactive);

        BrowseBinding browseBinding = this.binding;
        browseBinding.titleChapters.setTextColor(this.readType == ReadType.CHAPTERS ? activeColor : inactiveColor);

        BrowseBinding browseBinding2 = this.binding;
        browseBinding2.titleVolumes.setTextColor(this.readType == ReadType.VOLUMES ?
                activeColor : inactiveColor);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(com.lorreza.R.layout.fragment_browse, viewGroup, false);
        // id always holds the view being looked up, so when a lookup fails it names the first
        // missing view.
        int id = com.lorreza.R.id.buttonLanguage;

        Chip buttonLanguage = ViewBindings.findChildViewById(view, com.lorreza.R.id.buttonLanguage);

        if (buttonLanguage != null) {
            id = com.lorreza.R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(view, com.lorreza.R.id.container);

            if (container != null) {
                id = com.lorreza.R.id.control;

                // control is required to exist but is not kept in the binding.
                if ((LinearLayout) ViewBindings.findChildViewById(view, com.lorreza.R.id.control) != null) {
                    id = com.lorreza.R.id.tabLayout;
                    TabLayout tabLayout = ViewBindings.findChildViewById(view, com.lorreza.R.id.tabLayout);

                    if (tabLayout != null) {
                        id = com.lorreza.R.id.titleChapters;
                        AppCompatTextView titleChapters = ViewBindings.findChildViewById(view,
                                com.lorreza.R.id.titleChapters);

                        if (titleChapters != null) {
                            id = com.lorreza.R.id.titleVolumes;
                            AppCompatTextView titleVolumes = ViewBindings.findChildViewById(view,
                                    com.lorreza.R.id.titleVolumes);

                            if (titleVolumes != null) {
                                id = com.lorreza.R.id.toolBar;

                                // toolBar is also only checked and not stored.
                                if ((LinearLayout) ViewBindings.findChildViewById(view, com.lorreza.R.id.toolBar) != null) {
                                    id = com.lorreza.R.id.viewPager;
                                    ViewPager2 viewPager = ViewBindings.findChildViewById(view, com.lorreza.R.id.viewPager);

                                    if (viewPager != null) {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws.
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

        // If titleChapters is missing, for example, id still equals R.id.titleChapters and the
        // message names that resource.
        String resourceName = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {

        // Runs while binding is still set, because detachTabMediator reads the pager and tab
        // layout through it.
        detachTabMediator();

        this.emptyState = null;

        this.binding = null;

        super.onDestroyView();
    }
}
