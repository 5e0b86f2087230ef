package com.lorreza.drama.ui;

import a4.ViewModelDelegate;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.u0_2;
import androidx.viewpager2.widget.ViewPager2;

import b2.BackInvokedCompat;
import b2.WindowInsetsCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.n_2;
import com.lorreza.R;

import e.EdgeToEdge;

import app.ui.drama.ActivityDataProvider;
import app.ui.drama.BackCallback;
import app.ui.drama.CallbackDispatcher;
import app.ui.drama.DramaBaseActivity;
import app.ui.drama.LaunchBlock;
import app.ui.drama.PredictiveBackHandler;

import fg.Intrinsics;
import fg.Reflection;

import app.episodes.EpisodesBottomSheet;

import i8.ActivityDramaBinding;

import ia.BottomSheetDialog;

import app.drama.ui.WatchFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.WeakHashMap;

import je.DramaViewModel;

import k1.Fragment;

import app.ads.AdManager;

import oh.ViewBinder;

import pg.BuildersKt;

import s0.InsetsCompat;
import s0.ViewCompat;

/**
 * Sets up the root drama container and OnBackPressed routing logic.
 */
public final class DramaActivity extends DramaBaseActivity {
    /**
     * Retained as declared; no code shown here reads it.
     */
    public static final int FLAGS = 0;
    public ActivityDramaBinding binding;
    public final ViewModelDelegate viewModel = new ViewModelDelegate(
        Reflection.a(DramaViewModel.class),
        new ActivityDataProvider(this, 1),
        new ActivityDataProvider(this, 0),
        new ActivityDataProvider(this, 2)
    );
    /**
     * The same instance is added to the pager's callback list in onCreate and removed in
     * onDestroy, so both calls must use this field, not a new CallbackDispatcher.
     */
    public final CallbackDispatcher pageChangeCallback = new CallbackDispatcher(0, this);
    public boolean hasLoaded;

