package app.dispatch;

import app.ads.PlayerBridge;

/**
 * The PlayerBridge case (20) of DispatchTask2: the page's loadUrl, on the UI thread, loads the URL
 * in the player's web view with the embed headers.
 */
public final class BridgeLoadUrlTask implements Runnable {
    public final Object target;
    public final Object payload;

    public BridgeLoadUrlTask(PlayerBridge target, String payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        PlayerBridge bridge = (PlayerBridge) this.target;
        String message = (String) this.payload;
        bridge.activity.loadUrlWithHeaders(message);
    }
}
