/*
 * Passes the page's stream details to the player activity when run on the UI thread.
 */
package app.tasks;

import app.ads.PlayerBridge;

import com.lorreza.ui.activities.PlayerActivity;

/**
 * The page's playVideo, on the UI thread: the stream's MIME type is kept for the player, and the
 * sources JSON goes to the PlayerViewModel, whose observer plays them (or shows sources_error).
 */
public final class PageLoadTask implements Runnable {
    public final PlayerBridge bridge;
    public final String sourcesJson;
    public final String mimeType;

    public PageLoadTask(PlayerBridge bridge, String sourcesJson, String mimeType) {
        this.bridge = bridge;
        this.sourcesJson = sourcesJson;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        PlayerActivity activity = bridge.activity;
        // The MIME type is assigned before setSources, so anything that setSources sets off
        // already finds it.
        activity.mimeType = mimeType;
        // getValue() on the lazy creates the PlayerViewModel on its first use.
        activity.playerViewModel.getValue().setSources(sourcesJson);
    }
}
