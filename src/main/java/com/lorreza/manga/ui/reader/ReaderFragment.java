/*
 * Shows the pages of one manga chapter or volume, picked by lazily read arguments, in a ViewPager2
 * with a fading overlay of controls, header text and a seek slider. onCreate resolves the item's
 * number through MangaViewModel, and onCreateView builds the binding. onViewCreated then fills the
 * header, wires the buttons and starts a setup coroutine, and it ends with one of three ad steps:
 * it offers a reward dialog, reloads a missing or stale interstitial, or shows that interstitial.
 * fetchPages marks the item as loading in ImageCache and starts a PageLoader for the item's read
 * URL on the main thread, replacing any loader already running. goNext and goPrevious step through
 * the pager, and at either end they open the adjacent chapter or volume in a new reader.
 */
package com.lorreza.manga.ui.reader;

import app.ads.AdManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.LoaderCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.LoadState;
import com.lorreza.manga.models.ReadData;
import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.models.Volume;
import com.lorreza.network.Hosts;

import databinding.ReaderBinding;
import databinding.StateBinding;

import emptystate.EmptyStateHelper;

import app.dispatch.PageLoadTimeout;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.Regex;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import listener.AdClickListener;

import navigation.ReaderNavigator;

import app.reader.pager.ImagePagerAdapter;
import app.reader.tasks.DialogClickListener;
import app.reader.tasks.FragmentHolder;
import app.reader.tasks.ReaderArgLambda;
import app.reader.tasks.ReaderClickListener;
import app.reader.tasks.ReaderInitCoroutine;
import app.reader.tasks.ReaderPageChangeListener;
import app.reader.tasks.ReaderStateLambda;

import app.reader2.ImageCache;
import app.reader2.MangaViewModel;
import app.reader2.ReaderViewModel;

import webloader.PageLoadTask;
import webloader.PageLoader;

/**
 * Lifecycle order matters: onCreate sets readNumber or invalidItem before onViewCreated reads
 * them. The binding exists only between onCreateView and onDestroyView, and every getter that
 * calls checkNotNull on it throws outside that window.
 */
public final class ReaderFragment extends Fragment {
    /**
     * Assigned at the end of onCreateView and set to null as the last step of onDestroyView; only
     * hideControls tolerates it being null.
     */
    public ReaderBinding binding;
    public EmptyStateHelper emptyState;
    /**
     * Removed from the seek bar and cleared in onDestroyView; it is not assigned in the code here.
     */
    public FragmentHolder sliderListener;
    /**
     * Unregistered from the pager in onDestroyView before the adapter is detached, then cleared.
     */
    public ReaderPageChangeListener pageChangeCallback;
    public boolean isReady;
    /**
     * Holds ReadData per language plus the chapter and volume lookups that onCreate, onViewCreated
     * and getAdjacentChapterId use.
     */
    public final ViewModelLazy<MangaViewModel> readDataViewModel;
    /**
     * Its states map, keyed by read id, holds the LoadState flow that fetchPages sets to Loading.
     */
    private final ViewModelLazy<ImageCache> loadStateViewModel;
    /**
     * The five argument values below are produced by ReaderArgLambda with selectors 0 to 4, set in
     * the constructor, and each producer runs on first access.
     */
    private final Lazy mangaName;
    private final Lazy mangaKey;
    private final Lazy readId;
    private final Lazy language;
    private final Lazy readType;
    public final ViewModelLazy<ReaderViewModel> readSettingsViewModel;
    /**
     * Set only in onCreate, and only when the chapter or volume is found; onViewCreated and
     * fetchPages throw UninitializedPropertyAccessException if it is still null.
     */
    public String readNumber;
    /**
     * True when onCreate could not find the item; onViewCreated then leaves the screen instead of
     * building the reader.
     */
    public boolean invalidItem;
    /**
     * At most one loader is kept: fetchPages cancels the previous one before storing a new one,
     * and onDestroyView cancels and clears it.
     */
    public PageLoader pageLoader;
    /**
     * The pending delayed hide of the controls; replaced by scheduleHideControls and cancelled in
     * onDestroyView.
     */
    public Job hideControlsJob;
    /**
     * Only cleared here, in onDestroyView, after the pager's adapter is set to null.
     */
    public ImagePagerAdapter pageAdapter;
    /** The page shown, as the page callback last saw it; null until a page is shown. */
    private final MutableStateFlow<Integer> currentPage = StateFlowKt.MutableStateFlow(null);

