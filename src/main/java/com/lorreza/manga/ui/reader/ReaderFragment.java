package com.lorreza.manga.ui.reader;

import actions.HideControlsAction;

import app.ads.AdManager;

import alert.AlertDialog;
import alert.AlertParams;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import binding.BrowseBinding;

import callbacks.LoaderCallback;

import collections.EmptyList;
import collections.ListFactory;
import collections.ListUtils;

import com.google.android.gms.internal.ads.hc_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.LoadState;
import com.lorreza.manga.models.ReadData;
import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.models.Volume;

import controls.RootViewController;

import coroutines.CancellableJob;
import coroutines.CoroutineLauncher;
import coroutines.ReaderJob;

import databinding.ReaderBinding;

import delegate.ViewModelDelegate;

import dialog.AlertDialogBuilder;

import app.dispatch.DispatchTask;

import flow.LoadStateHolder;
import flow.LoadStateSetter;

import fragment.Fragment;
import fragment.StringConcat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lazy.LazyValue;

import listener.AdClickListener;

import nav.NavigationHelper;

import navigation.ReaderNavigator;

import pager.ReaderCallback;

import runtime.Intrinsics;
import runtime.KClass;
import runtime.Reflection;

import app.reader.tasks.DialogClickListener;
import app.reader.tasks.FragmentHolder;
import app.reader.tasks.ReaderArgLambda;
import app.reader.tasks.ReaderClickListener;
import app.reader.tasks.ReaderInitCoroutine;
import app.reader.tasks.ReaderPageChangeListener;
import app.reader.tasks.ReaderStateLambda;

import text.Regex;

import v4.ItemAdapter;

import app.reader2.ImageCache;
import app.reader2.MangaViewModel;
import app.reader2.ReaderViewModel;

import views.ViewBinder;

import webloader.PageLoadTask;
import webloader.PageLoader;

public final class ReaderFragment extends Fragment {
    public ReaderBinding binding;
    public RootViewController pagerMediator;
    public FragmentHolder sliderListener;
    public ReaderPageChangeListener pageChangeCallback;
    public boolean isReady;
    public final ViewModelDelegate readDataViewModel;
    public final ViewModelDelegate loadStateViewModel;
    public final LazyValue mangaName;
    public final LazyValue mangaId;
    public final LazyValue readId;
    public final LazyValue language;
    public final LazyValue readType;
    public final ViewModelDelegate readSettingsViewModel;
    public String readNumber;
    public boolean invalidItem;
    public PageLoader pageLoader;
    public ReaderJob loadJob;
    public ReaderCallback readerCallback;

    @Override
    public final void D() {
        // Drop FLAG_KEEP_SCREEN_ON once the reader is no longer in front.
        requireActivity().getWindow().clearFlags(128);
        mCalled = true;
    }

    @Override
    public final void E() {
        mCalled = true;
        // FLAG_KEEP_SCREEN_ON while reading.
        requireActivity().getWindow().addFlags(128);
    }

