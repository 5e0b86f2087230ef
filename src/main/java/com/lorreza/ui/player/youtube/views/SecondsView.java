/*
 * Draws the double-tap seek indicator: a label with the seconds count and three triangle icons
 * animated in five timed steps. Each step is a 0–1 ValueAnimator that passes its progress to a
 * StepAnimatorFactory step, and each step lasts one fifth of cycleDuration. startAnimation cancels
 * any run in progress, attaches the shared SecondsAnimatorListener to all five animators and
 * starts only the first. The run ends through stopAnimation, which is called on detach and
 * whenever the view stops being visible; it removes the listener, cancels every animator and hides
 * the icons.
 */
package com.lorreza.ui.player.youtube.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import animation.StepAnimatorFactory;

import com.lorreza.R;

import db.AnimationUpdateListener;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import listeners.SecondsAnimatorListener;

public final class SecondsView extends ConstraintLayout {

    public final LinearLayout triangleContainer;
    public final TextView secondsText;
    public final ImageView firstIcon, secondIcon, thirdIcon;
    public final ValueAnimator firstAnimator;
    public final List<ValueAnimator> animators;
    public final SecondsAnimatorListener animatorListener;

    /**
     * Set true only in startAnimation after the attach check, and cleared by every stopAnimation.
     */
    public boolean running;
    public long cycleDuration;
    public boolean forward;
    public int icon;
    public int seconds;

    public SecondsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Inflate Custom Seek View
        LayoutInflater.from(context).inflate(R.layout.yt_seconds_view, this, true);

        // Initialize Content Views
        triangleContainer = findViewById(R.id.triangle_container);
        secondsText = findViewById(R.id.tv_seconds);
        firstIcon = findViewById(R.id.icon_1);
        secondIcon = findViewById(R.id.icon_2);
        thirdIcon = findViewById(R.id.icon_3);

        // Default Animation Values
        cycleDuration = 750;
        forward = true;
        icon = R.drawable.ic_play_triangle;

        // The animators are built after cycleDuration is set because createAnimator reads it: 750
        // / 5 gives each step 150 ms.
        firstAnimator = createAnimator(new StepAnimatorFactory(this, 0));
        animators =  CollectionsKt.listOf(
                firstAnimator,
                createAnimator(new StepAnimatorFactory(this, 1)),
                createAnimator(new StepAnimatorFactory(this, 2)),
                createAnimator(new StepAnimatorFactory(this, 3)),
                createAnimator(new StepAnimatorFactory(this, 4))
        );

        this.animatorListener = new SecondsAnimatorListener(this);
    }

    // Getter Functions

    public final long getCycleDuration() {
        return this.cycleDuration;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getSeconds() {
        return seconds;
    }

    public final TextView getTextView() {
        return this.secondsText;
    }

    // Animation Functions

    public final ValueAnimator createAnimator(Function1<Float, ?> function) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Integer division splits one cycle across the five steps, and the remainder is dropped;
        // for example, 1003 ms gives 200 ms per step.
        animator.setDuration(cycleDuration / 5);
        animator.addUpdateListener(new AnimationUpdateListener(function));
        return animator;
    }

    public final void hideIcons() {
        firstIcon.setAlpha(0f);
        secondIcon.setAlpha(0f);
        thirdIcon.setAlpha(0f);
    }

    // Lifecycle Functions

    public final void startAnimation() {
        // Stopping first cancels any run in progress and removes the listener, so the addListener
        // loop below never registers it twice on the same animator.
        stopAnimation();

        // A detached view keeps the stopped state set above: icons hidden and running false.
        if (!isAttachedToWindow()) return;

        running = true;

        for (ValueAnimator animator : animators) animator.addListener(animatorListener);

        // Only the first step is started here, although all five animators carry the same
        // listener.
        firstAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        stopAnimation();

        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Both INVISIBLE and GONE stop the animation; becoming visible again does not restart it.
        if (visibility != VISIBLE) stopAnimation();
    }

    public final void stopAnimation() {
        running = false;

        for (ValueAnimator animator : animators) {
            // The listener is removed before cancel, so the cancel and end callbacks that cancel
            // fires never reach it.
            animator.removeListener(animatorListener);
            animator.cancel();
        }

        hideIcons();
    }

    // Setter Functions

    public final void setCycleDuration(long value) {
        cycleDuration = value;

        for (ValueAnimator animator : animators) {
            // The new step length takes effect on all five animators; for example, 1000 ms gives
            // 200 ms per step.
            animator.setDuration(cycleDuration / 5);
        }
    }

    public final void setForward(final boolean forward) {
        final float rotation = (forward) ? 0f : 180f;
        triangleContainer.setRotation(rotation);
        this.forward = forward;
    }

    public final void setIcon(int value) {
        // Only a positive resource ID replaces the icons' drawables; zero or a negative value is
        // stored in icon, and the icons keep their current image.
        if (value > 0) {
            firstIcon.setImageResource(value);
            secondIcon.setImageResource(value);
            thirdIcon.setImageResource(value);
        }

        icon = value;
    }

    public final void setSeconds(int value) {
        // value is used both to pick the plural form and as the number in the text, so 1 and 10
        // can use different wording.
        String text = getContext().getResources().getQuantityString(R.plurals.quick_seek_x_second, value, value);
        secondsText.setText(text);

        seconds = value;
    }

}
