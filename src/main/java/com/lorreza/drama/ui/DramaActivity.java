/*
 * Hosts a vertical ViewPager2 of drama pages for the book named by the "arg_book_id" intent extra,
 * with a loader, an error panel and a retry button in the same layout. onCreate first applies the
 * locale chosen by "arg_language", then inflates and checks every required view and builds the
 * binding. It then wires back handling, the retry listener, the page-change callback and a
 * lifecycle-scoped coroutine, and only then asks DramaViewModel to load the book. The binding
 * field is set only on that path, and every later access, including onDestroy, throws if it is
 * still unset. Resume forces portrait and hands the activity to AdManager, while configuration
 * changes are forwarded to each attached WatchFragment.
 */
package com.lorreza.drama.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import android.window.OnBackInvokedDispatcher;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.lorreza.R;

import app.ui.drama.ActivityDataProvider;
import app.ui.drama.DramaBackCallback;
import app.ui.drama.DramaBaseActivity;
import app.ui.drama.DramaPageChangeCallback;
import app.ui.drama.LaunchBlock;
import app.ui.drama.RetryClickListener;
import app.ui.drama.SystemBarsInsetsListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.episodes.EpisodesBottomSheet;

import dramabinding.ActivityDramaBinding;

import app.drama.ui.WatchFragment;

import java.util.Iterator;
import java.util.Locale;

import drama.DramaViewModel;

import app.ads.AdManager;

/**
 * Sets up the root drama container and OnBackPressed routing logic.
 */
public final class DramaActivity extends DramaBaseActivity {
    public static final int FLAGS = 0;
    public ActivityDramaBinding binding;
    /**
     * Created on the first getValue call, which happens at the end of onCreate. Following
     * ViewModelLazy's parameter order, the provider with argument 1 supplies the ViewModelStore, 0
     * the factory and 2 the creation extras, all bound to this activity.
     */
    public final ViewModelLazy<DramaViewModel> viewModel = new ViewModelLazy<>(
        Reflection.getOrCreateKotlinClass(DramaViewModel.class),
        new ActivityDataProvider(this, 1),
        new ActivityDataProvider(this, 0),
        new ActivityDataProvider(this, 2)
    );
    /**
     * The same instance is added to the pager's callback list in onCreate and removed in
     * onDestroy, so both calls must use this field, not a new DramaPageChangeCallback.
     */
    public final DramaPageChangeCallback pageChangeCallback = new DramaPageChangeCallback(this);
    public boolean rewardDialogShown;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Every attached WatchFragment is told whether the new orientation is portrait, and other
        // fragments are skipped. For example, rotating to landscape passes false, and an undefined
        // orientation also passes false.
        Iterator<Fragment> it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            Fragment fragment = it.next();
            if (fragment instanceof WatchFragment) {
                WatchFragment watchFragment = (WatchFragment) fragment;
                watchFragment.applyVideoScaling(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Get locale
        Locale locale;
        // A missing "arg_language" extra falls back to "en". Matching ignores case: "PT" is
        // lowered to "pt" and selects Portuguese.
        String language = getIntent().getStringExtra("arg_language");
        if (language != null) {
            language = language.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(language, "toLowerCase(...)");
        } else {
            language = "en";
        }
        String lang = language.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lang, "toLowerCase(...)");

        // Only pt, ar, fr, de and es are recognised. Any other code, such as "it", falls to the
        // default branch and uses English.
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

        // The locale is applied before super.onCreate and before inflation, so the strings and
        // layouts of the inflated view resolve against it. Setting the layout direction from the
        // locale makes "ar" lay out right to left.
        Locale.setDefault(locale);
        Configuration localizedConfig = new Configuration(getResources().getConfiguration());
        localizedConfig.setLocale(locale);
        localizedConfig.setLayoutDirection(locale);
        getResources().updateConfiguration(localizedConfig, getResources().getDisplayMetrics());

        // Passing null instead of savedInstanceState means nothing saved by a previous instance is
        // restored, so a recreated activity starts in the same fresh state as a first launch.
        super.onCreate(null);
        View inflate = getLayoutInflater().inflate(R.layout.activity_drama, null, false);

        // missingId always holds the id of the view currently being looked up, so the exception at
        // the end names the first view that is absent.
        int missingId = R.id.btn_retry;
        MaterialButton btnRetry = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btn_retry);
        if (btnRetry != null) {
            missingId = R.id.layout_content;
            FrameLayout layoutContent = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.layout_content);
            if (layoutContent != null) {
                missingId = R.id.layoutError;
                LinearLayout layoutError = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layoutError);
                if (layoutError != null) {
                    missingId = R.id.loader;
                    LottieAnimationView loader = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.loader);
                    if (loader != null) {
                        missingId = R.id.tv_error_subtitle;
                        AppCompatTextView tvErrorSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_error_subtitle);
                        if (tvErrorSubtitle != null) {
                            missingId = R.id.tv_error_title;
                            AppCompatTextView tvErrorTitle = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_error_title);
                            if (tvErrorTitle != null) {
                                missingId = R.id.view_pager;
                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.view_pager);
                                if (viewPager != null) {
                                    ConstraintLayout root = (ConstraintLayout) inflate;
                                    // Only reached when all seven lookups succeeded. The field
                                    // must be assigned here because each step below reads it back
                                    // and throws if it is unset.
                                    this.binding = new ActivityDramaBinding(root, btnRetry, layoutContent, layoutError, loader, viewPager);
                                    setContentView(root);
                                    // Edge-to-edge drawing puts content behind the system bars, so
                                    // inset handling is left to the listener installed on the root
                                    // next.
                                    EdgeToEdge.enable(this);
                                    ActivityDramaBinding activityDramaBinding = this.binding;
                                    if (activityDramaBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ConstraintLayout rootLayout = activityDramaBinding.root;
                                    SystemBarsInsetsListener insetsCallback = new SystemBarsInsetsListener();
                                    ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsCallback);
                                    // Android 13 (API 33) and later register with
                                    // OnBackInvokedDispatcher. Earlier versions use the
                                    // OnBackPressedDispatcher path.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new DramaBackCallback(this));
                                    } else {
                                        // With this activity as the lifecycle owner, the
                                        // dispatcher calls the callback only while the activity is
                                        // at least started and drops it when the activity is
                                        // destroyed.
                                        getOnBackPressedDispatcher().addCallback(this, new DramaBackCallback(this));
                                    }

