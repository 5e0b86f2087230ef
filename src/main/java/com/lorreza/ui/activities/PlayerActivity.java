/*
 * Hosts video playback for one embed. onCreate inflates and checks the layout, wires the control
 * buttons, and parses the intent's "link" extra as JSON into an Embed. It then observes the data
 * of two view models and launches LoadTask for the embed on the IO dispatcher. startPlayback
 * builds a Media3 ExoPlayer for streamUrl from fields set before it (httpHeaders, subtitles,
 * mimeType), seeks to a stored position and starts a one-second timer. updateControls toggles the
 * skip buttons from skipIntro and skipOutro, and immersive fullscreen is reapplied on start,
 * resume, focus gain and when the settings tab closes. onDestroy cancels the timer, saves progress
 * through the main view model while the player is ready or ended, and then releases the player and
 * web view.
 */
package com.lorreza.ui.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.SubtitleView;
import androidx.viewbinding.ViewBindings;

import app.ads.AdManager;
import app.player.DelegatingSupplier;
import app.player.HiltActivity;
import app.player.PlayerClickListener;
import app.player.PlayerListener;
import app.player.PlayerStartCoroutine;
import app.player.ResourceObserver;
import app.player.TimerRunnable;
import app.player.UiTimerTask;
import app.player.ViewRunnable;
import app.reader.PlayerController;
import app.reader.PlayerPropertyTask;
import app.reader.ResizeModeQuery;
import app.reader.SetPercentageTask;
import app.util.Views;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.lorreza.models.Embed;
import com.lorreza.models.Quality;
import com.lorreza.models.Resource;
import com.lorreza.models.Sources;
import com.lorreza.models.Subtitle;
import com.lorreza.models.zoro.SKIP;
import com.lorreza.network.responses.PlayerConfig;
import com.lorreza.ui.components.QualityButton;
import com.lorreza.ui.components.SubtitleButton;
import com.lorreza.ui.player.DoubleTapPlayerView;
import com.lorreza.ui.player.youtube.YouTubeOverlay;

import databinding.ActivityPlayerBinding;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import overlay.OverlayCallback;

import tasks.LoadTask;

import viewmodels.EmbedViewModel;
import viewmodels.PlayerViewModel;

/**
 * Most fields start null and are filled in onCreate; later methods read the view handles, binding
 * and embed without null checks, so onCreate must have finished its binding and embed steps before
 * they run.
 */
@SuppressLint({"SetJavaScriptEnabled", "UnsafeIntentLaunch"})
public final class PlayerActivity extends HiltActivity {

    public static final int DEFAULT_VALUE = 0;

    // ─── View handles ─────────────────────────────────────────────────────────
    public ActivityPlayerBinding binding;

    // ─── Stream state ─────────────────────────────────────────────────────────
    public String streamUrl;
    // Parsed in onCreate from the intent's "link" extra. Its id keys the stored position and
    // percentage, its title labels the back button, and its source and URL are passed to LoadTask.
    public Embed embed;
    // Passed as default request properties to the HTTP data source in startPlayback, so every
    // network request for the stream carries them; empty by default.
    public Map<String, String> httpHeaders = new HashMap<>();
    // Each entry not marked off becomes a side-loaded subtitle track. The list also decides the
    // preferred text language and gets one button per entry in populateSubtitleButtons.
    public List<Subtitle> subtitles = new ArrayList<>();
    // Compared by updateControls against the playback position; when either this or skipOutro is
    // non-null, startPlayback posts hideControlsRunnable.
    public SKIP skipIntro;
    public SKIP skipOutro;
    // Read by loadUrlWithHeaders without a null check, so it must be set before that call.
    public PlayerConfig config;
    // Set to this in onCreate; used as the Context for the Media3 factories and the subtitle
    // buttons.
    public PlayerActivity mContext;

    // ─── Player UI handles ────────────────────────────────────────────────────
    public DoubleTapPlayerView playerView;
    // Receives the player in startPlayback and an OverlayCallback in onCreate; onDestroy clears
    // both references.
    public YouTubeOverlay ytOverlay;
    public ConstraintLayout playerControls;
    // Faded in by showSettingsTab and out by hideSettingsTab; handleBack closes it instead of
    // finishing while it is VISIBLE.
    public ConstraintLayout settingsTab;
    // The view that onDestroy clears and onResume restyles; the player view's own subtitle view is
    // hidden in startPlayback.
    public SubtitleView subtitleView;
    // Also shows the embed's title as its text.
    public MaterialButton backButton;
    public MaterialButton lockScreenButton;
    // Hidden by showPlayerControls.
    public MaterialButton unlockScreenButton;
    public MaterialButton settingsButton;
    public MaterialButton resizeButton;
    // Visible only while the position is inside skipIntro's range; see updateControls.
    public AppCompatButton skipIntroButton;
    public AppCompatButton skipOutroButton;
    // Parent of the buttons added by populateSubtitleButtons.
    public LinearLayout subtitleButtonsLayout;
    public LinearLayout qualitiesLayout;

