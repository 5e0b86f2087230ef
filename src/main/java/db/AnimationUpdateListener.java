/*
 * Adapts a Kotlin function to ValueAnimator's update callback, passing it the current animated
 * value as a Float on every frame.
 */
package db;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

/** Hands each animated value (a Float) of the animator to the function. */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Function1<Float, ?> function;

    public AnimationUpdateListener(Function1<Float, ?> function) {
        this.function = function;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast throws ClassCastException unless the animator yields Float values, as one built
        // with ofFloat does.
        function.invoke((Float) animation.getAnimatedValue());
    }
}
