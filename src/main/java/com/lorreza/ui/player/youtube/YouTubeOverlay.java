/*
 * A FrameLayout holding one SecondsView, invisible at first and placed at the end edge. When
 * attached, it finds the sibling player_view and registers itself there. The player view then
 * calls onDoubleTap for each tap and onDoubleTapEnd when the series ends. A tap in a side zone
 * seeks the player and adds to the counter. A change of side restarts the counter and its
 * animation on the new side.
 */
package com.lorreza.ui.player.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

import app.core.OverlayEndTask;

import com.lorreza.R;
import com.lorreza.ui.player.DoubleTapPlayerView;
import com.lorreza.ui.player.youtube.views.SecondsView;

import overlay.OverlayCallback;

/**
 * The double-tap seek overlay over the player view: a double tap on the left part seeks back, on
 * the right part forward, SEEK_SECONDS each tap, while the SecondsView counts the seconds. It
 * registers itself with the DoubleTapPlayerView (player_view) beside it.
 */
public final class YouTubeOverlay extends FrameLayout {
    public static final int SEEK_SECONDS = 10;

    public Player player;
    public OverlayCallback callback;
    public final SecondsView secondsView;

    public YouTubeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        secondsView = new SecondsView(context, null);
        secondsView.setVisibility(View.INVISIBLE);
        addView(secondsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent is cast to View and searched for player_view. If that view is missing or not
        // a DoubleTapPlayerView, the overlay is not registered and double taps never reach it.
        View playerView = ((View) getParent()).findViewById(R.id.player_view);
        if (playerView instanceof DoubleTapPlayerView) ((DoubleTapPlayerView) playerView).overlay = this;
    }

    /**
     * A tap of a double-tap series at x in the player view of the given width: seeks back or
     * forward, or nothing in the middle.
     */
    public void onDoubleTap(float x, int width) {
        Player player = this.player;
        // With no player set, a tap does nothing: no counter and no seek.
        if (player == null) return;
        boolean forward;
        // With a width of 1000, x below 350 seeks back, x above 650 seeks forward, and 350 to 650
        // does nothing.
        if (x < width * 0.35f) forward = false;
        else if (x > width * 0.65f) forward = true;
        else return;
        // The counter restarts only when it is hidden or the side has changed; further taps on the
        // same side just add to it.
        if (secondsView.getVisibility() != View.VISIBLE || secondsView.forward != forward) {
            if (callback != null) callback.onAnimationStart();
            ((LayoutParams) secondsView.getLayoutParams()).gravity =
                    Gravity.CENTER_VERTICAL | (forward ? Gravity.END : Gravity.START);
            secondsView.requestLayout();
            secondsView.setForward(forward);
            secondsView.setSeconds(0);
            secondsView.setVisibility(View.VISIBLE);
            secondsView.startAnimation();
        }
        // After a restart the counter is 0 and then rises to 10, so the first tap shows 10 and the
        // third shows 30.
        secondsView.setSeconds(secondsView.getSeconds() + SEEK_SECONDS);
        // At position 5000 ms, a backward tap gives -5000, and the max clamps it to 0. A forward
        // tap is capped at the duration, but that cap is skipped when the duration is not
        // positive.
        long target = player.getCurrentPosition() + (forward ? 1 : -1) * SEEK_SECONDS * 1000L;
        long duration = player.getDuration();
        if (duration > 0) target = Math.min(target, duration);
        player.seekTo(Math.max(target, 0));
    }

    /** The double-tap series is over. */
    public void onDoubleTapEnd() {
        new OverlayEndTask(this).invoke();
    }
}
