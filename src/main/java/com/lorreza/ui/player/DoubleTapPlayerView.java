/*
 * Touches go through a GestureDetector until it sees a double tap. From then on, every ACTION_DOWN
 * counts as another tap and goes straight to the overlay, bypassing the detector. Each tap removes
 * the pending end runnable and posts it again on the main looper, so the series ends
 * doubleTapDelay ms after the last tap. With no overlay registered, the view acts as a plain
 * PlayerView.
 */
package com.lorreza.ui.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.media3.ui.PlayerView;

import com.lorreza.ui.player.youtube.YouTubeOverlay;

/**
 * A media3 PlayerView that tells double taps from single ones. A single tap shows or hides the
 * controller as usual; a double tap starts a series that the overlay (YouTubeOverlay) turns into
 * seeks: each further tap within the double-tap delay continues it, and the overlay is told when it
 * ends.
 */
public final class DoubleTapPlayerView extends PlayerView {
    public YouTubeOverlay overlay;
    /**
     * Defaults to 650 ms. A new value applies only to end runnables posted after the change.
     */
    private long doubleTapDelay = 650L;
    private boolean doubleTapping;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endDoubleTap = () -> {
        doubleTapping = false;
        if (overlay != null) overlay.onDoubleTapEnd();
    };
    private final GestureDetector detector;

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep following the gesture and report
                // taps for it.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap becomes a click only once the detector has ruled out a double tap,
                // so it arrives slightly delayed.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleTapping = true;
                tap(e.getX());
                return true;
            }
        });
    }

    public void setDoubleTapDelay(long delayMs) {
        doubleTapDelay = delayMs;
    }

    private void tap(float x) {
        handler.removeCallbacks(endDoubleTap);
        // overlay is dereferenced without a check; this is reached only from onTouchEvent after it
        // has been found non-null.
        overlay.onDoubleTap(x, getWidth());
        handler.postDelayed(endDoubleTap, doubleTapDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overlay == null) return super.onTouchEvent(event);
        if (doubleTapping) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) tap(event.getX());
            // During a series every event is consumed, so moves and ups reach neither the detector
            // nor the controller.
            return true;
        }
        return detector.onTouchEvent(event);
    }
}
