/*
 * Plays a video described by an "&"-separated query string passed in the launching intent.
 * onCreate decodes that string into fields, then either builds a Scrapper with the URL, source,
 * user agent and referers or calls playVideo directly. playVideo shows a web fragment for type
 * "web", or for type "exo" builds an ExoPlayer with request headers, an HTTP retry delay, a stored
 * resume position and sidecar subtitles, and wires the overlay controls. Lifecycle callbacks pause
 * the player, save its position and release it, while a repeating Timer posts interstitial ad
 * rounds to the main thread with an on-screen countdown. setUrl, setVideoHeader and addSubtitle
 * only take effect if they run before playVideo, which reads the headers and subtitles once while
 * building the player.
 */
package com.lorreza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorreza.R;
import com.lorreza.ads.AdMobUtility;
import com.lorreza.ads.VideoInterstitialHelper;
import com.lorreza.fragment.MainFragment;
import com.lorreza.listener.LoadUrlListener;
import com.lorreza.scrapper.Scrapper;
import com.lorreza.scrapper.mSubtitle;
import com.lorreza.utility.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"unused", "deprecation"})
public class PlayerActivity extends AppCompatActivity implements LoadUrlListener {

    // Set to this activity in onCreate; both are handed to VideoInterstitialHelper.setupAd at the
    // start of each ad round.
    private Context mContext;
    private Activity mActivity;

    // Timer tasks run on the Timer's own background thread, so each ad round is posted through
    // this main-looper handler before it touches views or the ad helper.
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Created with the activity and cancelled in onDestroy; the retry button calls recreate(),
    // which builds a new activity instance with its own timer.
    private final Timer timer = new Timer();

    // Cleared in onPause and onDestroy, set in onCreate and onResume; an ad round only starts, and
    // its ad only shows, while this is true.
    private boolean isAppActive = true;
    // Milliseconds before the first ad round and between later rounds; the default 600000 is ten
    // minutes. The ad_interval query value replaces it.
    private long ad_interval = 600000;
    // Seconds left on the 60-second countdown at which the "Ad in N" label starts to show; the
    // ad_count_time query value replaces it.
    private long ad_count_time = 5;

    private final Preferences mPreferences = new Preferences();
    // A fresh helper and a fresh countdown are made for every ad round, so these fields hold only
    // the latest round; onDestroy cancels that countdown.
    private VideoInterstitialHelper mVideoInterstitialHelper;
    private CountDownTimer adCountDown;

    // view stuffs
    private ConstraintLayout player_placement;
    private LinearLayout ad_countdown;
    private TextView ad_countdown_text;
    // exoplayer_view and webplayer_view are the containers for the two playback modes; playVideo
    // makes one visible and showError hides both.
    private ConstraintLayout exoplayer_view;
    private ConstraintLayout webplayer_view;
    private CircularProgressIndicator loading_bar;
    private ConstraintLayout error_view;
    private TextView error_msg_text_view;
    private Button error_retry_all_btn;
    private AppCompatImageView error_close;
    // wrapped view elements
    AppCompatImageView exo_close, exo_resize, exo_lock, exo_rotate;
    AppCompatTextView titleText;
    ImageButton exo_play, exo_pause, exo_replay;
    ConstraintLayout exo_controls, exo_player_controls;

    // ad or app active check
    Boolean isLocked = false; // player lock feature
    // Set by appOpenAdFailed and cleared by appOpenAdDismissed; together with startPlaying it is
    // read at the end of playVideo to decide whether playback starts on its own.
    Boolean appOpenAdFailed = false; // open ad failer flag
    // Lets a dismissal that arrives before the player exists still start playback later, since
    // startPlayer does nothing while mPlayer is null.
    Boolean startPlaying = false; // start playing once the app open ad is dismissed
    // Set once appOpenAdFailed has added the banner view.
    public Boolean isBannerShown = false;

    // data holder
    private String vType, appPrefix, mTitle = "", vID = "", mUrl = "", mSource = "direct", mUserAgent = null, isScrapper = "0";
    // parseParams overwrites both referers with the query values, which are null when the keys are
    // absent.
    private String mReferer = "https://www.google.com/", mVideoReferer = "https://www.google.com/";
    // Sent as default request properties on every HTTP request the ExoPlayer makes; setUrl
    // replaces the whole map and setVideoHeader adds entries to it.
    private Map<String, String> mVideoheaders = new HashMap<>();