                                    ActivityDramaBinding activityDramaBinding2 = this.binding;
                                    if (activityDramaBinding2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    activityDramaBinding2.btnRetry.setOnClickListener(new RetryClickListener(this));

                                    ActivityDramaBinding activityDramaBinding3 = this.binding;
                                    if (activityDramaBinding3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ViewPager2 pager = activityDramaBinding3.viewPager;
                                    // With saving disabled, the pager neither stores nor restores
                                    // its own state, such as the current page, across recreation.
                                    pager.setSaveEnabled(false);
                                    // Episodes are swiped vertically. The offscreen limit of 1 keeps
                                    // one neighbouring page alive on each side.
                                    pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                                    pager.setOffscreenPageLimit(1);
                                    pager.registerOnPageChangeCallback(pageChangeCallback);

                                    // LaunchBlock runs in the activity's lifecycle scope, so it is
                                    // cancelled when the activity is destroyed. It is started
                                    // before loadBook is called.
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(this));

                                    DramaViewModel dramaViewModel = viewModel.getValue();
                                    String bookId = getIntent().getStringExtra("arg_book_id");
                                    // Throws NullPointerException if the intent has no
                                    // "arg_book_id". The views and callbacks are already set up at
                                    // that point, but no load starts.
                                    Intrinsics.checkNotNull(bookId);
                                    dramaViewModel.loadBook(bookId);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId still holds that view's id, so the
        // message names it: if only view_pager was absent, the pager's resource name appears.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Unregisters the same callback instance added in onCreate and detaches the adapter before
        // super.onDestroy. If onCreate stopped before assigning the binding, this check throws
        // instead.
        ActivityDramaBinding activityDramaBinding = this.binding;
        if (activityDramaBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityDramaBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        ActivityDramaBinding activityDramaBinding2 = this.binding;
        if (activityDramaBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityDramaBinding2.viewPager.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // AdManager is called with this activity on every pause, pairing with setCurrentActivity
        // in onResume.
        AdManager.onActivityDestroyed(this);
        // The fragment found under the "DetailsBottomSheet" tag is dismissed only if it is an
        // EpisodesBottomSheet that is still added. dismissAllowingStateLoss does not throw if the
        // activity's state has already been saved.
        Fragment result = getSupportFragmentManager().findFragmentByTag("DetailsBottomSheet");
        EpisodesBottomSheet episodesBottomSheet = null;
        if (result instanceof EpisodesBottomSheet) {
            episodesBottomSheet = (EpisodesBottomSheet) result;
        }
        if (episodesBottomSheet != null && episodesBottomSheet.isAdded()) {
            episodesBottomSheet.dismissAllowingStateLoss();
        }
        super.onPause();
    }

    /**
     * Portrait is requested on every resume, before super.onResume.
     */
    @Override
    public final void onResume() {
        // AdManager receives this activity before super.onResume on every resume.
        AdManager.setCurrentActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }
}