    // ─── Player objects ───────────────────────────────────────────────────────
    public ExoPlayer player;
    public Tracks.Group videoTrackGroup;
    // Loaded by loadUrlWithHeaders; destroyed and nulled by releaseWebView, which both showError
    // and onDestroy call.
    public AdvancedWebView webView;

    // ─── Playback state ───────────────────────────────────────────────────────
    // The stream's MIME type: the embed's, the page's (playVideo) or a config rule's.
    public String mimeType;
    // Holds the timer from the latest startPlayback; onDestroy cancels it.
    public Timer progressTimer;
    public boolean appOpenAdShown;
    // Cleared by showPlayerControls; onResume calls that method when the flag is set, so a lock
    // never outlasts a resume.
    public boolean isControlsLocked;

    // Mirrors the children added to subtitleButtonsLayout, in subtitle order;
    // populateSubtitleButtons only appends, so each call adds one more button per subtitle.
    public final ArrayList<SubtitleButton> subtitleButtons = new ArrayList<>();
    // Assigned in onCreate; populateSubtitleButtons must run after that, or its buttons get a null
    // listener.
    public PlayerClickListener onSubtitleClickListener;
    public final ArrayList<Quality> qualities = new ArrayList<>();
    public final ArrayList<QualityButton> qualityButtons = new ArrayList<>();
    public PlayerClickListener onQualityClickListener;