    // scrapper
    private Scrapper mScrapper = null;

    // player
    private ExoPlayer mPlayer = null;
    // Looked up in playVideo; resize, subtitle and lifecycle code all go through this view.
    private PlayerView mPlayerView = null;
    // Filled by addSubtitle; setupSubtitles turns each entry into a subtitle configuration and
    // then moves the preferred one to the front for the button row.
    List<mSubtitle> mSubtitles = new ArrayList<>();
    // Built by setupSubtitles in the original order of mSubtitles and attached to the MediaItem,
    // so it has to be filled before the media item is built.
    List<MediaItem.SubtitleConfiguration> mSubtitlesMediaItems = new ArrayList<>();
    // A language code, or "OFF" to disable text tracks; playVideo replaces this default with the
    // stored preference before setupSubtitles reads it.
    String mPreferredTextLanguage = "OFF";
    // Created at most once, by appOpenAdFailed; it stays null otherwise, which is why every
    // lifecycle call checks it first.
    private AdView mAdView;

    // The query string has to be parsed before startProcedure, because the scraper and player both
    // read the decoded fields. The ad timer is scheduled last, independent of which playback path
    // was taken.
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        isAppActive = true;
        mActivity = PlayerActivity.this;
        mContext = PlayerActivity.this;

        fullScreen();

        Intent intent = getIntent();
        // The "link" extra holds the whole query string, for example "type=exo&vID=42&url=...".
        String url = intent.getStringExtra("link");
        parseParams(url);

        player_placement = findViewById(R.id.player_placement);
        ad_countdown = findViewById(R.id.ad_countdown);
        ad_countdown_text = findViewById(R.id.ad_countdown_text);
        exoplayer_view = findViewById(R.id.exoplayer_view);
        webplayer_view = findViewById(R.id.webplayer_view);
        loading_bar = findViewById(R.id.loading_bar);
        error_view = findViewById(R.id.error_view);
        error_msg_text_view = findViewById(R.id.error_msg_text_view);
        error_retry_all_btn = findViewById(R.id.retry_all);
        error_close = findViewById(R.id.error_close);

        // recreate() runs onCreate again with the same intent, so the retry parses the link and
        // starts playback from scratch.
        error_retry_all_btn.setOnClickListener(view -> recreate());
        error_close.setOnClickListener(view -> finish());

        startProcedure();

        // Ad rounds are scheduled only when AdMobUtility.showAds allows it; otherwise no timer
        // task is ever added.
        if (AdMobUtility.showAds(PlayerActivity.this)) {
            TimerTask adTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> {
                        if (isAppActive) {
                            try {
                                mVideoInterstitialHelper = new VideoInterstitialHelper();
                                mVideoInterstitialHelper.setupAd(mContext, mActivity);
                                // Each round counts down 60 seconds in one-second ticks while the
                                // interstitial loads in the background.
                                adCountDown = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Whole seconds left; for example, 4800 ms gives 4, so
                                        // with the default ad_count_time of 5 the label reads "Ad
                                        // in 4".
                                        long count = millisUntilFinished / 1000;
                                        // The label only appears once the ad has loaded and the
                                        // countdown is within ad_count_time seconds of its end.
                                        if (count <= ad_count_time && mVideoInterstitialHelper.isAdLoaded) {
                                            if (ad_countdown.getVisibility() == View.GONE) ad_countdown.setVisibility(View.VISIBLE);
                                            ad_countdown_text.setText("Ad in "+ count);
                                        }
                                    }
                                    @Override public void onFinish() {
                                        // If the ad never loads within the 60 s, or the countdown ends
                                        // in the background, this round shows nothing. The next timer
                                        // run builds a fresh helper.
                                        if (isAppActive && mVideoInterstitialHelper.isAdLoaded) {
                                            mVideoInterstitialHelper.showAd();
                                            ad_countdown.setVisibility(View.GONE);
                                        }
                                    }
                                }.start();
                            } catch (Exception e) {
                                // A failure while setting up the helper skips only this round; the
                                // timer keeps firing later rounds.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            // With the default interval, the first round starts after 600000 ms and its ad can
            // show at the earliest 660000 ms after onCreate, once the 60-second countdown ends.
            timer.schedule(adTask, ad_interval, ad_interval);
        }
    }

