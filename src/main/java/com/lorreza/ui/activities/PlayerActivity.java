package com.lorreza.ui.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.SubtitleView;

import builders.SubtitleTrackBuilder;

import captions.CaptionGroup;

import checks.StateChecks;

import collect.ArrayFixedList;
import collect.FixedList;
import collect.FixedListIterator;

import collections.ArrayHelpers;
import collections.ListHelpers;

import com.google.android.gms.internal.ads.c2_2;
import com.google.android.gms.internal.ads.ot1;
import com.google.android.gms.internal.ads.wf0;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorreza.models.Embed;
import com.lorreza.models.Subtitle;
import com.lorreza.models.zoro.SKIP;
import com.lorreza.network.responses.PlayerConfig;
import com.lorreza.ui.player.DoubleTapPlayerView;
import com.lorreza.ui.player.youtube.YouTubeOverlay;

import contexts.EmptyContext;

import coroutines.CoroutineBuilders;
import coroutines.DispatcherHolder;

import databinding.ActivityPlayerBinding;

import datasource.SourceFactory;

import edgetoedge.EdgeToEdgeSupport;

import events.ListenerEvent;

import extractors.ExtractorSet;

import handlers.MessageHandler;
import handlers.MessageHolder;

import insets.InsetsControllerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import json.JsonParser;

import keyboard.KeyboardController;

import lazy.LazyViewModel;

import live.LiveSettingsBuilder;

import media.AudioSettings;
import media.ClipSettings;
import media.LiveSettings;
import media.MediaEntry;
import media.MediaInfo;
import media.MediaLocation;
import media.MimeTypeHelper;
import media.RequestInfo;
import media.SubtitleTrack;
import media.TrackOverride;

import observers.ObserverAdapter;

import overlay.OverlayCallback;

import playback.InternalPlayer;
import playback.PlaybackEngine;
import playback.PlayerBuilder;

import renderers.RendererSetFactory;

import results.Failures;

import runnables.DecorRunnable;

import runtime.ClassReferences;

import scheduling.BackgroundScheduler;
import scheduling.IoPool;

import scope.CloseableScope;

import screens.BaseActivity;
import screens.ClickAction;
import screens.ControlsRunnable;
import screens.DataObserver;
import screens.PlaybackListener;
import screens.PlayerCoroutine;
import screens.ProgressTask;
import screens.SettingsTabAction;
import screens.ViewModelSupplier;

import sources.SourceSupplier;
import sources.StreamSource;
import sources.StreamSourceFactory;

import state.AppState;

import store.PlaybackStore;
import store.PositionCall;
import store.ProgressSaveCall;
import store.ResizeModeCall;

import tasks.LoadTask;

import text.TextHelpers;

import tracks.TrackPicker;
import tracks.TrackRules;
import tracks.TrackRulesBuilder;

import utils.Reporting;
import utils.Views;

import viewmodels.EmbedViewModel;
import viewmodels.PlayerViewModel;

import viewutil.ChildViews;

import web.EmbedWebView;

import widgets.SubtitleButton;

import windowinsets.InsetsControllerApi26;
import windowinsets.InsetsControllerApi35;
import windowinsets.InsetsControllerImpl;

import windows.WindowHelper;

