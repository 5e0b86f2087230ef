/*
 * Reacts to the end of an animator by starting the animator after it in view.animators, wrapping
 * around to the first.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.lorreza.ui.player.youtube.views.SecondsView;

import java.util.List;

/**
 * Chains SecondsView's steps: the end of one starts the next, and the end of the last starts the
 * first again while the view is running.
 */
public final class SecondsAnimatorListener extends AnimatorListenerAdapter {
    public final SecondsView view;

    public SecondsAnimatorListener(SecondsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once running is false, the chain stops at the end of the current step.
        if (!view.running) return;
        List<ValueAnimator> animators = view.animators;
        // With three animators, the end of index 2 gives (2 + 1) % 3 = 0, back to the first. An
        // animation not in the list gives indexOf -1, so the first one starts.
        int next = (animators.indexOf(animation) + 1) % animators.size();
        animators.get(next).start();
    }
}
