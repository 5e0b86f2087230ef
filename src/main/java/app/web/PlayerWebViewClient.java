/*
 * Applies the player config to every page, request and navigation of the embed WebView. The
 * activity's config is read on each callback rather than kept here. Requests pass through two
 * filters in order, blocked entries first and then the rules. A match on a rule hands the stream
 * to the activity on the UI thread, where streamUrl ensures only the first one starts playback.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorreza.models.Rule;
import com.lorreza.network.responses.PlayerConfig;
import com.lorreza.ui.activities.PlayerActivity;

import java.io.ByteArrayInputStream;
import java.util.regex.Pattern;

/**
 * The embed page's WebViewClient, ruled by the player config: config.startJS runs when a page
 * starts and finishJS when it finishes; a request whose URL contains a `blocked` entry gets an empty
 * answer; the first request that matches a rule's pattern is the stream, played with the rule's
 * MIME type; a page navigation whose URL contains a `redirects` entry is followed with the
 * embed headers.
 */
public final class PlayerWebViewClient extends WebViewClient {
    public final PlayerActivity activity;

    public PlayerWebViewClient(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        runScript(view, activity.config.getStartJS());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        runScript(view, activity.config.getFinishJS());
    }

    /**
     * Null and empty scripts are skipped. The result callback is null, so script results are
     * ignored.
     */
    private static void runScript(WebView view, String script) {
        if (script != null && !script.isEmpty()) view.evaluateJavascript(script, null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        PlayerConfig config = activity.config;
        // Blocked entries are checked before the rules, so a blocked URL never becomes the stream.
        for (String blocked : config.getBlocked()) {
            if (url.contains(blocked)) {
                // The request is answered with an empty text/plain body instead of going to the
                // network.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
        }
        for (Rule rule : config.getRules()) {
            // Each rule's pattern is compiled again on every request. find() matches the pattern
            // anywhere in the URL.
            if (Pattern.compile(rule.getPattern()).matcher(url).find()) {
                // This method is called off the UI thread, so the activity's state is only touched
                // inside runOnUiThread.
                activity.runOnUiThread(() -> {
                    // These runnables run one at a time on the UI thread. So only the first
                    // matching request sets streamUrl and starts playback, and later matches
                    // return here.
                    if (activity.streamUrl != null) return;
                    activity.streamUrl = url;
                    activity.mimeType = rule.getMimeType();
                    activity.startPlayback("rules");
                });
                // Only the first matching rule of a request is used.
                break;
            }
        }
        // null lets the WebView load the request normally, including the request that was picked
        // as the stream.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        for (String redirect : activity.config.getRedirects()) {
            if (url.contains(redirect)) {
                // Returning true cancels the WebView's own load, and loadUrlWithHeaders loads the
                // URL instead. Returning false below lets the WebView load it itself.
                activity.loadUrlWithHeaders(url);
                return true;
            }
        }
        return false;
    }
}
