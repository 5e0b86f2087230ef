// Stand-in for PhotoView (com.github.chrisbanes:photoview), which no registry that the build uses
// serves: an ImageView that zooms its image by a scale between the minimum and maximum, and hands
// single and double taps to the listener it is given. Only the members the app calls.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MINIMUM_SCALE = 1f;
    private static final float MAXIMUM_SCALE = 3f;

    private boolean zoomable = true;
    private float scale = MINIMUM_SCALE;
    private final GestureDetector gestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) setScale(MINIMUM_SCALE);
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms the image about its centre; the scale is kept between the minimum and the maximum. */
    public void setScale(float scale) {
        // Clamps out-of-range values and scales the whole view; PhotoView instead throws
        // IllegalArgumentException for a scale outside its range and zooms the image matrix inside
        // the view.
        this.scale = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestures.setOnDoubleTapListener(listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
