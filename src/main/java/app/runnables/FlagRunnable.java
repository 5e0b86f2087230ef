/*
 * Sets the player's loader visibility when it is run.
 */
package app.runnables;

import app.ads.PlayerBridge;

/** The page's showLoader, on the UI thread: shows or hides the player's loader. */
public final class FlagRunnable implements Runnable {
    public final PlayerBridge bridge;
    public final boolean visible;

    public FlagRunnable(PlayerBridge bridge, boolean visible) {
        this.bridge = bridge;
        this.visible = visible;
    }

    @Override
    public void run() {
        // The flag was fixed when the runnable was built, so the value at the moment of posting is
        // applied.
        bridge.activity.setLoaderVisible(visible);
    }
}
