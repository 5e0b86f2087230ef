package app.ads;

import app.dispatch.DispatchTask2;
import app.runnables.FlagRunnable;
import app.tasks.PageLoadTask;

import com.lorreza.ui.activities.PlayerActivity;

import fg.i_2;

public final class PlayerBridge {
    public final PlayerActivity activity;

    public PlayerBridge(PlayerActivity playerActivity) {
        i_2.e(playerActivity, "playerActivity");
        this.activity = playerActivity;
    }

    /**
     * WebView calls these methods from page JavaScript off the UI thread, so each one hands its
     * work to runOnUiThread.
     */
    @android.webkit.JavascriptInterface
    public final void loadUrl(String url) {
        i_2.e(url, "url");
        activity.runOnUiThread(new DispatchTask2(this, 20, url));
    }

    @android.webkit.JavascriptInterface
    public final void playVideo(String sourcesJson, String mimeType) {
        i_2.e(sourcesJson, "sourcesJson");
        i_2.e(mimeType, "mimeType");
        activity.runOnUiThread(new PageLoadTask(this, sourcesJson, mimeType, 6));
    }

    @android.webkit.JavascriptInterface
    public final void showLoader(boolean loading) {
        activity.runOnUiThread(new FlagRunnable(this, loading, 1));
    }

    @android.webkit.JavascriptInterface
    public final void showLog(String log) {
        // Rejects a null message but otherwise does nothing with it.
        i_2.e(log, "log");
    }
}