    @Override
    public final void onPause() {
        // Drop FLAG_KEEP_SCREEN_ON once the reader is no longer in front.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // FLAG_KEEP_SCREEN_ON while reading.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Exposes the same flow instance, so collectors see each value the page callback writes.
     */
    public final MutableStateFlow<Integer> getCurrentPage() {
        return currentPage;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The item could not be resolved in onCreate, so the fragment shows a toast, pops itself
        // off the navigation stack and skips all setup, including the ad logic.
        if (invalidItem) {
            Toast.makeText(requireContext(), "Invalid reader item", Toast.LENGTH_SHORT).show();
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }
        ReaderBinding readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        readerBinding.mangaName.setText(getMangaName());
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        // For a type label L and number 12 the text becomes "L: 12".
        TextView readNumberView = readerBinding.readNumber;
        String readTypeLabel = getReadType().asString();
        String number = this.readNumber;
        if (number == null) {
            Intrinsics.throwUninitializedPropertyAccessException("readNumber");
            throw null;
        }
        readNumberView.setText(readTypeLabel + ": " + number);
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        TextView readFullNameView = readerBinding.readFullName;
        MangaViewModel mangaViewModel = readDataViewModel.getValue();
        String language = getLanguage();
        ReadType readType2 = getReadType();
        String readId = getReadId();
        // Repeats the lookup done in onCreate, but reads the title; a missing item gives a null
        // title, and setText(null) leaves the view empty.
        mangaViewModel.getClass();
        Intrinsics.checkNotNullParameter(language, "lang");
        Intrinsics.checkNotNullParameter(readType2, "type");
        Intrinsics.checkNotNullParameter(readId, "id");
        String title;
        switch (readType2) {
            case CHAPTERS: {
                Chapter chapter = mangaViewModel.findChapter(language, readId);
                if (chapter != null) {
                    title = chapter.title();
                    break;
                }
                title = null;
                break;
            }
            case VOLUMES: {
                Volume volume = mangaViewModel.findVolume(language, readId);
                if (volume != null) {
                    title = volume.title();
                    break;
                }
                title = null;
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }

        readFullNameView.setText(title);
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        // All six buttons share ReaderClickListener, and the int passed with each one picks the
        // action it performs.
        readerBinding.buttonClose.setOnClickListener(new ReaderClickListener(this, 3));
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        readerBinding.buttonPrevChap.setOnClickListener(new ReaderClickListener(this, 4));
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        readerBinding.buttonNextChap.setOnClickListener(new ReaderClickListener(this, 5));
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        readerBinding.buttonPrevPage.setOnClickListener(new ReaderClickListener(this, 0));
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        readerBinding.buttonNextPage.setOnClickListener(new ReaderClickListener(this, 1));
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        readerBinding.buttonOrientation.setOnClickListener(new ReaderClickListener(this, 2));
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        // The empty-state views are bound from the same root as the reader, and the helper gets
        // the browse-empty title and subtitle plus the ReaderArgLambda callback with selector 5.
        StateBinding stateBinding = StateBinding.bind(readerBinding.root);
        ReaderArgLambda controlsCallback = new ReaderArgLambda(this, 5);
        this.emptyState = new EmptyStateHelper(stateBinding, getString(com.lorreza.R.string.browse_empty_title),
                getString(com.lorreza.R.string.browse_empty_subtitle), controlsCallback);
        // Runs on the fragment's lifecycle scope rather than the view's, unlike
        // scheduleHideControls, so it is tied to the fragment and not to this view instance.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderInitCoroutine(this, null, 1));
        // The shared counter is raised on every view creation that reaches this point, before the
        // decision below is made.
        AdManager.interstitialShowCount.incrementAndGet();
        AdManager.loadInterstitialAd();
        AdManager.loadInterstitialAd();
        // While a reward prompt is due, the interstitial logic below is skipped entirely. This
        // happens even when no dialog appears because isAdded() is false or the activity is gone.
        if (AdManager.shouldShowInterstitial(false)) {
            // isAdded and a live, non-finishing activity are checked because the dialog needs an
            // activity window to attach to.
            if (isAdded()) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(com.lorreza.R.layout.reward_watch_ad_2);
                    AlertDialog dialog = builder.create();
                    // Touching outside does not dismiss the dialog, so it closes only through its
                    // buttons or the back key.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // The buttons are looked up after show(), because an AlertDialog installs its
                    // content view when it is shown and findViewById returns null before that.
                    View closeButton = dialog.findViewById(com.lorreza.R.id.close);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new AdClickListener(dialog, 4, this));
                    }
                    View watchAdButton = dialog.findViewById(com.lorreza.R.id.watchAd);
                    if (watchAdButton != null) {
                        watchAdButton.setOnClickListener(new DialogClickListener(dialog, 0));
                    }
                }
            }
            return;
        }
        // A loaded interstitial is discarded and reloaded after three hours.
        if (AdManager.interstitialAd == null || SystemClock.elapsedRealtime() - AdManager.interstitialLoadedTime > 10800000L) {
            AdManager.interstitialAd = null;
            AdManager.loadInterstitialAd();
            return;
        }
        // Reached only when no reward prompt is due and a loaded interstitial is less than three
        // hours old.
        AdManager.INSTANCE.showInterstitialAd();
    }

    // Id of the following (next == true) or preceding chapter or volume, or null if there is none.
    public final String getAdjacentChapterId(boolean next) {
        // Stays an empty list when no ReadData exists for the language, so the search below finds
        // nothing and null is returned.
        List list = CollectionsKt.emptyList();
        int index = 0;
        switch (getReadType()) {
            case CHAPTERS: {
                MangaViewModel readDataViewModel = this.readDataViewModel.getValue();
                String language = getLanguage();
                readDataViewModel.getClass();
                Intrinsics.checkNotNullParameter(language, "lang");
                ReadData readData = readDataViewModel.readData.get(language);
                if (readData != null) {
                    list = readData.getChapters();
                }
                // Linear search for the current id: with ids [a, b, c] and readId b, index is 1,
                // so next gives index 2 (c) and previous gives index 0 (a).
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Chapter) it.next()).getId(), getReadId())) {
                        break;
                    }
                    index++;
                }
                // The current id is not in the list, so there is no neighbour to return.
                if (index == -1) {
                    break;
                }
                // getOrNull returns null past either end, so the first item has no previous item
                // and the last has no next one.
                Chapter chapter = (Chapter) CollectionsKt.getOrNull(list, next ? index + 1 : index - 1);
                if (chapter != null) {
                    return chapter.getId();
                }
                break;
            }
            case VOLUMES: {
                MangaViewModel readDataViewModel = this.readDataViewModel.getValue();
                String language = getLanguage();
                readDataViewModel.getClass();
                Intrinsics.checkNotNullParameter(language, "lang");
                ReadData readData = readDataViewModel.readData.get(language);
                if (readData != null) {
                    list = readData.getVolumes();
                }
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Volume) it.next()).getId(), getReadId())) {
                        break;
                    }
                    index++;
                }
                if (index == -1) {
                    break;
                }
                // Same index arithmetic as the chapter case, applied to the volume list.
                Volume volume = (Volume) CollectionsKt.getOrNull(list, next ? index + 1 : index - 1);
                if (volume != null) {
                    return volume.getId();
                }
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        return null;
    }

    /**
     * These accessors read the lazy arguments and view model, so the first call runs the producer
     * and later calls return the cached value.
     */
    public final String getMangaKey() {
        return (String) this.mangaKey.getValue();
    }

    public final String getMangaName() {
        return (String) this.mangaName.getValue();
    }

    public final String getReadId() {
        return (String) this.readId.getValue();
    }

    public final String getLanguage() {
        return (String) this.language.getValue();
    }

    public final ReadType getReadType() {
        return (ReadType) this.readType.getValue();
    }

    public final ImageCache getLoadStateViewModel() {
        return this.loadStateViewModel.getValue();
    }

    /**
     * This getter and the next two throw if they are called while binding is null, before
     * onCreateView or after onDestroyView.
     */
    public final Slider getSeekBar() {
        ReaderBinding readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        Slider slider = readerBinding.seekBar;
        Intrinsics.checkNotNullExpressionValue(slider, "seekBar");
        return slider;
    }

    public final FrameLayout getViewControl() {
        ReaderBinding readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        FrameLayout frameLayout = readerBinding.viewControl;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "viewControl");
        return frameLayout;
    }

    public final ViewPager2 getViewPager() {
        ReaderBinding readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        ViewPager2 viewPager2 = readerBinding.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
        return viewPager2;
    }

    /**
     * With 10 pages and current item 9, 9 < 9 is false, so the next chapter or volume opens; with
     * no adapter the limit is -1, so the reader always moves to the next item.
     */
    public final void goNext() {
        int currentItem = getViewPager().getCurrentItem();
        RecyclerView.Adapter adapter = getViewPager().getAdapter();
        if (currentItem < (adapter != null ? adapter.getItemCount() : 0) - 1) {
            getViewPager().setCurrentItem(currentItem + 1);
            return;
        }
        // Nothing happens when this is the last chapter or volume.
        String adjacentId = getAdjacentChapterId(true);
        if (adjacentId != null) {
            ReaderNavigator.openReader(this, getMangaName(), getMangaKey(), adjacentId, getLanguage(), getReadType());
        }
    }

    /**
     * Only item 0 falls through to the preceding chapter or volume; any later page steps back
     * within the pager.
     */
    public final void goPrevious() {
        int currentItem = getViewPager().getCurrentItem();
        if (currentItem > 0) {
            getViewPager().setCurrentItem(currentItem - 1);
            return;
        }
        String adjacentId = getAdjacentChapterId(false);
        if (adjacentId != null) {
            ReaderNavigator.openReader(this, getMangaName(), getMangaKey(), adjacentId, getLanguage(), getReadType());
        }
    }

    /**
     * Checks binding for null, unlike showControls, so it can be called after the view is
     * destroyed without throwing.
     */
    public final void hideControls() {
        ReaderBinding readerBinding = this.binding;
        if (readerBinding != null) {
            FrameLayout viewControl = readerBinding.viewControl;
            // An already-hidden panel is not animated again.
            if (viewControl.getVisibility() == View.VISIBLE) {
                // Visibility changes to GONE only when the fade ends, so the panel fades out
                // before it leaves the layout.
                viewControl.animate().alpha(0.0f).setDuration(300).withEndAction(() -> viewControl.setVisibility(View.GONE)).start();
            }
        }
    }

    // Marks the current item as loading and restarts the page loader for it.
    public final void fetchPages() {
        ImageCache loadStateViewModel = getLoadStateViewModel();
        String readId = getReadId();
        Intrinsics.checkNotNullParameter(readId, "readID");
        // If the map has no entry for this read id, no Loading state is published, but the loader
        // still starts.
        MutableStateFlow<LoadState<List<String>>> loadStateHolder = loadStateViewModel.states.get(readId);
        if (loadStateHolder != null) {
            loadStateHolder.setValue(LoadState.Loading.INSTANCE);
        }
        String mangaKey = getMangaKey();
        String language = getLanguage();
        String urlType = getReadType().asUrlString();
        String number = this.readNumber;
        if (number == null) {
            Intrinsics.throwUninitializedPropertyAccessException("readNumber");
            throw null;
        }
        // The URL is built from the site base, manga key, language, URL form of the type and
        // number, in that order, separated as shown.
        String readUrl = Hosts.mangaSite() + "read/xxxxxx." + mangaKey + "/" + language + "/" + urlType + "-" + number;
        PageLoader currentLoader = this.pageLoader;
        if (currentLoader != null) {
            // Cancelling first keeps an older loader from reporting into the new LoaderCallback.
            currentLoader.cancel(null);
        }
        // The loader gets the application context rather than the fragment's, because it can
        // outlive this view.
        final Context applicationContext = requireContext().getApplicationContext();
        LoaderCallback loadCallback = new LoaderCallback(this);
        final PageLoader pageLoader = new PageLoader();
        pageLoader.callback = loadCallback;
        pageLoader.appContext = applicationContext;
        Looper mainLooper = Looper.getMainLooper();
        // The handler is bound to the main looper, so the load task and the timeout both run on
        // the UI thread.
        pageLoader.handler = new Handler(mainLooper);
        pageLoader.timeoutTask = new PageLoadTimeout(pageLoader);
        Intrinsics.checkNotNullParameter(readUrl, "loadUrl");
        // The two patterns match any URL containing /ajax/read/chapter/ or /ajax/read/volume/, and
        // they are passed to the load task along with the read URL.
        List<Regex> patterns = CollectionsKt.listOf(new Regex(".*/ajax/read/chapter/.*"), new Regex(".*/ajax/read/volume/.*"));
        pageLoader.handler.post(new PageLoadTask(pageLoader, readUrl, patterns));
        // The timeout task is posted 20000 ms (20 s) after the load task on the same handler.
        pageLoader.handler.postDelayed(pageLoader.timeoutTask, 20000);
        // Stored so the next fetchPages call or onDestroyView can cancel it.
        this.pageLoader = pageLoader;
    }

    public final void showControls() {
        // Returning early keeps repeated calls from restarting the fade.
        if (getViewControl().getVisibility() == View.VISIBLE) {
            return;
        }
        // Alpha is set to 0 before the panel becomes visible, so it does not flash at full opacity
        // before the fade-in.
        getViewControl().setAlpha(0.0f);
        getViewControl().setVisibility(View.VISIBLE);
        getViewControl().animate().alpha(1.0f).setDuration(300).start();
    }

    public final void scheduleHideControls() {
        // Cancel the earlier hide so two delayed hides never run at once.
        Job job = this.hideControlsJob;
        if (job != null) {
            job.cancel(null);
        }
        // Launched in the view lifecycle scope, so the job also stops when the view is destroyed;
        // ReaderInitCoroutine with selector 2 carries the delay and the hide.
        this.hideControlsJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderInitCoroutine(this, null, 2));
    }

    /**
     * Runs before any view exists, so it may read only the arguments and view models, not the
     * binding.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model and the lazy arguments are first created here, inside onCreate.
        MangaViewModel readDataViewModel = this.readDataViewModel.getValue();
        String language = getLanguage();
        ReadType readType = getReadType();
        String readId = getReadId();
        readDataViewModel.getClass();
        Intrinsics.checkNotNullParameter(language, "lang");
        Intrinsics.checkNotNullParameter(readType, "type");
        Intrinsics.checkNotNullParameter(readId, "id");
        String number = null;
        switch (readType) {
            case CHAPTERS: {
                Chapter chapter = readDataViewModel.findChapter(language, readId);
                if (chapter != null) {
                    number = chapter.getNumber();
                }
                break;
            }
            case VOLUMES: {
                Volume volume = readDataViewModel.findVolume(language, readId);
                if (volume != null) {
                    number = volume.getNumber();
                }
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A missing item sets a flag instead of throwing, so onViewCreated can show a toast and
        // navigate up.
        if (number == null) {
            this.invalidItem = true;
        } else {
            this.readNumber = number;
        }
    }

    /**
     * Each required child is looked up in turn, and the first one missing stops the chain; the
     * reader binding is created only when every view is found.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View rootView = layoutInflater.inflate(com.lorreza.R.layout.fragment_reader, viewGroup, false);
        // id is set before each lookup, so a failed lookup reports the id of the view that is
        // missing.
        int id = com.lorreza.R.id.buttonClose;
        MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.buttonClose);
        if (buttonClose != null) {
            id = com.lorreza.R.id.buttonNextChap;
            MaterialButton buttonNextChap = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.buttonNextChap);
            if (buttonNextChap != null) {
                id = com.lorreza.R.id.buttonNextPage;
                MaterialButton buttonNextPage = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.buttonNextPage);
                if (buttonNextPage != null) {
                    id = com.lorreza.R.id.buttonOrientation;
                    MaterialButton buttonOrientation = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.buttonOrientation);
                    if (buttonOrientation != null) {
                        id = com.lorreza.R.id.buttonPrevChap;
                        MaterialButton buttonPrevChap = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.buttonPrevChap);
                        if (buttonPrevChap != null) {
                            id = com.lorreza.R.id.buttonPrevPage;
                            MaterialButton buttonPrevPage = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.buttonPrevPage);
                            if (buttonPrevPage != null) {
                                id = com.lorreza.R.id.mangaName;
                                AppCompatTextView mangaName = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.mangaName);
                                if (mangaName != null) {
                                    id = com.lorreza.R.id.readFullName;
                                    TextView readFullName = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.readFullName);
                                    if (readFullName != null) {
                                        id = com.lorreza.R.id.readNumber;
                                        AppCompatTextView readNumber = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.readNumber);
                                        if (readNumber != null) {
                                            id = com.lorreza.R.id.seekBar;
                                            Slider seekBar = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.seekBar);
                                            if (seekBar != null) {
                                                id = com.lorreza.R.id.viewControl;
                                                FrameLayout viewControl = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.viewControl);
                                                if (viewControl != null) {
                                                    id = com.lorreza.R.id.viewPager;
                                                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, com.lorreza.R.id.viewPager);
                                                    if (viewPager != null) {
                                                        // The inflated root must be a ConstraintLayout, and
                                                        // the cast throws if the layout's root is of another
                                                        // type.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                        this.binding = new ReaderBinding(rootLayout, buttonClose, buttonNextChap, buttonNextPage, buttonOrientation, buttonPrevChap, buttonPrevPage, mangaName, readFullName, readNumber, seekBar, viewControl, viewPager);
                                                        Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
                                                        return rootLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Turns the last id tried into its resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // The loader is cancelled first so it cannot call back into views that are about to be
        // released.
        PageLoader currentLoader = this.pageLoader;
        if (currentLoader != null) {
            currentLoader.cancel(null);
        }
        this.pageLoader = null;
        ReaderPageChangeListener readerPageChangeListener = this.pageChangeCallback;
        if (readerPageChangeListener != null) {
            // Listeners are removed while the binding still exists, since getViewPager and
            // getSeekBar need it.
            getViewPager().unregisterOnPageChangeCallback(readerPageChangeListener);
        }
        FragmentHolder fragmentHolder = this.sliderListener;
        if (fragmentHolder != null) {
            getSeekBar().removeOnChangeListener(fragmentHolder);
        }
        this.pageChangeCallback = null;
        this.sliderListener = null;
        // Setting the adapter to null detaches it from the pager's RecyclerView, which releases
        // the page views.
        getViewPager().setAdapter(null);
        this.pageAdapter = null;
        Job job = this.hideControlsJob;
        if (job != null) {
            job.cancel(null);
        }
        ReaderBinding readerBinding = this.binding;
        if (readerBinding != null) {
            ViewPropertyAnimator animate = readerBinding.viewControl.animate();
            if (animate != null) {
                // ViewPropertyAnimator.cancel skips withEndAction, so a fade still running from
                // hideControls does not touch the view after this point.
                animate.cancel();
            }
        }
        // Cleared last because every step above it uses the binding.
        this.binding = null;
        // Reaches the base lifecycle handling, as onPause() and onResume() do.
        super.onDestroyView();
    }

    /**
     * Nothing is computed here: each Lazy and ViewModelLazy only stores its producers until first
     * access.
     */
    public ReaderFragment() {
        ReaderArgLambda mangaNameProducer = new ReaderArgLambda(this, 0);
        this.mangaName = LazyKt.lazy(mangaNameProducer);
        ReaderArgLambda mangaKeyProducer = new ReaderArgLambda(this, 1);
        this.mangaKey = LazyKt.lazy(mangaKeyProducer);
        ReaderArgLambda readIdProducer = new ReaderArgLambda(this, 2);
        this.readId = LazyKt.lazy(readIdProducer);
        ReaderArgLambda languageProducer = new ReaderArgLambda(this, 3);
        this.language = LazyKt.lazy(languageProducer);
        ReaderArgLambda readTypeProducer = new ReaderArgLambda(this, 4);
        this.readType = LazyKt.lazy(readTypeProducer);
        KClass mangaViewModelClass = Reflection.getOrCreateKotlinClass(MangaViewModel.class);
        ReaderStateLambda readDataStore = new ReaderStateLambda(this, 0);
        ReaderStateLambda readDataFactory = new ReaderStateLambda(this, 2);
        ReaderStateLambda readDataExtras = new ReaderStateLambda(this, 1);
        // ViewModelLazy takes its producers in the order store, factory, extras, so the selectors
        // 0, 2 and 1 map to those roles; the other two view models follow the same pattern with 3,
        // 5, 4 and 6, 8, 7.
        this.readDataViewModel = new ViewModelLazy(mangaViewModelClass, readDataStore, readDataFactory, readDataExtras);
        KClass imageCacheClass = Reflection.getOrCreateKotlinClass(ImageCache.class);
        ReaderStateLambda loadStateStore = new ReaderStateLambda(this, 3);
        ReaderStateLambda loadStateFactory = new ReaderStateLambda(this, 5);
        ReaderStateLambda loadStateExtras = new ReaderStateLambda(this, 4);
        this.loadStateViewModel = new ViewModelLazy(imageCacheClass, loadStateStore, loadStateFactory, loadStateExtras);
        KClass readerViewModelClass = Reflection.getOrCreateKotlinClass(ReaderViewModel.class);
        ReaderStateLambda readSettingsStore = new ReaderStateLambda(this, 6);
        ReaderStateLambda readSettingsFactory = new ReaderStateLambda(this, 8);
        ReaderStateLambda readSettingsExtras = new ReaderStateLambda(this, 7);
        this.readSettingsViewModel = new ViewModelLazy(readerViewModelClass, readSettingsStore, readSettingsFactory, readSettingsExtras);
    }
}
