/*
 * Exposes methods to page JavaScript in a WebView through @JavascriptInterface, which WebView
 * calls on its own background thread. Each method checks its string arguments for null and posts a
 * task carrying this bridge and the arguments to the activity's UI thread.
 */
package app.ads;

import app.dispatch.BridgeLoadUrlTask;
import app.runnables.FlagRunnable;
import app.tasks.PageLoadTask;

import com.lorreza.ui.activities.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerBridge {
    public final PlayerActivity activity;

    public PlayerBridge(PlayerActivity playerActivity) {
        Intrinsics.checkNotNullParameter(playerActivity, "playerActivity");
        this.activity = playerActivity;
    }

    @android.webkit.JavascriptInterface
    public final void loadUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // View and WebView calls must run on the UI thread, so the work is posted rather than done
        // here.
        activity.runOnUiThread(new BridgeLoadUrlTask(this, url));
    }

    @android.webkit.JavascriptInterface
    public final void playVideo(String sourcesJson, String mimeType) {
        Intrinsics.checkNotNullParameter(sourcesJson, "sourcesJson");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        activity.runOnUiThread(new PageLoadTask(this, sourcesJson, mimeType));
    }

    @android.webkit.JavascriptInterface
    public final void showLoader(boolean loading) {
        activity.runOnUiThread(new FlagRunnable(this, loading));
    }

    @android.webkit.JavascriptInterface
    public final void showLog(String log) {
        Intrinsics.checkNotNullParameter(log, "log");
    }
}