    // Android calls this only for configuration changes the activity declares it handles itself;
    // otherwise the activity is recreated instead. Landscape gives the player the whole screen,
    // and portrait keeps the existing params but sets the height to 350 dp.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            player_placement.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT));
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) player_placement.getLayoutParams();
            params.height = dpToPx(350, this);
            player_placement.setLayoutParams(params);
        }
    }

    // Scales by the screen density and rounds; for example, 350 dp at a density of 2.75 gives
    // 962.5, which rounds to 963 px.
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // When is_scrapper is "1", this method does not call playVideo; it only builds a Scrapper from
    // the parsed source, user agent, URL and referers. Any other value, including null, plays the
    // parsed URL at once.
    public void startProcedure() {
        if ("1".equals(isScrapper)) {
            mScrapper = new Scrapper(PlayerActivity.this, PlayerActivity.this, mSource, mUserAgent, mUrl, mReferer, mVideoReferer);
        } else {
            playVideo();
        }
    }

    // Each call looks the views up again and branches on vType. "web" hands the URL to a
    // MainFragment, "exo" builds the player, and any other value shows the NO_TYPE error.
    public void playVideo() {
        loading_bar.setVisibility(View.VISIBLE);

        titleText = findViewById(R.id.header_tv);
        exo_close = findViewById(R.id.exo_close);
        exo_resize = findViewById(R.id.exo_resize);
        exo_lock = findViewById(R.id.exo_lock);
        exo_rotate = findViewById(R.id.exo_rotate);

        exo_controls = findViewById(R.id.exo_controls);
        exo_player_controls = findViewById(R.id.exo_player_controls);

        // wrapped elements
        exo_play = findViewById(R.id.exo_play);
        exo_pause = findViewById(R.id.exo_pause);
        exo_replay = findViewById(R.id.exo_replay);

        mPlayerView = findViewById(R.id.exo_player_view);

        if (vType.equals("web")) {
            webplayer_view.setVisibility(View.VISIBLE);

            Fragment mFragment = MainFragment.newInstance(mUrl, "");
            // commitAllowingStateLoss lets the fragment transaction go through even if the
            // activity state has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_drawer_content, mFragment).commitAllowingStateLoss();

            loading_bar.setVisibility(View.GONE);
        }
        else if (vType.equals("exo")) {
            try {
                exoplayer_view.setVisibility(View.VISIBLE);

                // Resumes three seconds before the saved position so the viewer sees a little
                // context. For example, 125000 becomes 122000, and 2000 becomes -1000, which is
                // clamped to 0.
                long mPosition = mPreferences.getVideoPosition(vID) - 3000;
                if (mPosition < 0) mPosition = 0;

                // This has to be read before setupSubtitles, which uses it to pick the default
                // subtitle and to decide whether text tracks are disabled.
                mPreferredTextLanguage = mPreferences.getPreferredTextLanguage();
                titleText.setText(mTitle);

                // request headers and a retry delay for http load errors
                DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(mVideoheaders);
                // Any HttpDataSourceException is retried after a 5000 ms delay. Other load errors
                // return C.TIME_UNSET, which ExoPlayer treats as not retryable, so they reach
                // onPlayerError.
                LoadErrorHandlingPolicy errorHandlingPolicy = new DefaultLoadErrorHandlingPolicy() {
                    @Override
                    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
                        if (loadErrorInfo.exception instanceof HttpDataSource.HttpDataSourceException) return 5000;
                        return C.TIME_UNSET;
                    }
                };

                // player objects
                mPlayer = new ExoPlayer.Builder(this)
                        .setMediaSourceFactory(new DefaultMediaSourceFactory(factory).setLoadErrorHandlingPolicy(errorHandlingPolicy)).build();

                // player preferences
                mPlayerView.setPlayer(mPlayer);
                mPlayerView.setShowNextButton(false);
                mPlayerView.setShowPreviousButton(false);
                mPlayerView.setShowShuffleButton(false);
                mPlayerView.setBackgroundColor(Color.BLACK);
                mPlayerView.setKeepScreenOn(true);
                // The view's own buffering spinner is suppressed because loading_bar is shown and
                // hidden from onPlaybackStateChanged instead.
                mPlayerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
                // The resize mode is stored per appPrefix, so each prefix keeps the mode the user
                // last picked with the resize button.
                mPlayerView.setResizeMode(mPreferences.getResizeMode(appPrefix));

                // setup video subtitles
                setupSubtitles();

                // prepare the stream
                MediaItem mMediaItem = new MediaItem.Builder().setUri(mUrl).setSubtitleConfigurations(mSubtitlesMediaItems).build();
                // mSubtitlesMediaItems was filled by setupSubtitles just above, which in turn
                // needs mPlayer built and attached to mPlayerView. Moving either call below this
                // line would drop the subtitles or fail.
                mPlayer.setMediaItem(mMediaItem);

                // player listener
                mPlayer.addListener(new Player.Listener() {
                    // Runs whenever playback stops for any reason, such as pause, buffering, the
                    // end or an error, so the saved resume point stays current. It also reapplies
                    // the immersive flags each time.
                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                        fullScreen();
                        if (!isPlaying) {
                            savePlayerPosition();
                        }
                    }

                    @Override
                    public void onPlayerError(@NonNull PlaybackException error) {
                        loading_bar.setVisibility(View.GONE);
                        // Shows the numeric PlaybackException code and message, for example "ERR"
                        // followed by the code, " : " and the message text.
                        String errorText = "ERR"+ error.errorCode +" : "+ error.getMessage();
                        showError(errorText);
                    }

                    @Override
                    public void onPlaybackStateChanged(int playbackState) {

                        // READY hides the loader and restores the play button, BUFFERING shows the
                        // loader, and ENDED swaps the play button for the replay button.
                        if (playbackState == ExoPlayer.STATE_READY) {
                            loading_bar.setVisibility(View.GONE);
                            exo_play.setVisibility(View.VISIBLE);
                            exo_replay.setVisibility(View.GONE);
                        }
                        else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                            loading_bar.setVisibility(View.VISIBLE);
                        }
                        else if (playbackState == ExoPlayer.STATE_ENDED) {
                            // hide play button
                            exo_play.setVisibility(View.GONE);
                            // show replay button
                            exo_replay.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // set the start position and start player
                mPlayer.prepare();
                // The seek happens after prepare so playback begins at the resume position
                // computed above.
                if (mPlayer != null) mPlayer.seekTo(mPosition);

                // player controls

                // close button
                exo_close.setOnClickListener(view -> finish());
                // resize button
                exo_resize.setOnClickListener(view -> {
                    // Each tap moves one step through FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM
                    // and back to FIT, and saves the new mode for appPrefix. FIXED_WIDTH and ZOOM
                    // get a 150 px bottom subtitle padding, the same rule setupSubtitles applies
                    // at start.
                    switch (mPlayerView.getResizeMode()) {
                        case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                            mPreferences.setResizeMode(appPrefix, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                            mPlayerView.getSubtitleView().setPadding(20, 20, 20, 150);
                            break;
                        case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                            mPreferences.setResizeMode(appPrefix, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                            mPlayerView.getSubtitleView().setPadding(20, 20, 20, 20);
                            break;
                        case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            mPreferences.setResizeMode(appPrefix, AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            mPlayerView.getSubtitleView().setPadding(20, 20, 20, 20);
                            break;
                        case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                            mPreferences.setResizeMode(appPrefix, AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                            mPlayerView.getSubtitleView().setPadding(20, 20, 20, 150);
                            break;
                        case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            mPreferences.setResizeMode(appPrefix, AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            mPlayerView.getSubtitleView().setPadding(20, 20, 20, 20);
                            break;
                    }
                });
                // Locking hides the playback controls and the resize button and clears the overlay
                // tint, leaving only the lock icon to undo it. isLocked also makes onBackPressed
                // ignore the back key.
                exo_lock.setOnClickListener(view -> {
                    if (isLocked) {
                        // unlock player
                        exo_controls.setVisibility(View.VISIBLE);
                        exo_resize.setVisibility(View.VISIBLE);
                        exo_lock.setImageResource(R.drawable.ic_unlock);
                        exo_player_controls.setBackgroundColor(Color.parseColor("#63000000"));
                    } else {
                        // lock player
                        exo_controls.setVisibility(View.GONE);
                        exo_resize.setVisibility(View.GONE);
                        exo_lock.setImageResource(R.drawable.ic_lock);
                        exo_player_controls.setBackgroundColor(Color.TRANSPARENT);
                    }
                    isLocked = !isLocked;
                });
                // rotate button
                exo_rotate.setOnClickListener(view -> {
                    // Requests the opposite orientation with sensor flipping allowed; that request
                    // stays in force until another button press or the back handler changes it.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                });
                // pause button
                exo_pause.setOnClickListener(view -> pausePlayer());
                // replay button
                exo_replay.setOnClickListener(view -> {
                    // hide replay button
                    exo_replay.setVisibility(View.GONE);
                    // seekTo to 0
                    mPlayer.seekTo(0);
                    // play
                    mPlayer.setPlayWhenReady(true);
                });

                // start playback if the app open ad has failed or was already dismissed
                if (appOpenAdFailed || startPlaying) mPlayer.setPlayWhenReady(true);

            } catch (NullPointerException e) {
                // Any null view or player during setup ends in a generic "Error" screen instead of
                // a crash.
                e.printStackTrace();
                showError("Error");
            }
        } else {
            showError("Error: NO_TYPE");
        }
    }

    // -- CALLBACK --

    @Override
    public void onLoadUrl(String url) {
    }

    // -- APP LIFECYCLE --

    @Override
    protected void onPause() {
        // isAppActive is cleared before pausing, so a countdown that finishes in the background
        // shows no ad. pausePlayer also saves the position.
        isAppActive = false;
        pausePlayer();
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are reapplied because the system bars can come back while the
        // activity is in the background.
        isAppActive = true;
        fullScreen();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        isAppActive = false;
        // Pending posts are cleared and the timer and the running countdown are cancelled so no
        // ad round starts or ends after destroy.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        timer.purge();
        if (adCountDown != null) adCountDown.cancel();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // releasePlayer saves the position before releasing, so the next launch for the same vID
        // can resume.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When locked, back does nothing. In landscape, back first rotates to portrait. Only in
        // portrait does it leave, releasing the player and closing the scrapper's activity.
        if (!isLocked) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                super.onBackPressed();
                // release the player if instantiated
                releasePlayer();
                // kill the scrapper activity if it is open
                if ("1".equals(isScrapper) && mScrapper != null) mScrapper.killActivity();
            }
        }
    }

    // Used for parse, type, setup and playback errors. It hides the loader and both player
    // containers, shows the message, and releases the ExoPlayer if one was built.
    public void showError(String error_message) {
        loading_bar.setVisibility(View.GONE);
        webplayer_view.setVisibility(View.GONE);
        exoplayer_view.setVisibility(View.GONE);
        error_msg_text_view.setText(error_message);
        error_view.setVisibility(View.VISIBLE);

        // release the player ( just in case if in exo mode )
        if (mPlayer != null) {
            mPlayer.release();
            mPlayerView.setPlayer(null);
        }
    }

    @SuppressWarnings("deprecation")
    public void fullScreen() {
        // Hides the navigation bar with sticky immersive mode; it is reapplied from onResume and
        // on every play or pause change.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setBackgroundColor(Color.WHITE);
    }

    // Splits on "&", splits each pair at its first "=", and URL-decodes both sides. For example,
    // "type=exo&title=My+Film" gives type "exo" and title "My Film", and a repeated key keeps its
    // last value. Each pair is expected to contain "=", and only UnsupportedEncodingException is
    // caught here.
    public void parseParams(String query) {
        try {
            Map<String, String> query_pairs = new LinkedHashMap<>();
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx +1), "UTF-8"));
            }

            // player
            vType = query_pairs.get("type");

            // scrapper
            isScrapper = query_pairs.get("is_scrapper");

            // video info
            mTitle = query_pairs.get("title");
            // vID keys the saved playback position in Preferences, so two links with the same vID
            // share a resume point.
            vID = query_pairs.get("vID");
            mUrl = query_pairs.get("url");

            // scrapper extras ( if any )
            mSource = query_pairs.get("source");
            // A key missing from the query yields null, which replaces the field's default value.
            mUserAgent = query_pairs.get("user_agent");
            mReferer = query_pairs.get("referer");
            mVideoReferer = query_pairs.get("video_referer");

            // preferences ( app )
            appPrefix = query_pairs.get("appPrefix");

            // ad
            String adInterval = query_pairs.get("ad_interval");
            // Both values are parsed as decimal longs; ad_interval is in milliseconds and
            // ad_count_time in seconds.
            if (adInterval != null) ad_interval = Long.parseLong(adInterval);
            String adCountTime = query_pairs.get("ad_count_time");
            if (adCountTime != null) ad_count_time = Long.parseLong(adCountTime);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            showError("Data Parsing Error");
        }
    }

    // any other class can call this method to set the video url and headers
    public void setUrl(String url, Map<String, String> headers) {
        // The caller's map object is stored as it is, so later setVideoHeader calls write into
        // that same map. Both values are read when playVideo builds the player.
        mUrl = url;
        mVideoheaders = headers;
    }

    // any other class can call this method to set the video headers
    public void setVideoHeader(String key, String value) {
        // Adds to whichever map is current, the default empty one or the one last given to setUrl.
        mVideoheaders.put(key, value);
    }

    // any other class can call this method to add a subtitle
    public void addSubtitle(mSubtitle mSubtitle) {
        // Must happen before playVideo, since setupSubtitles reads the list once while the player
        // is being built.
        mSubtitles.add(mSubtitle);
    }

    // Does nothing before the ExoPlayer exists; the startPlaying and appOpenAdFailed flags cover
    // that case.
    public void startPlayer() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(true);
        }
    }

    // Clears the failure flag and starts playback now if the player exists, or at the end of
    // playVideo otherwise.
    public void appOpenAdDismissed() {
        appOpenAdFailed = false; // reset the flag
        startPlaying = true;
        startPlayer();
    }

    // Unlike appOpenAdDismissed, this does not call startPlayer; the flag only takes effect when
    // playVideo reaches its final check. The banner is a medium rectangle centred in adViewRoot,
    // and the mAdView null check means it is added only once.
    public void appOpenAdFailed() {
        // flag the failed app open ad so that playback may start
        appOpenAdFailed = true;
        // try loading banner ad
        if (AdMobUtility.showAds(PlayerActivity.this) && mAdView == null) {
            RelativeLayout relativeLayout = findViewById(R.id.adViewRoot);
            mAdView = new AdView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mAdView.setLayoutParams(params);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(AdMobUtility.getBannerUnitID());
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            relativeLayout.addView(mAdView);
            isBannerShown = true;
        }
    }

    // Saves the position first, so the value stored is the one at the moment of pausing.
    public void pausePlayer() {
        if (mPlayer != null) {
            // we also save the player position preference when we pause the player
            savePlayerPosition();
            // pause it
            mPlayer.setPlayWhenReady(false);
        }
    }

    // Saves the position before release, then detaches the view from the player before releasing
    // it.
    public void releasePlayer() {
        if (mPlayer != null) {
            // we also save the player position preference when we close the player
            savePlayerPosition();
            // clear player view and release the player
            mPlayerView.setPlayer(null);
            mPlayer.release();
        }
    }

    // Stores the current position under vID; playVideo later reads it back and subtracts three
    // seconds.
    public void savePlayerPosition() {
        if (mPlayer != null) {
            long currPosition = mPlayer.getCurrentPosition();
            mPreferences.setVideoPosition(vID, currPosition);
        }
    }

    // With no subtitles added, this does nothing: no buttons are built, the track selection
    // parameters stay unchanged, and the caption style is left alone.
    public void setupSubtitles() {
        if (mSubtitles.size() > 0) {
            int i = 0;
            // If several subtitles match the preferred code, the last one wins; if none match, the
            // index stays 0. For example, codes [en, fr, en] with "en" preferred give index 2.
            int defSubIndex = 0;
            for (mSubtitle subtitle : mSubtitles) {

                // select default subtitle
                if (subtitle.code.equals(mPreferredTextLanguage)) defSubIndex = i;

                // add to media items
                MediaItem.SubtitleConfiguration configuration =
                        new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.link))
                                .setMimeType(subtitle.type)
                                .setLanguage(subtitle.code)
                                .setLabel(subtitle.name)
                                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                                .build();
                // Every configuration carries SELECTION_FLAG_DEFAULT, and this list keeps the
                // original order, so the preferred language on the track parameters is what picks
                // the text track.
                mSubtitlesMediaItems.add(configuration);

                i++;
            }

            // preferred subtitle to the front
            mSubtitle tempSubtitle = mSubtitles.get(defSubIndex);
            mSubtitles.remove(defSubIndex);
            // The configurations are already built, so this move only changes the button order.
            // For example, [en, fr, es] with "fr" preferred gives buttons OFF, fr, en, es.
            mSubtitles.add(0, tempSubtitle);

            // update the mPlayer
            mPlayer.setTrackSelectionParameters(mPlayer.getTrackSelectionParameters()
                    .buildUpon()
                    .setPreferredTextLanguage(mPreferredTextLanguage)
                    .setSelectUndeterminedTextLanguage( true )
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, "OFF".equals(mPreferredTextLanguage))
                    .build());

            // populate the subtitle buttons

            final LinearLayout subtitlesButtonsContainer = findViewById(R.id.subtitles_view);

            // Each button's tag holds its language code, or "OFF". A tap saves that as the
            // preference, re-highlights the buttons, updates the track selection (disabling text
            // for "OFF"), hides the controller and resumes playback.
            View.OnClickListener subtitleClickListener = view -> {
                String language = (String) view.getTag();
                // save preferred language
                mPreferences.setPreferredTextLanguage(language);

                // button text
                String btnText = ((TextView) view).getText().toString();
                // reset the background of all subtitle buttons
                int childCount = subtitlesButtonsContainer.getChildCount();
                // Every TextView child is reset first, so only the tapped button ends up with the
                // active background.
                for (int j = 0; j < childCount; j++) {
                    View child = subtitlesButtonsContainer.getChildAt(j);
                    if (child instanceof TextView) {
                        child.setBackground(getDrawable(R.drawable.subtitle_btn));
                    }
                }
                // change the background of clicked button
                view.setBackground(getDrawable(R.drawable.subtitle_btn_active));
                // show toast
                Toast.makeText(PlayerActivity.this, btnText + " Selected", Toast.LENGTH_SHORT).show();
                // update the mPlayer
                mPlayer.setTrackSelectionParameters(mPlayer.getTrackSelectionParameters()
                        .buildUpon()
                        .setPreferredTextLanguage(language)
                        .setSelectUndeterminedTextLanguage( true )
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, "OFF".equals(language))
                        .build());
                // hide controls
                mPlayerView.hideController();
                // play
                startPlayer();
            };

            // explicit OFF button
            TextView offBtnView = new TextView(this);
            // The OFF button is always added first and is highlighted when the stored preference
            // is "OFF".
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            offBtnView.setLayoutParams(params);
            offBtnView.setText("OFF");
            offBtnView.setTag("OFF");
            if ("OFF".equals(mPreferredTextLanguage)) {
                offBtnView.setBackground(getDrawable(R.drawable.subtitle_btn_active));
            } else {
                offBtnView.setBackground(getDrawable(R.drawable.subtitle_btn));
            }
            offBtnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            offBtnView.setTextColor(Color.WHITE);
            offBtnView.setOnClickListener(subtitleClickListener);
            subtitlesButtonsContainer.addView(offBtnView);

            // add buttons as per number of subtitles
            for (mSubtitle subtitle : mSubtitles) {
                // One button per subtitle in the reordered list; every button whose code matches
                // the preference is highlighted.
                TextView btnView = new TextView(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(10, 0, 10, 0);
                btnView.setLayoutParams(params1);
                btnView.setText(subtitle.name);
                btnView.setTag(subtitle.code);
                if (subtitle.code.equals(mPreferredTextLanguage)) {
                    btnView.setBackground(AppCompatResources.getDrawable(this, R.drawable.subtitle_btn_active));
                } else {
                    btnView.setBackground(AppCompatResources.getDrawable(this, R.drawable.subtitle_btn));
                }
                btnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                btnView.setTextColor(Color.WHITE);
                btnView.setOnClickListener(subtitleClickListener);
                subtitlesButtonsContainer.addView(btnView);
            }

            // subtitles style and position
            SubtitleView subtitleView = mPlayerView.getSubtitleView();
            // Embedded styles are turned off so the caption style set below applies to every
            // subtitle format.
            subtitleView.setApplyEmbeddedStyles(false);
            subtitleView.setFractionalTextSize(0.06f);
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // The bottom padding follows the same rule as the resize button: 150 px for ZOOM and
            // FIXED_WIDTH, 20 px for the other modes.
            if (mPlayerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM || mPlayerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH) {
                subtitleView.setPadding(20, 20, 20, 150);
            } else {
                subtitleView.setPadding(20, 20, 20, 20);
            }
            // White text on a translucent black background with a drop shadow, set in the Roboto
            // family.
            subtitleView.setStyle(new CaptionStyleCompat(Color.WHITE, Color.parseColor("#A3000000"), Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, Color.TRANSPARENT, Typeface.create("Roboto", Typeface.NORMAL)));
        }
    }
}
