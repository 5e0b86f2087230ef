/*
 * Handles updates from two resources on the player screen, chosen by mode. Mode 0 takes the
 * sources result: on success it stores the stream URL, subtitles and intro and outro skips on the
 * activity, builds the subtitle buttons and starts playback; on error it shows an error. Any other
 * mode takes the player config. It may show an update screen instead of the player, or it may
 * clear the cache and cookies. It then either plays a direct embed's URL itself or builds a
 * WebView that loads the embed page. Both paths return Unit, as a Function1 callback.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreza.R;
import com.lorreza.models.Embed;
import com.lorreza.models.Resource;
import com.lorreza.models.Sources;
import com.lorreza.models.Subtitle;
import com.lorreza.network.responses.PlayerConfig;
import com.lorreza.ui.activities.PlayerActivity;

import app.ads.PlayerBridge;
import app.util.Views;
import app.web.PlayerWebListener;
import app.web.PlayerWebViewClient;

import databinding.ActivityPlayerBinding;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observes the sources resource (mode 0) or the player config resource (other modes).
 */
public final class ResourceObserver implements Function1 {
        public final int mode;
        public final PlayerActivity activity;
        public ResourceObserver(PlayerActivity activity, int mode){
            this.mode = mode;
            this.activity = activity;
        }
        @Override
        public final Object invoke(Object value) {
            Resource resource = (Resource) value;
            switch (mode) {
                case 0: {
                    // A loading update does nothing in mode 0; only a finished one is acted on.
                    if (!resource.isLoading()) {
                        // Error is checked before data, so a resource with both is treated as
                        // failed; with neither, nothing happens.
                        if (resource.getError() != null) {
                            // Shows a fixed sources error string, not the resource's own error
                            // text.
                            String error = activity.getString(R.string.sources_error);
                            activity.showError(error);

                        } else if (resource.getData() != null) {
                            Sources data = (Sources) resource.getData();
                            activity.streamUrl = data.getUrl();
                            // All four fields are set first, so the two calls that follow see the
                            // new source.
                            activity.subtitles = data.getSubtitles();
                            activity.skipIntro = data.getIntro();
                            activity.skipOutro = data.getOutro();
                            activity.populateSubtitleButtons();
                            activity.startPlayback("setupSourcesViewModel");
                        }
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Unlike mode 0, loading only shows the loader and falls through, so a loading
                    // update that carries data or an error is still handled below.
                    if (resource.isLoading()) {
                        activity.setLoaderVisible(true);
                    }
                    if (resource.getError() != null) {
                        // Shows a fixed config error string; nothing else runs, so no WebView or
                        // playback is set up.
                        String error = activity.getString(R.string.player_config_error);
                        activity.showError(error);
                    } else if (resource.getData() != null) {
                        // The config and its video headers are stored on the activity first; the
                        // branches below read activity.config again rather than this local.
                        PlayerConfig data = (PlayerConfig) resource.getData();
                        activity.config = data;
                        activity.httpHeaders = data.getVideoHeaders();
                        if (data == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("config");
                            throw null;
                        }
                        // A newer app version is available
                        if (40009001 < data.getUpdateConfig().getVersion()) {
                            // When the config's version is above the constant, the player zone is
                            // hidden and the update view takes its place. Nothing further runs, so
                            // cache clearing, cookie clearing and playback are all skipped.
                            activity.setLoaderVisible(false);
                            ActivityPlayerBinding binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Views.hide(binding.playerZone);
                            TextView updateTitle = binding.updateTitle;
                            PlayerConfig config = activity.config;
                            if (config == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("config");
                                throw null;
                            }
                            updateTitle.setText(config.getUpdateConfig().getTitle());
                            // The update and exit buttons share PlayerClickListener with different
                            // modes, 6 and 7.
                            binding.updateButton.setOnClickListener(new PlayerClickListener(6, activity));
                            binding.exitUpdateButton.setOnClickListener(new PlayerClickListener(7, activity));
                            Views.show(binding.updateView);
                        } else {
                            PlayerConfig config = activity.config;
                            if (config == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("config");
                                throw null;
                            }
                            // Cache clearing runs only when the config asks for it; any exception
                            // is swallowed, so setup still goes on.
                            if (config.getClearCache()) {
                                try {
                                    File cacheDir = activity.getCacheDir();
                                    // Deletes every file of the cache directory tree
                                    FilesKt.deleteRecursively(cacheDir);
                                } catch (Exception e) {}
                            }
                            PlayerConfig config1 = activity.config;
                            if (config1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("config");
                                throw null;
                            }
                            if (config1.getClearCookies()) {
                                try {
                                    // removeAllCookies with no callback does not wait for
                                    // completion; flush then writes the cookie store to storage.
                                    CookieManager.getInstance().removeAllCookies(null);
                                    CookieManager.getInstance().flush();
                                } catch (Exception e) {}
                            }
                            Embed embed = activity.embed;
                            if (embed == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("embed");
                                throw null;
                            }
                            // A direct embed is played by the app's own player from its URL and
                            // MIME type; any other embed is opened in a WebView.
                            if (embed.isDirect()) {
                                Embed embed1 = activity.embed;
                                if (embed1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("embed");
                                    throw null;
                                }
                                // The stream URL comes from the embed itself, replacing any URL a
                                // sources update set.
                                activity.streamUrl = embed1.getUrl();
                                Embed embed2 = activity.embed;
                                if (embed2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("embed");
                                    throw null;
                                }
                                activity.mimeType = embed2.getMimeType();
                                Embed embed3 = activity.embed;
                                if (embed3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("embed");
                                    throw null;
                                }
                                Collection<Subtitle> subtitles = embed3.getSubtitles();
                                // Subtitles are replaced only when the embed brings at least one;
                                // otherwise the activity's current list stays. An "OFF" entry goes
                                // first, so two embed subtitles give a list of three.
                                if (subtitles != null && !subtitles.isEmpty()) {
                                    ArrayList list = new ArrayList<>();
                                    list.add(new Subtitle("OFF", "off", "", false));
                                    Embed embed4 = activity.embed;
                                    if (embed4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("embed");
                                        throw null;
                                    }
                                    List<Subtitle> embedSubtitles = embed4.getSubtitles();
                                    Intrinsics.checkNotNull(embedSubtitles);
                                    list.addAll(embedSubtitles);
                                    activity.subtitles = list;
                                    activity.populateSubtitleButtons();
                                }
                                // The loader is hidden before playback starts with the stream URL
                                // and MIME type just set.
                                activity.setLoaderVisible(false);
                                activity.startPlayback("setupConfigViewModel");
                            } else {
                                PlayerActivity context = activity.mContext;
                                if (context == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                                    throw null;
                                }
                                // A new WebView is built, stored on the activity, sized to fill
                                // its parent and added to webViewHolder before the embed URL
                                // loads.
                                AdvancedWebView webView = new AdvancedWebView(context);
                                activity.webView = webView;
                                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                PlayerActivity playerActivity = activity.bridgeActivity;
                                if (playerActivity == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bridgeActivity");
                                    throw null;
                                }
                                // Page scripts can call the PlayerBridge under a fixed name; this
                                // works only because JavaScript is enabled below before the page
                                // loads.
                                webView.addJavascriptInterface(new PlayerBridge(playerActivity), "LorreZa");
                                // Mixed content is blocked, geolocation is allowed on both the
                                // wrapper and its settings, cookies including third-party ones are
                                // on, and the view renders on a hardware layer.
                                webView.setMixedContentAllowed(false);
                                webView.setGeolocationEnabled(true);
                                Context context1 = activity.mContext;
                                if (context1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                                    throw null;
                                }
                                webView.setBackgroundColor(context1.getColor(R.color.black));
                                webView.requestFocus(View.FOCUS_DOWN);
                                webView.setThirdPartyCookiesEnabled(true);
                                webView.setCookiesEnabled(true);
                                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                WebSettings settings = webView.getSettings();
                                settings.setJavaScriptEnabled(true);
                                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                                settings.setDomStorageEnabled(true);
                                settings.setDatabaseEnabled(true);
                                settings.setGeolocationEnabled(true);
                                settings.setSupportZoom(false);
                                settings.setBuiltInZoomControls(false);
                                settings.setDisplayZoomControls(false);
                                settings.setUseWideViewPort(false);
                                // Media may start playing without a user gesture; zoom controls
                                // and the wide viewport stay off.
                                settings.setMediaPlaybackRequiresUserGesture(false);
                                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                                webView.setVerticalScrollBarEnabled(true);
                                webView.setHorizontalScrollBarEnabled(false);
                                PlayerActivity hostActivity = activity.webViewListenerActivity;
                                if (hostActivity == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("webViewListenerActivity");
                                    throw null;
                                }
                                PlayerWebListener listener = new PlayerWebListener(activity);
                                // setListener sends page events to PlayerWebListener through the
                                // host activity, and PlayerWebViewClient replaces the default
                                // client.
                                webView.setListener(hostActivity, listener, 51426);
                                webView.setWebViewClient(new PlayerWebViewClient(activity));
                                ActivityPlayerBinding binding = activity.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The view is attached before loading, and the URL goes through
                                // the activity's loadUrlWithHeaders rather than loadUrl directly.
                                binding.webViewHolder.addView(activity.webView);
                                Embed embed1 = activity.embed;
                                if (embed1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("embed");
                                    throw null;
                                }
                                activity.loadUrlWithHeaders(embed1.getUrl());
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        }
}
