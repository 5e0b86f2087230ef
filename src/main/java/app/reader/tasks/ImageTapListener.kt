/*
 * Turns a page's taps into the parent reader's control-bar timing and the page's PhotoView zoom.
 */
package app.reader.tasks

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A page's taps: a single tap shows the reader's controls (they hide again after the delay), a
 * double tap zooms the page in, or back out when it is zoomed.
 */
class ImageTapListener(private val fragment: ReaderImageFragment) : GestureDetector.OnDoubleTapListener {
    /**
     * Returns false, leaving the tap unhandled, when the page is no longer attached to a reader
     * fragment.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val reader = fragment.readerFragment ?: return false
        // The pending hide is cancelled first, so an earlier timer cannot hide the controls just
        // shown; a fresh timer is then scheduled.
        reader.hideControlsJob?.cancel(null)
        reader.showControls()
        reader.scheduleHideControls()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val photoView = fragment.photoView
        // Zoom toggles between minimumScale and twice it. With a minimum of 1, a tap at scale 1
        // goes to 2, and a tap at 2 returns to 1. pendingZoomReset ends true only after zooming
        // in.
        val zoomed = photoView.scale > photoView.minimumScale
        photoView.setScale(if (zoomed) photoView.minimumScale else photoView.minimumScale * 2)
        fragment.pendingZoomReset = !zoomed
        return true
    }

    /**
     * Returns false so the events inside a double tap are not consumed here.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
}
