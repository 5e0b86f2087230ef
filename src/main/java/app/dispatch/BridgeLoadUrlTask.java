/*
 * Hands the URL captured at construction to the bridge's activity when run. The task does no
 * threading itself, so whoever runs it decides the thread.
 */
package app.dispatch;

import app.ads.PlayerBridge;

/**
 * The PlayerBridge case (20) of DispatchTask2: the page's loadUrl, on the UI thread, loads the URL
 * in the player's web view with the embed headers.
 */
public final class BridgeLoadUrlTask implements Runnable {
    public final PlayerBridge bridge;
    public final String url;

    public BridgeLoadUrlTask(PlayerBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.activity.loadUrlWithHeaders(url);
    }
}