@SuppressLint({"SetJavaScriptEnabled", "UnsafeIntentLaunch"})
public final class PlayerActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    // ─── View handles ─────────────────────────────────────────────────────────
    public ActivityPlayerBinding binding;

    // ─── Stream state ─────────────────────────────────────────────────────────
    public String streamUrl;
    public Embed embed;
    // Starts empty, so startPlayback sends no extra headers until data arrives.
    public Map<String, String> httpHeaders = new HashMap<>();
    // Starts empty, so startPlayback adds no subtitle tracks until data arrives.
    public List<Subtitle> subtitles = new ArrayList<>();
    public SKIP skipIntro;
    public SKIP skipOutro;
    public PlayerConfig config;
    public PlayerActivity mContext;

    // ─── Player UI handles ────────────────────────────────────────────────────
    public DoubleTapPlayerView playerView;
    public YouTubeOverlay ytOverlay;
    public ConstraintLayout playerControls;
    public ConstraintLayout settingsTab;
    public SubtitleView subtitleView;
    public MaterialButton backButton;
    public MaterialButton lockScreenButton;
    public MaterialButton unlockScreenButton;
    public MaterialButton settingsButton;
    public MaterialButton resizeButton;
    public AppCompatButton skipIntroButton;
    public AppCompatButton skipOutroButton;
    public LinearLayout subtitleButtonsLayout;
    public LinearLayout qualitiesLayout;

    // ─── Player objects ───────────────────────────────────────────────────────
    public PlaybackEngine player;
    public TrackOverride trackSelector;
    public EmbedWebView webView;

    // ─── Playback state ───────────────────────────────────────────────────────
    public String userAgent;
    // Set by startPlayback and cancelled in onDestroy.
    public Timer progressTimer;
    public boolean isWebViewVisible;
    // Cleared by showPlayerControls and checked in onResume.
    public boolean isControlsLocked;

    // Holds the SubtitleButton instances added by populateSubtitleButtons, in layout order.
    public final ArrayList subtitleButtons = new ArrayList();
    public ClickAction onSubtitleClickListener;
    public final ArrayList qualityButtons = new ArrayList();
    public final ArrayList qualityItems = new ArrayList();
    public ClickAction onQualityClickListener;

    // Bound to the main looper, so posted runnables such as hideControlsRunnable run on the UI
    // thread.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ControlsRunnable hideControlsRunnable = new ControlsRunnable(this, 1);
    public final LazyViewModel episodeViewModel = new LazyViewModel(ClassReferences.classOf(EmbedViewModel.class), new ViewModelSupplier(this, 1), new ViewModelSupplier(this, 0), new ViewModelSupplier(this, 2));
    public final LazyViewModel subtitleViewModel = new LazyViewModel(ClassReferences.classOf(PlayerViewModel.class), new ViewModelSupplier(this, 4), new ViewModelSupplier(this, 3), new ViewModelSupplier(this, 5));

    public PlayerActivity mContextAlias;

    public PlayerActivity mContextSecondary;

    // Requests sensor-driven landscape (orientation 6) and lets content draw behind the system
    // bars. It is called again from onStart, onResume, on window focus gain and when settings
    // close, because the system can bring the bars back after those events.
    public final void applyFullscreenImmersive() {
        this.setRequestedOrientation(6);
        WindowHelper.setDecorFitsSystemWindows(this.getWindow(), false);
        Window window = this.getWindow();

        View decorView = this.getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView);
        int sdk = Build.VERSION.SDK_INT;
        InsetsControllerBase insetsController;
        // The insets controller is chosen by API level: 35 and up, 30 to 34, 26 to 29, and below
        // 26, each with its own flag value.
        if (sdk >= 35) {
            insetsController = new InsetsControllerApi35(window, keyboardController, 1);
        } else if (sdk >= 30) {
            insetsController = new InsetsControllerImpl(window, keyboardController, 1);
        } else if (sdk >= 26) {
            insetsController = new InsetsControllerApi26(window, keyboardController, 0);
        } else {
            insetsController = new InsetsControllerImpl(window, keyboardController, 0);
        }

        insetsController.hideSystemBars();
        insetsController.setTransientBehavior();
    }

    // Returns null when the intent has no extras or no "link" string.
    public final String getLinkFromIntent() {
        Bundle extras = this.getIntent().getExtras();
        String link = null;
        if (extras != null) {
            link = extras.getString("link");
        }

        return link;
    }

    // config must be set before calling. An empty header map loads the URL without headers, and
    // with no web view the call does nothing.
    public final void loadUrlWithHeaders(final String url) {
        PlayerConfig playerConfig = this.config;
        Map<String, String> headers = playerConfig.getEmbedHeaders();
        if (headers.isEmpty()) {
            EmbedWebView webView = this.webView;
            if (webView != null) {
                webView.loadUrl(url);
            }
        } else {
            EmbedWebView webView = this.webView;
            if (webView != null) {
                webView.loadUrl(url, headers);
            }
        }
    }

    public final void showSettingsTab() {
        View tab = settingsTab;
        Views.show(tab);
        // The tab fades in over 200 ms, and playback pauses while it is open.
        tab.animate().alpha(1.0F).setDuration(200L).withEndAction(new SettingsTabAction(this, 1));
        PlaybackEngine player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public final void startPlayback(String reason) {
        // Without a stream URL nothing is built. The failure is recorded with the reason and the
        // intent link, and the error view replaces the player.
        if (this.streamUrl == null) {
            Reporting.reporter().record(new Throwable("StreamURL Exception ## " + reason + " ## " + this.getLinkFromIntent()));
            String message = this.getString(com.lorreza.R.string.error_message);
            this.showError(message);
            return;
        }

        Views.show(this.playerView);
        Views.show(this.binding.loader);
        // Subtitles marked off are skipped, so they never become side-loaded tracks. An empty list
        // gives no subtitle configs.
        ArrayList<SubtitleTrack> subtitleList = new ArrayList<>();
        if (!this.subtitles.isEmpty()) {
            for (Subtitle it : this.subtitles) {
                if (!it.isOff()) {
                    Uri subtitleUri = Uri.parse(it.getUrl());

                    SubtitleTrackBuilder subtitleConfig = new SubtitleTrackBuilder(10);
                    subtitleConfig.uri = subtitleUri;
                    subtitleConfig.mimeType = MimeTypeHelper.normalize(it.mimeType());
                    subtitleConfig.language = it.getLanguage();
                    subtitleConfig.selectionFlags = 1;
                    SubtitleTrack mediaSubtitle = new SubtitleTrack(subtitleConfig);
                    subtitleList.add(mediaSubtitle);
                }
            }
        }

        c2_2 clipping = new c2_2();
        FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
        ArrayFixedList emptyList = ArrayFixedList.EMPTY;
        List streamKeys = Collections.EMPTY_LIST;
        ArrayFixedList emptyListAgain = ArrayFixedList.EMPTY;
        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;

        Uri streamUri = Uri.parse(this.streamUrl);
        String userAgent = this.userAgent;
        // A null or blank user agent is passed on as null.
        if (userAgent != null && !TextHelpers.isBlank(userAgent)) {
            userAgent = this.userAgent;
        } else {
            userAgent = null;
        }

        FixedList subtitleConfigs = FixedList.copyOf(subtitleList);
        MediaLocation location = null;
        if (streamUri != null) {
            location = new MediaLocation(streamUri, userAgent, null, streamKeys, subtitleConfigs, -9223372036854775807L);
        }

        MediaEntry mediaSourceSpec = new MediaEntry("", new ClipSettings(clipping),
                location, new LiveSettings(liveBuilder),
                MediaInfo.EMPTY, requestInfo);
        ot1 httpFactory = new ot1(2);

        Map<String, String> headers = this.httpHeaders;
        SourceFactory headerStore = (SourceFactory) httpFactory.I;

        // The snapshot is reset and the header map is replaced under one lock on the store. A
        // reader synchronizing on the same object therefore sees either the old headers or the
        // full new set, never a mix. An empty httpHeaders leaves the store with no headers.
        synchronized (headerStore) {
            headerStore.snapshot = null;
            ((HashMap) headerStore.properties).clear();
            ((HashMap) headerStore.properties).putAll(headers);
        }

        httpFactory.G = true;
        httpFactory.H = true;
        PlayerActivity context = this.mContext;

        SourceFactory dataSourceFactory = new SourceFactory(context, httpFactory);
        ExtractorSet extractorSet = new ExtractorSet();
        StreamSource mediaSource = new StreamSourceFactory(dataSourceFactory, extractorSet).create(mediaSourceSpec);

        PlayerActivity mContext = this.mContext;

        RendererSetFactory renderersFactory = new RendererSetFactory(mContext);
        renderersFactory.decoderFallback = true;
        renderersFactory.extensionMode = 2;
        AudioSettings audioSettings = new AudioSettings(3);

        PlayerBuilder exoPlayerBuilder = new PlayerBuilder(mContext, renderersFactory);
        TrackPicker trackSelectorFactory = new TrackPicker(mContext);
        // Every setter is preceded by a check that the builder is not built yet. built is set to
        // true just before the engine is constructed, so the builder is single-use and any setter
        // moved after that point throws.
        StateChecks.checkState(!exoPlayerBuilder.built);
        exoPlayerBuilder.trackSelectorSupplier = new SourceSupplier(2, trackSelectorFactory);
        StateChecks.checkState(!exoPlayerBuilder.built);
        // Seeking back and forward each step by 10000 ms.
        exoPlayerBuilder.seekBackIncrementMs = 10000L;
        StateChecks.checkState(!exoPlayerBuilder.built);
        exoPlayerBuilder.seekForwardIncrementMs = 10000L;
        StateChecks.checkState(!exoPlayerBuilder.built);
        exoPlayerBuilder.audioSettings = audioSettings;
        exoPlayerBuilder.handleAudioFocus = true;
        StateChecks.checkState(!exoPlayerBuilder.built);
        exoPlayerBuilder.handleAudioBecomingNoisy = true;
        StateChecks.checkState(!exoPlayerBuilder.built);
        exoPlayerBuilder.built = true;
        PlaybackEngine exoPlayer = new PlaybackEngine(exoPlayerBuilder);
        wf0 exoListeners = exoPlayer.listeners;
        exoPlayer.verifyThread();
        // Audio settings are pushed only while the engine is not released. Renderers and listeners
        // are told about them only when they differ from the engine's current settings, while
        // message 31 goes to the internal handler either way.
        if (!exoPlayer.released) {
            if (!Objects.equals(exoPlayer.audioSettings, audioSettings)) {
                exoPlayer.audioSettings = audioSettings;
                exoPlayer.sendToRenderers(1, audioSettings, 3);
                exoListeners.c(20, new ListenerEvent(12, audioSettings));
            }

            InternalPlayer playerImpl = exoPlayer.internalPlayer;
            AudioSettings currentAudioSettings = exoPlayer.audioSettings;
            MessageHandler handlerHolder = playerImpl.handler;
            MessageHolder message = MessageHandler.obtainHolder();
            message.message = handlerHolder.systemHandler.obtainMessage(31, 1, 0, currentAudioSettings);
            message.send();
            exoListeners.b();
        }

        // The text selection flags are applied to a copy of the engine's current rules. The
        // language builder below starts from the rules set here, so this step has to stay before
        // it.
        TrackRules initialRules = (TrackRules) exoPlayer.getTrackRules();
        TrackRulesBuilder rulesBuilder = new TrackRulesBuilder(initialRules);
        rulesBuilder.textSelectionFlags = 2;
        exoPlayer.setTrackRules(new TrackRules(rulesBuilder));
        this.player = exoPlayer;

        YouTubeOverlay ytOverlayRef = this.ytOverlay;
        ytOverlayRef.player = exoPlayer;

        DoubleTapPlayerView playerView = this.playerView;

        // ─── Player controls visibility ───────────────────────────────────────────
        // Hide the player view's own subtitle overlay.
        View customSubView = playerView.getSubtitleView();
        if (customSubView != null) {
            customSubView.setVisibility(View.GONE);
        }
        // Bring controller to front.
        playerView.findViewById(com.lorreza.R.id.exo_controller).bringToFront();

        playerView.setPlayer(this.player);
        playerView.j(playerView.i());

        this.playerView.setShowSubtitleButton(false);
        this.playerView.setShowFastForwardButton(true);
        this.playerView.setShowRewindButton(true);
        this.playerView.setShowNextButton(false);
        this.playerView.setShowPreviousButton(false);
        this.playerView.setShowShuffleButton(false);

        // Prefer the default subtitle's language, else the first subtitle's.
        Iterator<Subtitle> subtitleIterator = this.subtitles.iterator();

        Subtitle candidate;
        // Finds the first subtitle whose getDefault is true. candidate ends up null when no
        // subtitle is default or the list is empty.
        do {
            if (!subtitleIterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = subtitleIterator.next();
        } while (!candidate.getDefault());

        Subtitle defaultSubtitle = candidate;
        String language = defaultSubtitle != null ? defaultSubtitle.getLanguage() : null;
        // language is also null when the default subtitle has no language. The first subtitle's
        // language is then used. With no subtitles it stays null and is passed as is to
        // preferTextLanguage.
        if (language == null) {
            Subtitle firstSubtitle = (Subtitle) ListHelpers.firstOrNull(this.subtitles);
            if (firstSubtitle != null) {
                language = firstSubtitle.getLanguage();
            }
        }

        PlaybackEngine languageTarget = this.player;
        PlaybackEngine rulesSource = this.player;
        TrackRules defaultParameters = (TrackRules) rulesSource.getTrackRules();
        TrackRulesBuilder languageBuilder = new TrackRulesBuilder(defaultParameters);
        languageBuilder.preferTextLanguage(language);
        languageBuilder.applyTextDefaults();
        languageTarget.setTrackRules(languageBuilder.build());

        androidx.lifecycle.q_2 basePlayer = this.player;
        basePlayer.g();

        PlaybackEngine engine = this.player;
        engine.verifyThread();
        List sources = Collections.singletonList(mediaSource);
        engine.verifyThread();
        engine.verifyThread();
        // Sources are set before prepare and before the resume seek below, so the seek applies to
        // this media source.
        engine.setSources(sources, -1, -9223372036854775807L, true);

        engine = this.player;
        engine.prepare();

        // Resume from the position saved for this video.
        androidx.lifecycle.q_2 seekTarget = this.player;
        PlaybackStore store = this.getPlaybackStore();
        Embed embed = this.embed;

        String videoId = embed.getId();
        PositionCall propertyTask = new PositionCall(store, videoId, null);
        // runBlockingIn blocks the calling thread until the store returns the saved position.
        seekTarget.C(5, ((Number) CoroutineBuilders.runBlockingIn(EmptyContext.INSTANCE, propertyTask)).longValue());

        // Autoplay and immersive mode happen only when neither the overlay nor a dialog is shown.
        // Otherwise playWhenReady is left unchanged here.
        if (!(Boolean) AppState.isOverlayShown.getValue() && !(Boolean) AppState.isDialogShown.getValue()) {
            this.applyFullscreenImmersive();
            PlaybackEngine current = this.player;
            if (current != null) {
                current.setPlayWhenReady(true);
            }
        }
        if (skipIntro != null || skipOutro != null) {
            this.mainHandler.post(this.hideControlsRunnable);
        }

        PlaybackEngine player = this.player;
        PlaybackListener listener = new PlaybackListener(this);
        player.listeners.a(listener);

        // ProgressTask runs on the timer's own non-daemon thread named "main", not on the UI
        // thread. It runs at once and then every 1000 ms. Only the timer stored in progressTimer
        // is cancelled in onDestroy.
        Timer timer = new Timer("main", false);
        timer.scheduleAtFixedRate(new ProgressTask(this), 0L, 1000L);
        this.progressTimer = timer;
    }

    // Adds one button per subtitle without clearing the layout first, so repeated calls append
    // duplicates. Each button starts checked when its subtitle is default, so several defaults
    // leave several buttons checked.
    public final void populateSubtitleButtons() {
        if (!this.subtitles.isEmpty()) {
            for (Subtitle subtitle : this.subtitles) {
                PlayerActivity context = this.mContext;

                SubtitleButton button = new SubtitleButton(context, null);
                button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                button.setBackgroundColor(button.getContext().getColor(com.lorreza.R.color.transparent));
                button.setTextSize(13.0F);
                button.setAllCaps(false);
                button.setTextAlignment(2);
                button.setCompoundDrawablesWithIntrinsicBounds(com.lorreza.R.drawable.ic_unchecked, 0, 0, 0);
                button.setCompoundDrawablePadding(20);
                button.setTextColor(button.getContext().getColor(com.lorreza.R.color.color_9));
                button.setText(subtitle.getLabel());
                button.setSubtitle(subtitle);

                ClickAction clickListener = this.onSubtitleClickListener;
                button.setOnClickListener(clickListener);
                button.setChecked(subtitle.getDefault());

                ViewGroup buttonsLayout = this.subtitleButtonsLayout;
                buttonsLayout.addView(button);
                this.subtitleButtons.add(button);
            }

            // Check the first button when none is checked.
            ArrayList buttons = this.subtitleButtons;
            // The scan stops at the first checked button. Only when all buttons are unchecked is
            // the first one checked.
            if (!buttons.isEmpty()) {
                int size = buttons.size();

                int index = 0;
                while (true) {
                    if (index >= size) {
                        ((SubtitleButton) buttons.get(0)).setChecked(true);
                        break;
                    }

                    Object button = buttons.get(index);
                    index++;
                    if (((SubtitleButton) button).checked) {
                        break;
                    }
                }
            } else {
                ((SubtitleButton) buttons.get(0)).setChecked(true);
            }
        }
    }

    // Requires binding to be set. Hides the player zone and drops the web view before the message
    // is shown.
    public final void showError(String message) {
        ActivityPlayerBinding playerBinding = this.binding;

        ConstraintLayout playerZone = playerBinding.playerZone;
        Views.hide(playerZone);
        this.releaseWebView();
        playerBinding = this.binding;

        playerBinding.errorMessage.setText(message);
        playerBinding = this.binding;

        LinearLayout errorView = playerBinding.errorView;
        Views.show(errorView);
    }

    public final void setLoaderVisible(boolean visible) {
        View loader = this.binding.loader;
        // Skips the call when the loader is already VISIBLE (0) for a show or already GONE (8) for
        // a hide. An INVISIBLE loader is changed either way.
        if ((!visible || loader.getVisibility() != 0) && (visible || loader.getVisibility() != 8)) {
            if (visible) {
                Views.show(loader);
            } else {
                Views.hide(loader);
            }
        }
    }

    /**
     * Clears the lock flag, shows the player controls and hides the unlock button.
     */
    public final void showPlayerControls() {
        this.isControlsLocked = false;

        ConstraintLayout playerControls = this.playerControls;
        Views.show(playerControls);

        MaterialButton unlockScreenButton = this.unlockScreenButton;
        Views.hide(unlockScreenButton);

        DoubleTapPlayerView playerView = this.playerView;
        playerView.j(playerView.i());
    }

    @Override
    public final void handleBack() {
        // A visible settings tab is closed first, so only the next back press finishes the
        // activity.
        View settingsTab = this.settingsTab;
        if (settingsTab.getVisibility() == 0) {
            this.hideSettingsTab();
            return;
        }

        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        View root = this.getLayoutInflater().inflate(com.lorreza.R.layout.activity_player, null, false);

        // missingId is updated before each lookup. When a lookup returns null, the exception below
        // names that first missing view. The order of the lookups decides which name is reported.
        int missingId = com.lorreza.R.id.captionSettingsButton;
        MaterialButton captionSettingsButton = (MaterialButton) ChildViews.findChildById(root, com.lorreza.R.id.captionSettingsButton);
        if (captionSettingsButton != null) {
            missingId = com.lorreza.R.id.closeSettingsButton;
            MaterialButton closeSettingsButton = (MaterialButton) ChildViews.findChildById(root, com.lorreza.R.id.closeSettingsButton);
            if (closeSettingsButton != null) {
                missingId = com.lorreza.R.id.errorMessage;
                TextView errorMessage = (TextView) ChildViews.findChildById(root, com.lorreza.R.id.errorMessage);
                if (errorMessage != null) {
                    missingId = com.lorreza.R.id.errorView;
                    LinearLayout errorView = (LinearLayout) ChildViews.findChildById(root, com.lorreza.R.id.errorView);
                    if (errorView != null) {
                        missingId = com.lorreza.R.id.exitButton;
                        MaterialButton exitButton = (MaterialButton) ChildViews.findChildById(root, com.lorreza.R.id.exitButton);
                        if (exitButton != null) {
                            missingId = com.lorreza.R.id.exitUpdateButton;
                            MaterialButton exitUpdateButton = (MaterialButton) ChildViews.findChildById(root, com.lorreza.R.id.exitUpdateButton);
                            if (exitUpdateButton != null) {
                                missingId = com.lorreza.R.id.loader;
                                CircularProgressIndicator loader = (CircularProgressIndicator) ChildViews.findChildById(root, com.lorreza.R.id.loader);
                                if (loader != null) {
                                    missingId = com.lorreza.R.id.player_view;
                                    DoubleTapPlayerView playerView = (DoubleTapPlayerView) ChildViews.findChildById(root, com.lorreza.R.id.player_view);
                                    if (playerView != null) {
                        missingId = com.lorreza.R.id.playerZone;
                        ConstraintLayout playerZone = (ConstraintLayout) ChildViews.findChildById(root, com.lorreza.R.id.playerZone);
                        if (playerZone != null) {
                            missingId = com.lorreza.R.id.qualities_list;
                            LinearLayout qualitiesList = (LinearLayout) ChildViews.findChildById(root, com.lorreza.R.id.qualities_list);
                            if (qualitiesList != null) {
                                missingId = com.lorreza.R.id.settingsTab;
                                ConstraintLayout settingsTab = (ConstraintLayout) ChildViews.findChildById(root, com.lorreza.R.id.settingsTab);
                                if (settingsTab != null) {
                                    missingId = com.lorreza.R.id.skipIntroBtn;
                                    AppCompatButton skipIntroBtn = (AppCompatButton) ChildViews.findChildById(root, com.lorreza.R.id.skipIntroBtn);
                                    if (skipIntroBtn != null) {
                                        missingId = com.lorreza.R.id.skipOutroBtn;
                                        AppCompatButton skipOutroBtn = (AppCompatButton) ChildViews.findChildById(root, com.lorreza.R.id.skipOutroBtn);
                                        if (skipOutroBtn != null) {
                                            missingId = com.lorreza.R.id.subtitleView;
                                            // The subtitle view is only checked for presence here.
                                            // It is not part of the binding and is looked up again
                                            // further down.
                                            if ((SubtitleView) ChildViews.findChildById(root, com.lorreza.R.id.subtitleView) != null) {
                                                missingId = com.lorreza.R.id.subtitles_list;
                                                LinearLayout subtitlesList = (LinearLayout) ChildViews.findChildById(root, com.lorreza.R.id.subtitles_list);
                                                if (subtitlesList != null) {
                                                    missingId = com.lorreza.R.id.tryAgainButton;
                                                    MaterialButton tryAgainButton = (MaterialButton) ChildViews.findChildById(root, com.lorreza.R.id.tryAgainButton);
                                                    if (tryAgainButton != null) {
                                                        missingId = com.lorreza.R.id.updateButton;
                                                        MaterialButton updateButton = (MaterialButton) ChildViews.findChildById(root, com.lorreza.R.id.updateButton);
                                                        if (updateButton != null) {
                                                            missingId = com.lorreza.R.id.updateTitle;
                                                            TextView updateTitle = (TextView) ChildViews.findChildById(root, com.lorreza.R.id.updateTitle);
                                                            if (updateTitle != null) {
                                                                missingId = com.lorreza.R.id.updateView;
                                                                LinearLayout updateView = (LinearLayout) ChildViews.findChildById(root, com.lorreza.R.id.updateView);
                                                                if (updateView != null) {
                                                                    missingId = com.lorreza.R.id.webViewHolder;
                                                                    FrameLayout webViewHolder = (FrameLayout) ChildViews.findChildById(root, com.lorreza.R.id.webViewHolder);
                                                                    if (webViewHolder != null) {
                                                                        missingId = com.lorreza.R.id.ytOverlay;
                                                                        YouTubeOverlay ytOverlay = (YouTubeOverlay) ChildViews.findChildById(root, com.lorreza.R.id.ytOverlay);
                                                                        if (ytOverlay != null) {
                                                                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                                            binding = new ActivityPlayerBinding(rootLayout, captionSettingsButton, closeSettingsButton,
                                                                                    errorMessage, errorView, exitButton, exitUpdateButton, loader,
                                                                                    playerView, playerZone, qualitiesList, settingsTab,
                                                                                    skipIntroBtn, skipOutroBtn, subtitlesList,
                                                                                    tryAgainButton, updateButton, updateTitle, updateView,
                                                                                    webViewHolder, ytOverlay);

                                                                            // mContext and its aliases are set here.
                                                                            // startPlayback uses mContext as the context for the
                                                                            // data source and the player, so it must not run
                                                                            // before this point.
                                                                            setContentView(rootLayout);
                                                                            EdgeToEdgeSupport.enable(this);
                                                                            mContext = this;
                                                                            mContextAlias = this;
                                                                            mContextSecondary = this;
                                                                            this.applyFullscreenImmersive();

                            CoroutineBuilders.launch(androidx.lifecycle.u0_2.e(this), null, new PlayerCoroutine(this, null, 1), 3);

                            this.getWindow().getDecorView().post(new DecorRunnable(3));

                            ActivityPlayerBinding viewBinding = this.binding;

                            this.playerView = viewBinding.playerView;

                            YouTubeOverlay overlay = viewBinding.ytOverlay;
                            overlay.callback = new OverlayCallback(this);
                            this.ytOverlay = overlay;
                            View findViewById = this.findViewById(com.lorreza.R.id.playerControls);
                            this.playerControls = (ConstraintLayout) findViewById;
                            findViewById = this.findViewById(com.lorreza.R.id.subtitleView);
                            this.subtitleView = (SubtitleView) findViewById;
                            findViewById = this.findViewById(com.lorreza.R.id.backButton);
                            this.backButton = (MaterialButton) findViewById;
                            findViewById = this.findViewById(com.lorreza.R.id.lockScreenButton);
                            this.lockScreenButton = (MaterialButton) findViewById;
                            findViewById = this.findViewById(com.lorreza.R.id.unlockScreenButton);
                            this.unlockScreenButton = (MaterialButton) findViewById;
                            findViewById = this.findViewById(com.lorreza.R.id.settingsButton);
                            this.settingsButton = (MaterialButton) findViewById;
                            findViewById = this.findViewById(com.lorreza.R.id.resizeButton);
                            this.resizeButton = (MaterialButton) findViewById;
                            findViewById = this.findViewById(com.lorreza.R.id.exo_position);
                            TextView positionView = (TextView) findViewById;

                            viewBinding = this.binding;
                            this.skipIntroButton = viewBinding.skipIntroBtn;
                            this.skipIntroButton.setOnClickListener(new ClickAction(this, 8));
                            viewBinding = this.binding;
                            this.skipOutroButton = viewBinding.skipOutroBtn;
                            this.skipOutroButton.setOnClickListener(new ClickAction(this, 13));

                            DoubleTapPlayerView tapPlayerView = this.playerView;
                            PlaybackStore store = this.getPlaybackStore();
                            ResizeModeCall resizeModeCall = new ResizeModeCall(store, null, 0);
                            // The resize mode is read from the store synchronously, blocking
                            // onCreate until it returns.
                            tapPlayerView.setResizeMode(((Number) CoroutineBuilders.runBlockingIn(EmptyContext.INSTANCE, resizeModeCall)).intValue());
                            tapPlayerView.setDoubleTapDelay(800L);

                            viewBinding = this.binding;
                            this.settingsTab = viewBinding.settingsTab;
                            this.subtitleButtonsLayout = viewBinding.subtitlesList;
                            this.onSubtitleClickListener = new ClickAction(this, 14);
                            this.qualitiesLayout = viewBinding.qualitiesList;
                            this.onQualityClickListener = new ClickAction(this, 15);

                            this.backButton.setOnClickListener(new ClickAction(this, 0));
                            this.lockScreenButton.setOnClickListener(new ClickAction(this, 1));
                            this.unlockScreenButton.setOnClickListener(new ClickAction(this, 2));
                            this.settingsButton.setOnClickListener(new ClickAction(this, 3));
                            this.binding.closeSettingsButton.setOnClickListener(new ClickAction(this, 4));
                            this.settingsTab.setOnClickListener(new ClickAction(this, 5));
                            this.binding.captionSettingsButton.setOnClickListener(new ClickAction(this, 9));
                            this.resizeButton.setOnClickListener(new ClickAction(this, 10));
                            this.binding.tryAgainButton.setOnClickListener(new ClickAction(this, 11));
                            this.binding.exitButton.setOnClickListener(new ClickAction(this, 12));

                            // ── Intent extras → Embed ───────────────────────────────────────────
                            Embed embed;
                            // Any exception while parsing the link extra or reading the title
                            // records the failure together with the link. It then shows the update
                            // message and ends onCreate before the observers or the load are set
                            // up, leaving embed null.
                            try {
                                Object parsed = new JsonParser().fromJson(Embed.class, this.getLinkFromIntent());
                                embed = (Embed) parsed;
                                this.embed = embed;
                                MaterialButton titleButton = this.backButton;
                                titleButton.setText(embed.getTitle());
                            } catch (Exception exception) {
                                Reporting.reporter().record(new Throwable("onCreate ## "
                                        + exception.getMessage() + " ## " + this.getLinkFromIntent()));
                                this.showError("Please Update App");
                                return;
                            }

                            LazyViewModel embedModelLazy = this.episodeViewModel;
                            androidx.lifecycle.f0_2 episodeData = ((EmbedViewModel) embedModelLazy.getValue()).data;
                            DataObserver observer = new DataObserver(this, 1);
                            episodeData.e(this, new ObserverAdapter(1, observer));
                            androidx.lifecycle.f0_2 subtitleData = ((PlayerViewModel) this.subtitleViewModel.getValue()).data;
                            DataObserver observer2 = new DataObserver(this, 0);
                            subtitleData.e(this, new ObserverAdapter(1, observer2));

                            EmbedViewModel episodeModel = (EmbedViewModel) embedModelLazy.getValue();

                            String source = this.embed.getSource();
                            String embedUrl = this.embed.getUrl();
                            CloseableScope modelScope = androidx.lifecycle.u0_2.g(episodeModel);
                            BackgroundScheduler defaultDispatcher = DispatcherHolder.defaultDispatcher;
                            // LoadTask runs on IoPool in the scope obtained from the view model,
                            // with the embed's source and URL.
                            CoroutineBuilders.launch(modelScope, IoPool.INSTANCE,
                                    new LoadTask(episodeModel, source, embedUrl, null, 3), 2);
                            return;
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
                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // A failure here is wrapped instead of ending onDestroy, so the web view, timer and
            // player are still released.
            this.mainHandler.removeCallbacks(this.hideControlsRunnable);
        } catch (Throwable throwable) {
            Failures.wrap(throwable);
        }
        this.releaseWebView();
        // The timer is cancelled before the engine is released, so no further ProgressTask runs
        // are scheduled against a released player. purge drops cancelled tasks from the timer
        // queue.
        Timer timer = this.progressTimer;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        PlaybackEngine engine = this.player;
        if (engine != null) {
            // Save watch progress (percent) and position while ready or ended.
            if (ArrayHelpers.asList(new Integer[]{3, 4}).contains(engine.getPlaybackState())) {
                // Position and duration are read before the engine is stopped and released, so the
                // saved values reflect where playback was at exit. Both saves block onDestroy
                // until the store returns.
                long duration = engine.getDuration();
                long position = engine.getCurrentPosition();
                // Multiplying before dividing keeps integer precision. For example, position 45000
                // and duration 180000 give 100 * 45000 / 180000 = 25, while dividing first would
                // give 0. The product is a long.
                int percent = (int) (100 * position / duration);
                PlaybackStore store = this.getPlaybackStore();
                String videoId = this.embed.getId();
                CoroutineBuilders.runBlocking(new ProgressSaveCall(store, videoId, percent, null));
                PlaybackStore positionStore = this.getPlaybackStore();
                String positionVideoId = this.embed.getId();
                CoroutineBuilders.runBlocking(new PositionCall(positionStore, positionVideoId, position, null, 2));
            }
            engine.setPlayWhenReady(false);
            engine.verifyThread();
            engine.stopInternal(null);
            Object emptyCaptions = CaptionGroup.EMPTY;
            ArrayFixedList emptyCues = ArrayFixedList.EMPTY;
            long positionUs = engine.playbackState.positionUs;
            engine.currentCues = new CaptionGroup(emptyCues);
            engine.g();
            engine.release();
        }
        // Clears cues and drops the overlay's player and the callback set in onCreate, so neither
        // view keeps a reference to the released engine.
        this.subtitleView.setCues(null);
        YouTubeOverlay overlay = this.ytOverlay;
        overlay.player = null;
        overlay.callback = null;
        this.player = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppState appState = AppState.INSTANCE;
        AppState.onScreenPaused(this);
        PlaybackEngine player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState appState = AppState.INSTANCE;
        AppState.onScreenResumed(this);
        this.applyFullscreenImmersive();
        DoubleTapPlayerView playerView = this.playerView;
        playerView.j(playerView.i());
        // Returning to the screen with the controls locked always unlocks them and shows them.
        if (this.isControlsLocked) {
            this.showPlayerControls();
        }
        this.subtitleView.a();
        this.subtitleView.b();
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.applyFullscreenImmersive();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.applyFullscreenImmersive();
        }
    }

    public final void hideSettingsTab() {
        View settingsTab = this.settingsTab;
        // The tab fades out over 200 ms. Playback resumes whatever its state was before the tab
        // opened, and immersive mode is applied again.
        settingsTab.animate().alpha(0.0F).setDuration(200L).withEndAction(new SettingsTabAction(this, 0));
        this.applyFullscreenImmersive();
        PlaybackEngine player = this.player;
        if (player != null) {
            player.setPlayWhenReady(true);
        }

        DoubleTapPlayerView playerView = this.playerView;
        playerView.e();
    }

    public final void releaseWebView() {
        try {
            EmbedWebView webView = this.webView;
            if (webView != null) {
                // Each cleanup step has its own catch. A web view without a parent, where the cast
                // of null fails, or a failing removeAllViews still reaches destroy.
                try {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                } catch (Exception ignored) {
                }
                try {
                    webView.removeAllViews();
                } catch (Exception ignored) {
                }
                webView.destroy();
            }
        } catch (Throwable throwable) {
            Failures.wrap(throwable);
        }
        // The holder is hidden and the field is nulled even when destroy throws. A second call
        // then only hides the holder, so showError and onDestroy may both call this method.
        Views.hide(this.binding.webViewHolder);
        this.webView = null;
    }
}