    // Bound to the main looper, so posted runnables run on the UI thread; onDestroy removes
    // hideControlsRunnable from it.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Posted by startPlayback only when a skip range exists, and removed in onDestroy.
    public final TimerRunnable hideControlsRunnable = new TimerRunnable(this, 1);
    // Created on the first getValue; onCreate observes its data and launches LoadTask in its view
    // model scope.
    public final ViewModelLazy<EmbedViewModel> embedViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(EmbedViewModel.class), new DelegatingSupplier(this, 1), new DelegatingSupplier(this, 0), new DelegatingSupplier(this, 2));
    // Created on the first getValue as well; onCreate observes its Sources data.
    public final ViewModelLazy<PlayerViewModel> playerViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PlayerViewModel.class), new DelegatingSupplier(this, 1), new DelegatingSupplier(this, 0), new DelegatingSupplier(this, 2));

    // Set to this in onCreate.
    public PlayerActivity bridgeActivity;

    // Set to this in onCreate.
    public PlayerActivity webViewListenerActivity;

    // Locks to sensor landscape, lets content draw under the system bars and hides status and
    // navigation bars. It is called from onCreate, onStart, onResume, on focus gain, in
    // hideSettingsTab and when startPlayback begins playing, so the state is restored after each
    // of those.
    public final void applyFullscreenImmersive() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // With false the window stops fitting content inside the system bars, so the layout
        // extends under them once they are hidden.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        Window window = this.getWindow();

        View decorView = this.getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        // Bars swiped in show only briefly and hide again without a call back into this code.
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    // Returns the "link" string extra, or null when there are no extras or no such key. The value
    // is JSON for an Embed and is also copied into crash reports.
    public final String getLinkFromIntent() {
        Bundle extras = this.getIntent().getExtras();
        String link = null;
        if (extras != null) {
            link = extras.getString("link");
        }

        return link;
    }

    // Uses the overload with headers only when the config's embed headers are non-empty; with no
    // web view it does nothing.
    public final void loadUrlWithHeaders(final String url) {
        PlayerConfig playerConfig = this.config;
        Map<String, String> headers = playerConfig.getEmbedHeaders();
        if (headers.isEmpty()) {
            AdvancedWebView webView = this.webView;
            if (webView != null) {
                webView.loadUrl(url);
            }
        } else {
            AdvancedWebView webView = this.webView;
            if (webView != null) {
                webView.loadUrl(url, headers);
            }
        }
    }

    // Makes the tab visible, fades its alpha to 1 over 200 ms and pauses playback; hideSettingsTab
    // reverses this and resumes.
    public final void showSettingsTab() {
        View tab = settingsTab;
        Views.show(tab);
        tab.animate().alpha(1.0F).setDuration(200L).withEndAction(new ViewRunnable(this, 1));
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    // With a null streamUrl, this records a crash report that carries reason and the link, shows
    // the error view and builds no player. Otherwise it needs playerView, ytOverlay, binding and
    // embed from onCreate.
    public final void startPlayback(String reason) {
        if (this.streamUrl == null) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("StreamURL Exception ## " + reason + " ## " + this.getLinkFromIntent()));
            String message = this.getString(com.lorreza.R.string.error_message);
            this.showError(message);
            return;
        }

        // The loader is shown here; the code that hides it again is not in this method.
        Views.show(this.playerView);
        Views.show(this.binding.loader);
        ArrayList<MediaItem.SubtitleConfiguration> subtitleList = new ArrayList<>();
        if (!this.subtitles.isEmpty()) {
            for (Subtitle it : this.subtitles) {
                // Entries marked off are skipped, so they add no track to the media item.
                if (!it.isOff()) {
                    Uri subtitleUri = Uri.parse(it.getUrl());

                    // Every side-loaded track gets SELECTION_FLAG_DEFAULT; which one plays is
                    // settled later by the preferred language.
                    MediaItem.SubtitleConfiguration mediaSubtitle = new MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                            .setMimeType(MimeTypes.normalizeMimeType(it.mimeType()))
                            .setLanguage(it.getLanguage())
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build();
                    subtitleList.add(mediaSubtitle);
                }
            }
        }

        // Parsed without validation; a malformed URL surfaces only as a player error.
        Uri streamUri = Uri.parse(this.streamUrl);
        String mimeType = this.mimeType;
        // A null or blank MIME type is passed on as null, so the player infers it from the stream.
        if (mimeType != null && !StringsKt.isBlank(mimeType)) {
            mimeType = this.mimeType;
        } else {
            mimeType = null;
        }

        // One item carries the stream URI, the optional MIME type and all side-loaded subtitle
        // tracks.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(streamUri)
                .setMimeType(mimeType)
                .setSubtitleConfigurations(subtitleList)
                .build();

        Map<String, String> headers = this.httpHeaders;
        // An empty httpHeaders sends no extra headers.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setDefaultRequestProperties(headers)
                .setAllowCrossProtocolRedirects(true)
                .setKeepPostFor302Redirects(true);
        // DefaultDataSource reads local, asset and content URIs itself and hands http(s) to
        // httpFactory, so the headers apply only to network reads.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this.mContext, httpFactory);
        // Default extractors cover the common progressive container formats.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The factory picks the source type from the item's MIME type, or from the URI when the
        // MIME type is null.
        MediaSource mediaSource = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);

        // Decoder fallback lets a decoder that fails to initialise be replaced by the next one for
        // the format; PREFER ranks extension renderers ahead of the platform ones.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        // The movie content type tells the audio system that the stream is film soundtrack.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();

        // Seek back and forward move 10 000 ms each. Passing true with the audio attributes lets
        // the player manage audio focus, and noisy handling pauses playback when output turns
        // noisy, for example when headphones are unplugged.
        ExoPlayer exoPlayer = new ExoPlayer.Builder(mContext, renderersFactory)
                .setTrackSelector(new DefaultTrackSelector(mContext))
                .setSeekBackIncrementMs(10000L)
                .setSeekForwardIncrementMs(10000L)
                .setAudioAttributes(audioAttributes, true)
                .setHandleAudioBecomingNoisy(true)
                .build();
        // Applies the same attributes, with focus handling, to the built player.
        exoPlayer.setAudioAttributes(audioAttributes, true);

        // Automatic text selection ignores tracks flagged only as forced.
        exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon()
                .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED)
                .build());
        this.player = exoPlayer;

        // The overlay needs the live player for its own actions; onDestroy clears this reference
        // before the field is nulled.
        this.ytOverlay.player = exoPlayer;

        DoubleTapPlayerView playerView = this.playerView;

        // ─── Player controls visibility ───────────────────────────────────────────
        // Hide the player view's own subtitle overlay.
        View playerSubtitleView = playerView.getSubtitleView();
        if (playerSubtitleView != null) {
            playerSubtitleView.setVisibility(View.GONE);
        }
        // Bring controller to front.
        playerView.findViewById(com.lorreza.R.id.exo_controller).bringToFront();

        // The view is attached before the media is set, so it shows the controller while the
        // player prepares.
        playerView.setPlayer(this.player);
        playerView.showController();

        // Of these optional buttons only rewind and fast-forward stay visible; the subtitle, next,
        // previous and shuffle buttons are hidden.
        this.playerView.setShowSubtitleButton(false);
        this.playerView.setShowFastForwardButton(true);
        this.playerView.setShowRewindButton(true);
        this.playerView.setShowNextButton(false);
        this.playerView.setShowPreviousButton(false);
        this.playerView.setShowShuffleButton(false);

        // Prefer the default subtitle's language, else the first subtitle's.
        Iterator<Subtitle> subtitleIterator = this.subtitles.iterator();

        // The do-while yields the first subtitle whose getDefault is true, or null when none is,
        // which includes an empty list.
        Subtitle candidate;
        do {
            if (!subtitleIterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = subtitleIterator.next();
        } while (!candidate.getDefault());

        Subtitle defaultSubtitle = candidate;
        // Example: for [en not default, fr default] the language is fr; if none is default it
        // falls back to the first entry, en; with an empty list it stays null.
        String language = defaultSubtitle != null ? defaultSubtitle.getLanguage() : null;
        if (language == null) {
            Subtitle firstSubtitle = CollectionsKt.firstOrNull(this.subtitles);
            if (firstSubtitle != null) {
                language = firstSubtitle.getLanguage();
            }
        }

        // These parameters already ignore forced text; the builder keeps that rule and adds the
        // preferred language, and text tracks with an undetermined language may also be picked.
        TrackSelectionParameters defaultParameters = this.player.getTrackSelectionParameters();
        TrackSelectionParameters.Builder languageBuilder = defaultParameters.buildUpon();
        languageBuilder.setPreferredTextLanguage(language);
        languageBuilder.setSelectUndeterminedTextLanguage(true);
        this.player.setTrackSelectionParameters(languageBuilder.build());

        // Any earlier items are cleared so the playlist holds only this single source.
        this.player.clearMediaItems();

        List<MediaSource> sources = Collections.singletonList(mediaSource);
        this.player.setMediaSources(sources);

        // prepare starts loading; playback begins only once playWhenReady is true below.
        this.player.prepare();

        // Resume from the position saved for this video.
        PlayerController store = this.getMainViewModel();
        Embed embed = this.embed;

        // embed must be non-null here; its id keys the stored position.
        String videoId = embed.getId();
        // The task's result is cast to a Number and used as the seek position in milliseconds;
        // onDestroy stores the position under the same embed id.
        PlayerPropertyTask propertyTask = new PlayerPropertyTask(store, videoId, null);
        // runBlocking blocks the calling thread until the store returns the saved position.
        this.player.seekTo(((Number) runBlocking(propertyTask)).longValue());

        // Playback starts only while neither the app-open nor the interstitial ad flow is loading;
        // otherwise the player stays prepared and paused at the restored position.
        if (!AdManager.appOpenLoadingFlow.getValue() && !AdManager.interstitialLoadingFlow.getValue()) {
            this.applyFullscreenImmersive();
            ExoPlayer current = this.player;
            if (current != null) {
                current.setPlayWhenReady(true);
            }
        }
        // When no skip range exists, hideControlsRunnable is not posted here.
        if (skipIntro != null || skipOutro != null) {
            this.mainHandler.post(this.hideControlsRunnable);
        }

        ExoPlayer player = this.player;
        // A new listener is added on the new player each time this method runs.
        PlayerListener listener = new PlayerListener(this);
        player.addListener(listener);

        // UiTimerTask runs on the timer's own non-daemon thread named "main", not on the UI
        // thread. It runs at once and then every 1000 ms. Only the timer stored in progressTimer
        // is cancelled in onDestroy.
        Timer timer = new Timer("main", false);
        timer.scheduleAtFixedRate(new UiTimerTask(this), 0L, 1000L);
        this.progressTimer = timer;
    }

    // Builds one text button per subtitle, including entries marked off, checks those whose
    // getDefault is true, and adds each to subtitleButtonsLayout and subtitleButtons. With an
    // empty subtitle list it does nothing.
    public final void populateSubtitleButtons() {
        if (!this.subtitles.isEmpty()) {
            for (Subtitle subtitle : this.subtitles) {
                SubtitleButton button = new SubtitleButton(this.mContext, null);
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                button.setBackgroundColor(button.getContext().getColor(com.lorreza.R.color.transparent));
                button.setTextSize(13.0F);
                button.setAllCaps(false);
                button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                // Each button starts with the unchecked icon on its left; setChecked sets the
                // state that decides the check below.
                button.setCompoundDrawablesWithIntrinsicBounds(com.lorreza.R.drawable.ic_unchecked, 0, 0, 0);
                button.setCompoundDrawablePadding(20);
                button.setTextColor(button.getContext().getColor(com.lorreza.R.color.color_9));
                button.setText(subtitle.getLabel());
                button.setSubtitle(subtitle);

                // All buttons share the one listener from onCreate, which tells them apart through
                // the Subtitle stored on each button.
                button.setOnClickListener(this.onSubtitleClickListener);
                button.setChecked(subtitle.getDefault());

                this.subtitleButtonsLayout.addView(button);
                this.subtitleButtons.add(button);
            }

            // Check the first button when none is checked.
            ArrayList<SubtitleButton> buttons = this.subtitleButtons;
            // The loop stops at the first checked button; if it runs past the end, button 0 is
            // checked. Example: for [A, B] with neither default, A ends up checked; with B
            // default, nothing changes.
            if (!buttons.isEmpty()) {
                int size = buttons.size();

                int index = 0;
                while (true) {
                    if (index >= size) {
                        buttons.get(0).setChecked(true);
                        break;
                    }

                    SubtitleButton button = buttons.get(index);
                    index++;
                    if (button.checked) {
                        break;
                    }
                }
            } else {
                buttons.get(0).setChecked(true);
            }
        }
    }

    // Hides the player zone, destroys the web view and shows the error view with message. It does
    // not stop or release the player.
    public final void showError(String message) {
        ActivityPlayerBinding playerBinding = this.binding;

        ConstraintLayout playerZone = playerBinding.playerZone;
        Views.hide(playerZone);
        this.releaseWebView();

        playerBinding.errorMessage.setText(message);

        LinearLayout errorView = playerBinding.errorView;
        Views.show(errorView);
    }

    // Example: setLoaderVisible(true) on a GONE loader shows it, and a second identical call is
    // skipped by the check below.
    public final void setLoaderVisible(boolean visible) {
        View loader = this.binding.loader;
        // Skips the call when the loader is already VISIBLE for a show or already GONE for a hide.
        // An INVISIBLE loader is changed either way.
        if ((!visible || loader.getVisibility() != View.VISIBLE) && (visible || loader.getVisibility() != View.GONE)) {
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

        Views.show(this.playerControls);

        Views.hide(this.unlockScreenButton);

        // The controller is shown as well, so the normal controls come back at once after an
        // unlock.
        this.playerView.showController();
    }

    // Back first closes a VISIBLE settings tab; only when the tab is not VISIBLE does it finish
    // the activity.
    @Override
    public final void handleBack() {
        View settingsTab = this.settingsTab;
        if (settingsTab.getVisibility() == View.VISIBLE) {
            this.hideSettingsTab();
            return;
        }

        this.finish();
    }

    // Binds the layout by hand: each required view is looked up in a fixed order, and the first
    // one missing ends in the NullPointerException at the end. super.onCreate gets null, so saved
    // instance state is not handed to the base class.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        View root = this.getLayoutInflater().inflate(com.lorreza.R.layout.activity_player, null, false);

        // Holds the id currently being looked up, so the exception reports the first view that was
        // absent.
        int missingId = com.lorreza.R.id.captionSettingsButton;
        MaterialButton captionSettingsButton = (MaterialButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.captionSettingsButton);
        if (captionSettingsButton != null) {
            missingId = com.lorreza.R.id.closeSettingsButton;
            MaterialButton closeSettingsButton = (MaterialButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.closeSettingsButton);
            if (closeSettingsButton != null) {
                missingId = com.lorreza.R.id.errorMessage;
                TextView errorMessage = (TextView) ViewBindings.findChildViewById(root, com.lorreza.R.id.errorMessage);
                if (errorMessage != null) {
                    missingId = com.lorreza.R.id.errorView;
                    LinearLayout errorView = (LinearLayout) ViewBindings.findChildViewById(root, com.lorreza.R.id.errorView);
                    if (errorView != null) {
                        missingId = com.lorreza.R.id.exitButton;
                        MaterialButton exitButton = (MaterialButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.exitButton);
                        if (exitButton != null) {
                            missingId = com.lorreza.R.id.exitUpdateButton;
                            MaterialButton exitUpdateButton = (MaterialButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.exitUpdateButton);
                            if (exitUpdateButton != null) {
                                missingId = com.lorreza.R.id.loader;
                                CircularProgressIndicator loader = (CircularProgressIndicator) ViewBindings.findChildViewById(root, com.lorreza.R.id.loader);
                                if (loader != null) {
                                    missingId = com.lorreza.R.id.player_view;
                                    DoubleTapPlayerView playerView = (DoubleTapPlayerView) ViewBindings.findChildViewById(root, com.lorreza.R.id.player_view);
                                    if (playerView != null) {
                        missingId = com.lorreza.R.id.playerZone;
                        ConstraintLayout playerZone = (ConstraintLayout) ViewBindings.findChildViewById(root, com.lorreza.R.id.playerZone);
                        if (playerZone != null) {
                            missingId = com.lorreza.R.id.qualities_list;
                            LinearLayout qualitiesList = (LinearLayout) ViewBindings.findChildViewById(root, com.lorreza.R.id.qualities_list);
                            if (qualitiesList != null) {
                                missingId = com.lorreza.R.id.settingsTab;
                                ConstraintLayout settingsTab = (ConstraintLayout) ViewBindings.findChildViewById(root, com.lorreza.R.id.settingsTab);
                                if (settingsTab != null) {
                                    missingId = com.lorreza.R.id.skipIntroBtn;
                                    AppCompatButton skipIntroBtn = (AppCompatButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.skipIntroBtn);
                                    if (skipIntroBtn != null) {
                                        missingId = com.lorreza.R.id.skipOutroBtn;
                                        AppCompatButton skipOutroBtn = (AppCompatButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.skipOutroBtn);
                                        if (skipOutroBtn != null) {
                                            missingId = com.lorreza.R.id.subtitleView;
                                            // subtitleView is only checked for presence here and
                                            // is not passed to the binding; it is fetched again by
                                            // id below.
                                            if (ViewBindings.findChildViewById(root, com.lorreza.R.id.subtitleView) != null) {
                                                missingId = com.lorreza.R.id.subtitles_list;
                                                LinearLayout subtitlesList = (LinearLayout) ViewBindings.findChildViewById(root, com.lorreza.R.id.subtitles_list);
                                                if (subtitlesList != null) {
                                                    missingId = com.lorreza.R.id.tryAgainButton;
                                                    MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.tryAgainButton);
                                                    if (tryAgainButton != null) {
                                                        missingId = com.lorreza.R.id.updateButton;
                                                        MaterialButton updateButton = (MaterialButton) ViewBindings.findChildViewById(root, com.lorreza.R.id.updateButton);
                                                        if (updateButton != null) {
                                                            missingId = com.lorreza.R.id.updateTitle;
                                                            TextView updateTitle = (TextView) ViewBindings.findChildViewById(root, com.lorreza.R.id.updateTitle);
                                                            if (updateTitle != null) {
                                                                missingId = com.lorreza.R.id.updateView;
                                                                LinearLayout updateView = (LinearLayout) ViewBindings.findChildViewById(root, com.lorreza.R.id.updateView);
                                                                if (updateView != null) {
                                                                    missingId = com.lorreza.R.id.webViewHolder;
                                                                    FrameLayout webViewHolder = (FrameLayout) ViewBindings.findChildViewById(root, com.lorreza.R.id.webViewHolder);
                                                                    if (webViewHolder != null) {
                                                                        missingId = com.lorreza.R.id.ytOverlay;
                                                                        YouTubeOverlay ytOverlay = (YouTubeOverlay) ViewBindings.findChildViewById(root, com.lorreza.R.id.ytOverlay);
                                                                        if (ytOverlay != null) {
                                                                            // The root must be a ConstraintLayout, or this cast
                                                                            // throws a ClassCastException.
                                                                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                                            binding = new ActivityPlayerBinding(rootLayout, captionSettingsButton, closeSettingsButton,
                                                                                    errorMessage, errorView, exitButton, exitUpdateButton, loader,
                                                                                    playerView, playerZone, qualitiesList, settingsTab,
                                                                                    skipIntroBtn, skipOutroBtn, subtitlesList,
                                                                                    tryAgainButton, updateButton, updateTitle, updateView,
                                                                                    webViewHolder, ytOverlay);

                                                                            // setContentView must come before the findViewById
                                                                            // calls below, which search the activity's content.
                                                                            setContentView(rootLayout);
                                                                            // EdgeToEdge works with the immersive call below;
                                                                            // both draw content under the system bars.
                                                                            EdgeToEdge.enable(this);
                                                                            mContext = this;
                                                                            bridgeActivity = this;
                                                                            webViewListenerActivity = this;
                                                                            this.applyFullscreenImmersive();

                            // The coroutine runs in the lifecycle scope, so it is cancelled when
                            // the activity is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                                    CoroutineStart.DEFAULT, new PlayerStartCoroutine(this, null, 1));

                            ActivityPlayerBinding viewBinding = this.binding;

                            this.playerView = viewBinding.playerView;

                            YouTubeOverlay overlay = viewBinding.ytOverlay;
                            // The overlay gets its callback before any player exists;
                            // startPlayback later supplies the player.
                            overlay.callback = new OverlayCallback(this);
                            this.ytOverlay = overlay;
                            // These are looked up by id rather than through the binding, so a
                            // missing one is null here and fails only when first used.
                            this.playerControls = this.findViewById(com.lorreza.R.id.playerControls);
                            this.subtitleView = this.findViewById(com.lorreza.R.id.subtitleView);
                            this.backButton = this.findViewById(com.lorreza.R.id.backButton);
                            this.lockScreenButton = this.findViewById(com.lorreza.R.id.lockScreenButton);
                            this.unlockScreenButton = this.findViewById(com.lorreza.R.id.unlockScreenButton);
                            this.settingsButton = this.findViewById(com.lorreza.R.id.settingsButton);
                            this.resizeButton = this.findViewById(com.lorreza.R.id.resizeButton);
                            TextView positionView = this.findViewById(com.lorreza.R.id.exo_position);

                            this.skipIntroButton = viewBinding.skipIntroBtn;
                            // The skip buttons use listener codes 8 and 13; their actions are
                            // defined in PlayerClickListener.
                            this.skipIntroButton.setOnClickListener(new PlayerClickListener(8, this));
                            this.skipOutroButton = viewBinding.skipOutroBtn;
                            this.skipOutroButton.setOnClickListener(new PlayerClickListener(13, this));

                            DoubleTapPlayerView tapPlayerView = this.playerView;
                            PlayerController store = this.getMainViewModel();
                            // Reads the stored resize mode synchronously and blocks the UI thread
                            // until the store answers; the number becomes the player view's resize
                            // mode.
                            ResizeModeQuery resizeModeCall = new ResizeModeQuery(store);
                            tapPlayerView.setResizeMode(((Number) runBlocking(resizeModeCall)).intValue());
                            // Taps within 800 ms of each other are treated as a double tap.
                            tapPlayerView.setDoubleTapDelay(800L);

                            this.settingsTab = viewBinding.settingsTab;
                            this.subtitleButtonsLayout = viewBinding.subtitlesList;
                            // Kept in fields so buttons created later can share the same listener.
                            this.onSubtitleClickListener = new PlayerClickListener(14, this);
                            this.qualitiesLayout = viewBinding.qualitiesList;
                            this.onQualityClickListener = new PlayerClickListener(15, this);

                            // Each control gets a PlayerClickListener whose integer picks the
                            // action inside that class.
                            this.backButton.setOnClickListener(new PlayerClickListener(0, this));
                            this.lockScreenButton.setOnClickListener(new PlayerClickListener(1, this));
                            this.unlockScreenButton.setOnClickListener(new PlayerClickListener(2, this));
                            this.settingsButton.setOnClickListener(new PlayerClickListener(3, this));
                            this.binding.closeSettingsButton.setOnClickListener(new PlayerClickListener(4, this));
                            this.settingsTab.setOnClickListener(new PlayerClickListener(5, this));
                            this.binding.captionSettingsButton.setOnClickListener(new PlayerClickListener(9, this));
                            this.resizeButton.setOnClickListener(new PlayerClickListener(10, this));
                            this.binding.tryAgainButton.setOnClickListener(new PlayerClickListener(11, this));
                            this.binding.exitButton.setOnClickListener(new PlayerClickListener(12, this));

                            // ── Intent extras → Embed ───────────────────────────────────────────
                            Embed embed;
                            // A null link makes Gson return null, so getTitle throws and lands in
                            // the same catch as malformed JSON. The failure is recorded with the
                            // raw link, "Please Update App" is shown, and setup stops before any
                            // data is loaded.
                            try {
                                embed = new Gson().fromJson(this.getLinkFromIntent(), Embed.class);
                                this.embed = embed;
                                MaterialButton titleButton = this.backButton;
                                titleButton.setText(embed.getTitle());
                            } catch (Exception exception) {
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("onCreate ## "
                                        + exception.getMessage() + " ## " + this.getLinkFromIntent()));
                                this.showError("Please Update App");
                                return;
                            }

                            // The observers are tied to this activity's lifecycle, so they get
                            // values only while it is at least started and are removed when it is
                            // destroyed.
                            ViewModelLazy<EmbedViewModel> embedModelLazy = this.embedViewModel;
                            androidx.lifecycle.LiveData<Resource<PlayerConfig>> configData = embedModelLazy.getValue().getData();
                            ResourceObserver configObserver = new ResourceObserver(this, 1);
                            // The method reference adapts ResourceObserver to the Observer
                            // interface.
                            configData.observe(this, configObserver::invoke);
                            androidx.lifecycle.LiveData<Resource<Sources>> sourcesData = this.playerViewModel.getValue().getData();
                            ResourceObserver sourcesObserver = new ResourceObserver(this, 0);
                            sourcesData.observe(this, sourcesObserver::invoke);

                            // The same lazy instance is reused, so LoadTask works on the view
                            // model whose data is observed above.
                            EmbedViewModel embedModel = embedModelLazy.getValue();

                            String source = this.embed.getSource();
                            String embedUrl = this.embed.getUrl();
                            kotlinx.coroutines.CoroutineScope modelScope = ViewModelKt.getViewModelScope(embedModel);
                            // LoadTask runs on Dispatchers.IO in the scope obtained from the view model,
                            // with the embed's source and URL.
                            BuildersKt.launch(modelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                    new LoadTask(embedModel, source, embedUrl));
                            // Returning here is what skips the missing-view exception below.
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

        // Reached only after a lookup failed. Example: if errorView is absent, missingId holds
        // R.id.errorView and the message ends with that id's full resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Teardown order: pending UI callbacks, web view, timer, saving progress, then the player and
    // the overlay links.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // A failure here is wrapped into a result value and dropped, so teardown carries on.
            this.mainHandler.removeCallbacks(this.hideControlsRunnable);
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }
        this.releaseWebView();
        // The timer is cancelled before the engine is released, so no further UiTimerTask runs
        // are scheduled against a released player. purge drops cancelled tasks from the timer
        // queue.
        Timer timer = this.progressTimer;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        ExoPlayer engine = this.player;
        if (engine != null) {
            // Save watch progress (percent) and position while ready or ended.
            if (CollectionsKt.listOf(Player.STATE_READY, Player.STATE_ENDED).contains(engine.getPlaybackState())) {
                // Example: duration 1 200 000 ms and position 300 000 ms give 100 * 300000 /
                // 1200000 = 25; the multiply and divide run on long values before the int cast.
                long duration = engine.getDuration();
                long position = engine.getCurrentPosition();
                int percent = (int) (100 * position / duration);
                PlayerController store = this.getMainViewModel();
                String videoId = this.embed.getId();
                // Both writes block the UI thread until done: the percentage is saved first, then
                // the position that startPlayback seeks to next time.
                runBlocking(new SetPercentageTask(store, videoId, percent, null));
                runBlocking(new PlayerPropertyTask(store, videoId, position, null, 2));
            }
            // The player is paused, stopped and cleared before release; after release it cannot be
            // used, which is why the field is nulled below.
            engine.setPlayWhenReady(false);
            engine.stop();
            engine.clearMediaItems();
            engine.release();
        }
        // Clearing the cues removes any subtitle text still drawn on the view.
        this.subtitleView.setCues(null);
        YouTubeOverlay overlay = this.ytOverlay;
        // The overlay drops its player and callback so it holds no references to this activity's
        // objects.
        overlay.player = null;
        overlay.callback = null;
        this.player = null;
    }

    // On every pause AdManager is told through onActivityDestroyed and playback pauses; onResume
    // registers the activity again but does not restart playback.
    @Override
    public final void onPause() {
        super.onPause();
        AdManager.onActivityDestroyed(this);
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdManager.setCurrentActivity(this);
        this.applyFullscreenImmersive();
        DoubleTapPlayerView playerView = this.playerView;
        playerView.showController();
        // A lock set before the pause is cleared on return and the controls are shown again.
        if (this.isControlsLocked) {
            this.showPlayerControls();
        }
        // The subtitle view takes the system's caption style and font scale, so changes made while
        // paused apply on return.
        this.subtitleView.setUserDefaultStyle();
        this.subtitleView.setUserDefaultTextSize();
    }

    // Immersive mode is also applied here because the window can become visible before onResume.
    @Override
    public final void onStart() {
        super.onStart();
        this.applyFullscreenImmersive();
    }

    // Only focus gain reapplies immersive mode, for example after a dialog or system panel closes;
    // focus loss does nothing.
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.applyFullscreenImmersive();
        }
    }

    // Fades the tab to alpha 0 over 200 ms with a ViewRunnable as end action. Playback resumes and
    // the controller hides immediately, while the fade still runs.
    public final void hideSettingsTab() {
        View settingsTab = this.settingsTab;
        settingsTab.animate().alpha(0.0F).setDuration(200L).withEndAction(new ViewRunnable(this, 0));
        this.applyFullscreenImmersive();
        ExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(true);
        }

        DoubleTapPlayerView playerView = this.playerView;
        playerView.hideController();
    }

    /** Shows each skip button while the position is inside its part (intro or outro), else hides it. */
    public final void updateControls() {
        ExoPlayer player = this.player;
        if (player == null) return;
        // Reads the position once so both checks use the same value.
        long position = player.getCurrentPosition();
        showWhileInside(this.skipIntroButton, this.skipIntro, position);
        showWhileInside(this.skipOutroButton, this.skipOutro, position);
    }

    // The range is half-open: with start 90 000 and end 180 000, position 179 999 shows the button
    // and 180 000 hides it. A null part always hides it.
    private static void showWhileInside(View button, SKIP part, long position) {
        if (part != null && position >= part.start() && position < part.end()) {
            Views.show(button);
        } else {
            Views.hide(button);
        }
    }

    // Runs a suspend block (a store read or write) to its end on this thread.
    private static Object runBlocking(Function2 block) {
        // If the waiting thread is interrupted, the exception is rethrown unchecked with the
        // original as its cause.
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    // Detaches the web view from its parent, removes its children and destroys it; errors in the
    // first two steps are ignored. Any other failure is caught, so the holder is still hidden and
    // the field cleared, and a second call with webView null only hides the holder.
    public final void releaseWebView() {
        try {
            AdvancedWebView webView = this.webView;
            if (webView != null) {
                // A null parent makes the cast call throw, and that is ignored.
                try {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                } catch (Exception ignored) {
                }
                try {
                    webView.removeAllViews();
                } catch (Exception ignored) {
                }
                // destroy runs only after the view has left the hierarchy and lost its children.
                webView.destroy();
            }
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }
        // binding must be set here; showError and onDestroy both depend on onCreate having bound
        // it.
        Views.hide(this.binding.webViewHolder);
        this.webView = null;
    }
}