    @Override
    public final void I(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // onCreate sets invalidItem when the chapter or volume cannot be found, and in that case
        // readNumber is never assigned. This early return must come before anything reads
        // readNumber, which would otherwise throw an uninitialized-property error.
        if (invalidItem) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(requireContext(), "Invalid reader item", 0).show();
            NavigationHelper.findNavController(this).navigateUp();
            return;
        }
        ReaderBinding readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        readerBinding.mangaName.setText(getMangaName());
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        TextView textView = readerBinding.readNumber;
        String readTypeLabel = getReadType().asString();
        String str = this.readNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("readNumber");
            throw null;
        }
        textView.setText(readTypeLabel + ": " + str);
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
        TextView textView2 = readerBinding.readFullName;
        MangaViewModel mangaViewModel = (MangaViewModel) readDataViewModel.getValue();
        String language = getLanguage();
        ReadType readType2 = getReadType();
        String readId = getReadId();
        mangaViewModel.getClass();
        Intrinsics.checkNotNullParameter(language, "lang");
        Intrinsics.checkNotNullParameter(readType2, "type");
        Intrinsics.checkNotNullParameter(readId, "id");
        String title;
        // An id missing from the data leaves title null, and setText(null) shows an empty label.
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
                // Only CHAPTERS and VOLUMES are handled; any other ReadType value throws here.
                throw new hc_2();
        }

        textView2.setText(title);
        readerBinding = this.binding;
        Intrinsics.checkNotNull(readerBinding);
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
        // The controller is built on the reader's root view; the ReaderArgLambda with tag 5 is its
        // controls callback.
        BrowseBinding bind = BrowseBinding.bind(readerBinding.root);
        ReaderArgLambda controlsCallback = new ReaderArgLambda(this, 5);
        this.pagerMediator = new RootViewController(bind, null, null, controlsCallback);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new ReaderInitCoroutine(this, null, 1), 3);
        AdManager adManager = AdManager.INSTANCE;
        // Counted on every view creation, including re-entry after navigating between chapters.
        AdManager.openCount.incrementAndGet();
        AdManager.loadInterstitial();
        AdManager.loadRewarded();
        // While a reward prompt is due, the interstitial logic below is skipped entirely. This
        // happens even when no dialog appears because q() is false or the activity is gone.
        if (AdManager.shouldShowRewardPrompt(false)) {
            if (q()) {
                Activity activity = getActivity();
                // A dialog needs a live activity window, so the prompt is skipped when the
                // activity is null or finishing.
                if (activity != null && !activity.isFinishing()) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0);
                    AlertParams params = builder.params;
                    params.mView = null;
                    params.mViewLayoutResId = com.lorreza.R.layout.reward_watch_ad_2;
                    params.mViewSpacingSpecified = false;
                    AlertDialog dialog = builder.create();
                    // Touches outside do not dismiss the dialog; it closes through its own
                    // buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    View closeButton = (ImageView) dialog.findViewById(com.lorreza.R.id.close);
                    // findViewById can return null when the inflated layout lacks the id. Each
                    // listener is attached only if its view exists.
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new AdClickListener(dialog, 4, this));
                    }
                    View watchAdButton = (MaterialButton) dialog.findViewById(com.lorreza.R.id.watchAd);
                    if (watchAdButton != null) {
                        watchAdButton.setOnClickListener(new DialogClickListener(dialog, 0));
                    }
                }
            }
            return;
        }
        // A loaded interstitial is discarded and reloaded after three hours.
        if (AdManager.interstitialAd == null || SystemClock.elapsedRealtime() - AdManager.interstitialLoadedAt > 10800000L) {
            // The stale ad is dropped and a reload started, and nothing is shown on this open.
            AdManager.interstitialAd = null;
            AdManager.loadInterstitial();
            return;
        }
        AdManager.showInterstitial();
    }

    // Id of the following (next == true) or preceding chapter or volume, or null if there is none.
    public final String getAdjacentId(boolean next) {
        // If there is no read data for the language, the list stays empty and the search below
        // yields -1, so the method returns null.
        List list = EmptyList.INSTANCE;
        int index = 0;
        switch (getReadType()) {
            case CHAPTERS: {
                MangaViewModel readDataViewModel = (MangaViewModel) this.readDataViewModel.getValue();
                String language = getLanguage();
                readDataViewModel.getClass();
                Intrinsics.checkNotNullParameter(language, "lang");
                ReadData readData = (ReadData) readDataViewModel.readData.get(language);
                if (readData != null) {
                    list = readData.getChapters();
                }
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // -1 marks an id that is not in the list; no neighbour is looked up then.
                        index = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Chapter) it.next()).getId(), getReadId())) {
                        break;
                    }
                    index++;
                }
                if (index == -1) {
                    break;
                }
                // Neighbours follow list order, not chapter number. getOrNull returns null out of
                // range: with 5 chapters, index 4 has no next (5) and index 0 has no previous
                // (-1).
                Chapter chapter = (Chapter) ListUtils.getOrNull(next ? index + 1 : index - 1, list);
                if (chapter != null) {
                    return chapter.getId();
                }
                break;
            }
            case VOLUMES: {
                MangaViewModel readDataViewModel = (MangaViewModel) this.readDataViewModel.getValue();
                String language = getLanguage();
                readDataViewModel.getClass();
                Intrinsics.checkNotNullParameter(language, "lang");
                ReadData readData = (ReadData) readDataViewModel.readData.get(language);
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
                Volume volume = (Volume) ListUtils.getOrNull(next ? index + 1 : index - 1, list);
                if (volume != null) {
                    return volume.getId();
                }
                break;
            }
            default:
                // Only CHAPTERS and VOLUMES are handled; any other ReadType value throws here.
                throw new hc_2();
        }
        return null;
    }

    public final String getMangaId() {
        return (String) this.mangaId.getValue();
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
        return (ImageCache) this.loadStateViewModel.getValue();
    }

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

    public final void goNext() {
        int currentItem = getViewPager().getCurrentItem();
        ItemAdapter adapter = getViewPager().getAdapter();
        // With no adapter, the count is 0 and the bound is -1, so paging never moves and the
        // reader jumps to the next chapter or volume. With 12 pages, items 0–10 advance within the
        // chapter; item 11 moves on.
        if (currentItem < (adapter != null ? adapter.getItemCount() : 0) - 1) {
            getViewPager().setCurrentItem(currentItem + 1);
            return;
        }
        String adjacentId = getAdjacentId(true);
        // Nothing happens on the last chapter or volume.
        if (adjacentId != null) {
            ReaderNavigator.navigate(this, getMangaName(), getMangaId(), adjacentId, getLanguage(), getReadType());
        }
    }

    public final void goPrevious() {
        int currentItem = getViewPager().getCurrentItem();
        // Item 0 is the first page; going back from it leaves for the previous chapter or volume,
        // if any.
        if (currentItem > 0) {
            getViewPager().setCurrentItem(currentItem - 1);
            return;
        }
        String adjacentId = getAdjacentId(false);
        if (adjacentId != null) {
            ReaderNavigator.navigate(this, getMangaName(), getMangaId(), adjacentId, getLanguage(), getReadType());
        }
    }

    public final void hideControls() {
        ReaderBinding readerBinding = this.binding;
        // binding is null after onDestroyView, so late calls such as delayed hides do nothing.
        if (readerBinding != null) {
            FrameLayout viewControl = readerBinding.viewControl;
            // 0 is View.VISIBLE. An already-hidden panel is not animated again.
            if (viewControl.getVisibility() == 0) {
                viewControl.animate().alpha(0.0f).setDuration(300).withEndAction(new HideControlsAction(2, this)).start();
            }
        }
    }

    // Marks the current item as loading and restarts the page loader for it.
    public final void fetchPages() {
        ImageCache loadStateViewModel = getLoadStateViewModel();
        String readId = getReadId();
        Intrinsics.checkNotNullParameter(readId, "readID");
        LoadStateHolder loadStateHolder = (LoadStateHolder) loadStateViewModel.loadStates.get(readId);
        // If no load-state holder exists for this id, no Loading state is published, but the fetch
        // still runs.
        if (loadStateHolder != null) {
            ((LoadStateSetter) loadStateHolder).set(LoadState.Loading.INSTANCE);
        }
        String mangaId = getMangaId();
        String language = getLanguage();
        String urlType = getReadType().asUrlString();
        String str = this.readNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("readNumber");
            throw null;
        }
        // The read URL is built from the manga id, language, the URL form of the read type and the
        // number. readNumber is required here, just as it is in the view setup.
        String readUrl = w4_2.k(StringConcat.start("https://mangafire.to/read/xxxxxx.", mangaId, "/", language, "/"), urlType, "-", str);
        // Only one loader may be live at a time. The previous one is cancelled so a late result
        // from an older request cannot overwrite the new one.
        PageLoader currentLoader = this.pageLoader;
        if (currentLoader != null) {
            currentLoader.cancel(null);
        }
        // The loader keeps the application context rather than the fragment's, so it does not hold
        // on to the activity.
        final Context applicationContext = requireContext().getApplicationContext();
        LoaderCallback loadCallback = new LoaderCallback(8, this);
        final PageLoader pageLoader = new PageLoader();
        pageLoader.callback = loadCallback;
        pageLoader.appContext = applicationContext;
        Looper mainLooper = Looper.getMainLooper();
        // The load task and its timeout are both posted to the main looper, so they run on the UI
        // thread in posting order.
        pageLoader.handler = new Handler(mainLooper);
        pageLoader.timeoutTask = new DispatchTask(29, pageLoader);
        Intrinsics.checkNotNullParameter(readUrl, "loadUrl");
        // One pattern per read type, so the same loader serves both chapters and volumes.
        List listOf = ListFactory.listOf(new Regex[]{new Regex(".*/ajax/read/chapter/.*"), new Regex(".*/ajax/read/volume/.*")});
        ((Handler) pageLoader.handler).post(new PageLoadTask(pageLoader, readUrl, listOf, 8));
        ((Handler) pageLoader.handler).postDelayed((DispatchTask) pageLoader.timeoutTask, 20000);
        this.pageLoader = pageLoader;
    }

    public final void showControls() {
        // 0 is View.VISIBLE. Returning early keeps repeated calls from restarting the fade.
        if (getViewControl().getVisibility() == 0) {
            return;
        }
        // Alpha is reset before the panel becomes visible, so the 300 ms fade always starts from
        // transparent instead of flashing at its previous opacity.
        getViewControl().setAlpha(0.0f);
        getViewControl().setVisibility(0);
        getViewControl().animate().alpha(1.0f).setDuration(300).start();
    }

    public final void loadReadInfo() {
        // Cancel the earlier job so two loads of the read info never run at once.
        CancellableJob job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // Launched in the view lifecycle scope, so the job ends with the view.
        // getViewLifecycleOwner() throws when no view exists, so this may only be called between
        // view creation and onDestroyView.
        this.loadJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, new ReaderInitCoroutine(this, null, 2), 3);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MangaViewModel readDataViewModel = (MangaViewModel) this.readDataViewModel.getValue();
        String language = getLanguage();
        ReadType readType = getReadType();
        String readId = getReadId();
        readDataViewModel.getClass();
        Intrinsics.checkNotNullParameter(language, "lang");
        Intrinsics.checkNotNullParameter(readType, "type");
        Intrinsics.checkNotNullParameter(readId, "id");
        String num = null;
        switch (readType) {
            case CHAPTERS: {
                Chapter chapter = readDataViewModel.findChapter(language, readId);
                if (chapter != null) {
                    num = chapter.getNumber();
                }
                break;
            }
            case VOLUMES: {
                Volume volume = readDataViewModel.findVolume(language, readId);
                if (volume != null) {
                    num = volume.getNumber();
                }
                break;
            }
            default:
                // Only CHAPTERS and VOLUMES are handled; any other ReadType value throws here.
                throw new hc_2();
        }
        // A null number means the id is not in the loaded data for this language and type. The
        // fragment still gets created, but its view shows a toast and navigates straight back up.
        if (num == null) {
            this.invalidItem = true;
        } else {
            this.readNumber = num;
        }
    }

    @Override
    public final View y(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(com.lorreza.R.layout.fragment_reader, viewGroup, false);
        // i is set before each lookup, so a failed lookup reports the id of the view that is
        // missing.
        int i = com.lorreza.R.id.buttonClose;
        MaterialButton materialButton = (MaterialButton) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.buttonClose);
        if (materialButton != null) {
            i = com.lorreza.R.id.buttonNextChap;
            MaterialButton materialButton2 = (MaterialButton) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.buttonNextChap);
            if (materialButton2 != null) {
                i = com.lorreza.R.id.buttonNextPage;
                MaterialButton materialButton3 = (MaterialButton) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.buttonNextPage);
                if (materialButton3 != null) {
                    i = com.lorreza.R.id.buttonOrientation;
                    MaterialButton materialButton4 = (MaterialButton) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.buttonOrientation);
                    if (materialButton4 != null) {
                        i = com.lorreza.R.id.buttonPrevChap;
                        MaterialButton materialButton5 = (MaterialButton) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.buttonPrevChap);
                        if (materialButton5 != null) {
                            i = com.lorreza.R.id.buttonPrevPage;
                            MaterialButton materialButton6 = (MaterialButton) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.buttonPrevPage);
                            if (materialButton6 != null) {
                                i = com.lorreza.R.id.mangaName;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.mangaName);
                                if (appCompatTextView != null) {
                                    i = com.lorreza.R.id.readFullName;
                                    TextView textView = (TextView) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.readFullName);
                                    if (textView != null) {
                                        i = com.lorreza.R.id.readNumber;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.readNumber);
                                        if (appCompatTextView2 != null) {
                                            i = com.lorreza.R.id.seekBar;
                                            Slider slider = (Slider) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.seekBar);
                                            if (slider != null) {
                                                i = com.lorreza.R.id.viewControl;
                                                FrameLayout frameLayout = (FrameLayout) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.viewControl);
                                                if (frameLayout != null) {
                                                    i = com.lorreza.R.id.viewPager;
                                                    ViewPager2 viewPager2 = (ViewPager2) ViewBinder.findChildViewById(inflate, com.lorreza.R.id.viewPager);
                                                    if (viewPager2 != null) {
                                                        // The cast requires the root of fragment_reader to
                                                        // be a ConstraintLayout.
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                        this.binding = new ReaderBinding(constraintLayout, materialButton, materialButton2, materialButton3, materialButton4, materialButton5, materialButton6, appCompatTextView, textView, appCompatTextView2, slider, frameLayout, viewPager2);
                                                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                                        return constraintLayout;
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

        // Reached only when a required child is absent; the exception names it, e.g. "Missing
        // required view with ID: …/viewPager".
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Cancel the loader first so its callback cannot run against views that are about to be
        // released.
        PageLoader currentLoader = this.pageLoader;
        if (currentLoader != null) {
            currentLoader.cancel(null);
        }
        this.pageLoader = null;
        // The listeners are removed through getViewPager() and getSeekBar(), which require a
        // non-null binding. These removals must therefore run before binding is cleared below.
        ReaderPageChangeListener readerPageChangeListener = this.pageChangeCallback;
        if (readerPageChangeListener != null) {
            ((ArrayList) getViewPager().F.b).remove(readerPageChangeListener);
        }
        FragmentHolder fragmentHolder = this.sliderListener;
        if (fragmentHolder != null) {
            getSeekBar().Q.remove(fragmentHolder);
        }
        this.pageChangeCallback = null;
        this.sliderListener = null;
        // Detaching the adapter lets the pager release its page views along with this view
        // hierarchy.
        getViewPager().setAdapter(null);
        this.readerCallback = null;
        CancellableJob job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        ReaderBinding readerBinding = this.binding;
        if (readerBinding != null) {
            // Cancelling drops any pending hideControls end action, because ViewPropertyAnimator
            // skips end actions on cancel. Without this, the action could still fire after the
            // view is gone.
            ViewPropertyAnimator animate = readerBinding.viewControl.animate();
            if (animate != null) {
                animate.cancel();
            }
        }
        // From here on, hideControls is the only view helper that tolerates a destroyed view. The
        // getters that call checkNotNull on binding will throw.
        this.binding = null;
        // Marks that this override reached the base lifecycle handling, as D() and E() do.
        mCalled = true;
    }

    public ReaderFragment() {
        // The argument values are read lazily on first access, so they must not be touched before
        // the fragment's arguments are set.
        ReaderArgLambda mangaNameProducer = new ReaderArgLambda(this, 0);
        this.mangaName = new LazyValue(mangaNameProducer);
        ReaderArgLambda mangaIdProducer = new ReaderArgLambda(this, 1);
        this.mangaId = new LazyValue(mangaIdProducer);
        ReaderArgLambda readIdProducer = new ReaderArgLambda(this, 2);
        this.readId = new LazyValue(readIdProducer);
        ReaderArgLambda languageProducer = new ReaderArgLambda(this, 3);
        this.language = new LazyValue(languageProducer);
        ReaderArgLambda readTypeProducer = new ReaderArgLambda(this, 4);
        this.readType = new LazyValue(readTypeProducer);
        // Each view model delegate gets store, factory and extras producers, with distinct
        // ReaderStateLambda tags for each view model.
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(MangaViewModel.class);
        ReaderStateLambda readDataStore = new ReaderStateLambda(this, 0);
        ReaderStateLambda readDataFactory = new ReaderStateLambda(this, 2);
        ReaderStateLambda readDataExtras = new ReaderStateLambda(this, 1);
        this.readDataViewModel = new ViewModelDelegate(orCreateKotlinClass, readDataStore, readDataFactory, readDataExtras);
        KClass orCreateKotlinClass2 = Reflection.getOrCreateKotlinClass(ImageCache.class);
        ReaderStateLambda loadStateStore = new ReaderStateLambda(this, 3);
        ReaderStateLambda loadStateFactory = new ReaderStateLambda(this, 5);
        ReaderStateLambda loadStateExtras = new ReaderStateLambda(this, 4);
        this.loadStateViewModel = new ViewModelDelegate(orCreateKotlinClass2, loadStateStore, loadStateFactory, loadStateExtras);
        KClass orCreateKotlinClass3 = Reflection.getOrCreateKotlinClass(ReaderViewModel.class);
        ReaderStateLambda readSettingsStore = new ReaderStateLambda(this, 6);
        ReaderStateLambda readSettingsFactory = new ReaderStateLambda(this, 8);
        ReaderStateLambda readSettingsExtras = new ReaderStateLambda(this, 7);
        this.readSettingsViewModel = new ViewModelDelegate(orCreateKotlinClass3, readSettingsStore, readSettingsFactory, readSettingsExtras);
    }
}