    /**
     * Each WatchFragment receives true when the new orientation is ORIENTATION_PORTRAIT (1) and
     * false for any other value. Fragments of other types are skipped.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.e(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        Iterator it = o().c.p().iterator();
        while (it.hasNext()) {
            Fragment fragment = (Fragment) it.next();
            if (fragment instanceof WatchFragment) {
                WatchFragment watchFragment = (WatchFragment) fragment;
                watchFragment.applyVideoScaling(newConfig.orientation == 1);
            }
        }
    }

    /**
     * The locale is applied before super.onCreate and before inflation, so strings and layout
     * direction resolve with it from the first frame.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Get locale
        Locale locale;
        // A missing extra falls back to "en". Lowercasing with Locale.ROOT keeps the result
        // independent of the device locale, so "PT" becomes "pt" everywhere.
        String language = getIntent().getStringExtra("arg_language");
        if (language != null) {
            language = language.toLowerCase(Locale.ROOT);
            Intrinsics.d(language, "toLowerCase(...)");
        } else {
            language = "en";
        }
        String lang = language.toLowerCase(Locale.ROOT);
        Intrinsics.d(lang, "toLowerCase(...)");

        // Only these five codes are honoured. Any other value, such as "it" or "pt-BR", falls
        // through to English.
        switch (lang) {
            case "pt":
                locale = Locale.forLanguageTag("pt");
                break;
            case "ar":
                locale = Locale.forLanguageTag("ar");
                break;
            case "fr":
                locale = Locale.forLanguageTag("fr");
                break;
            case "de":
                locale = Locale.forLanguageTag("de");
                break;
            case "es":
                locale = Locale.forLanguageTag("es");
                break;
            default:
                locale = Locale.forLanguageTag("en");
                break;
        }

        // This changes both the process default and the activity's resources. setLayoutDirection
        // makes "ar" lay out right-to-left.
        Locale.setDefault(locale);
        Configuration localizedConfig = new Configuration(getResources().getConfiguration());
        localizedConfig.setLocale(locale);
        localizedConfig.setLayoutDirection(locale);
        getResources().updateConfiguration(localizedConfig, getResources().getDisplayMetrics());

        // Passing null instead of savedInstanceState means base classes restore no saved state on
        // recreation. The pager also has state saving turned off below, and loadBook always starts
        // fresh.
        super.onCreate(null);
        View inflate = getLayoutInflater().inflate(R.layout.activity_drama, null, false);

        // i always holds the id of the view currently being looked up, so the exception at the end
        // names the first view that is absent.
        int i = R.id.btn_retry;
        MaterialButton btnRetry = (MaterialButton) ViewBinder.findChildViewById(inflate, R.id.btn_retry);
        if (btnRetry != null) {
            i = R.id.layout_content;
            FrameLayout frameLayout = (FrameLayout) ViewBinder.findChildViewById(inflate, R.id.layout_content);
            if (frameLayout != null) {
                i = R.id.layoutError;
                LinearLayout linearLayout = (LinearLayout) ViewBinder.findChildViewById(inflate, R.id.layoutError);
                if (linearLayout != null) {
                    i = R.id.loader;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBinder.findChildViewById(inflate, R.id.loader);
                    if (lottieAnimationView != null) {
                        i = R.id.tv_error_subtitle;
                        AppCompatTextView tv_error_subtitle = (AppCompatTextView) ViewBinder.findChildViewById(inflate, R.id.tv_error_subtitle);
                        if (tv_error_subtitle != null) {
                            i = R.id.tv_error_title;
                            AppCompatTextView tv_error_title = (AppCompatTextView) ViewBinder.findChildViewById(inflate, R.id.tv_error_title);
                            if (tv_error_title != null) {
                                i = R.id.view_pager;
                                ViewPager2 viewPager2 = (ViewPager2) ViewBinder.findChildViewById(inflate, R.id.view_pager);
                                if (viewPager2 != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    this.binding = new ActivityDramaBinding(constraintLayout, btnRetry, frameLayout, linearLayout, lottieAnimationView, viewPager2, 2);
                                    setContentView(constraintLayout);
                                    // Called after setContentView so the window is already
                                    // attached. Insets are then handled by the listener on the
                                    // root layout.
                                    EdgeToEdge.a(this);
                                    ActivityDramaBinding activityDramaBinding = this.binding;
                                    if (activityDramaBinding == null) {
                                        Intrinsics.j("binding");
                                        throw null;
                                    }
                                    ConstraintLayout rootLayout = (ConstraintLayout) activityDramaBinding.root;
                                    WindowInsetsCallback insetsCallback = new WindowInsetsCallback(27);
                                    WeakHashMap viewMap = ViewCompat.a;
                                    InsetsCompat.setOnApplyWindowInsetsListener(rootLayout, insetsCallback);
                                    // Android 13 (API 33) and later register with
                                    // OnBackInvokedDispatcher. Earlier versions use the
                                    // PredictiveBackHandler path.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        BackInvokedCompat.register(getOnBackInvokedDispatcher(), new BackCallback(0, this));
                                    } else {
                                        l().a(this, new PredictiveBackHandler(this, 0));
                                    }

                                    ActivityDramaBinding activityDramaBinding2 = this.binding;
                                    if (activityDramaBinding2 == null) {
                                        Intrinsics.j("binding");
                                        throw null;
                                    }
                                    ((MaterialButton) activityDramaBinding2.btnRetry).setOnClickListener(new n_2(1, this));

                                    ActivityDramaBinding activityDramaBinding3 = this.binding;
                                    if (activityDramaBinding3 == null) {
                                        Intrinsics.j("binding");
                                        throw null;
                                    }
                                    ViewPager2 viewPager22 = (ViewPager2) activityDramaBinding3.viewPager;
                                    // The pager neither saves nor restores its current item, which
                                    // matches the null bundle passed to super.onCreate.
                                    viewPager22.setSaveEnabled(false);
                                    // 1 is ViewPager2.ORIENTATION_VERTICAL, so episodes are swiped
                                    // vertically. The offscreen limit of 1 keeps one neighbouring
                                    // page alive on each side.
                                    viewPager22.setOrientation(1);
                                    viewPager22.setOffscreenPageLimit(1);
                                    ((ArrayList) viewPager22.F.b).add(pageChangeCallback);

                                    BuildersKt.s(u0_2.e(this), null, new LaunchBlock(this, null, 1), 3);

                                    DramaViewModel dramaViewModel = (DramaViewModel) viewModel.getValue();
                                    // arg_book_id must be present in the intent; it is checked
                                    // before loadBook runs.
                                    String stringExtra = getIntent().getStringExtra("arg_book_id");
                                    Intrinsics.b(stringExtra);
                                    dramaViewModel.loadBook(stringExtra);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above found nothing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * The callback is unregistered and the adapter cleared before super.onDestroy, so the pager no
     * longer holds the callback or its pages.
     */
    @Override
    public final void onDestroy() {
        ActivityDramaBinding activityDramaBinding = this.binding;
        if (activityDramaBinding == null) {
            Intrinsics.j("binding");
            throw null;
        }
        ((ArrayList) ((ViewPager2) activityDramaBinding.viewPager).F.b).remove(pageChangeCallback);
        ActivityDramaBinding activityDramaBinding2 = this.binding;
        if (activityDramaBinding2 == null) {
            Intrinsics.j("binding");
            throw null;
        }
        ((ViewPager2) activityDramaBinding2.viewPager).setAdapter(null);
        super.onDestroy();
    }

    /**
     * Paired with setCurrentActivity in onResume.
     */
    @Override
    public final void onPause() {
        AdManager adManager = AdManager.INSTANCE;
        AdManager.onActivityDestroyed(this);
        // The sheet is found by the tag "DetailsBottomSheet". Any fragment of another type under
        // that tag is left alone.
        Fragment result = o().E("DetailsBottomSheet");
        EpisodesBottomSheet episodesBottomSheet = null;
        if (result instanceof EpisodesBottomSheet) {
            episodesBottomSheet = (EpisodesBottomSheet) result;
        }
        if (episodesBottomSheet != null && episodesBottomSheet.q()) {
            Dialog dialog = episodesBottomSheet.K0;
            if (dialog instanceof BottomSheetDialog) {
                BottomSheetDialog sheet = (BottomSheetDialog) dialog;
                if (sheet.J == null) {
                    sheet.h();
                }
                boolean z = sheet.J.I;
            }
            episodesBottomSheet.T(true, false, false);
        }
        super.onPause();
    }

    /**
     * Portrait (1) is requested on every resume, before super.onResume.
     */
    @Override
    public final void onResume() {
        AdManager adManager = AdManager.INSTANCE;
        AdManager.setCurrentActivity(this);
        setRequestedOrientation(1);
        super.onResume();
    }
}
