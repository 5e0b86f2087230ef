/*
 * Maps one animator's fraction onto the alpha of SecondsView's three icons, with one instance per
 * step. When steps 0 to 4 run in order they form a rolling wave. Each step sets only the icons it
 * changes and leaves the others as the previous step left them.
 */
package animation;

import com.lorreza.ui.player.youtube.views.SecondsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One of SecondsView's five animation steps, given the animated fraction (0 to 1): the three icons
 * light up one after the other (steps 0 to 2) and fade out in the same order (steps 2 to 4).
 */
public final class StepAnimatorFactory implements Function1<Float, Unit> {
    public final SecondsView view;
    public final int step;

    public StepAnimatorFactory(SecondsView view, int step) {
        this.view = view;
        this.step = step;
    }

    @Override
    public Unit invoke(Float value) {
        // Unboxing throws on a null value.
        float fraction = value;
        SecondsView view = this.view;
        switch (step) {
            case 0:
                view.firstIcon.setAlpha(fraction);
                // Step 0 clears the other two icons, so a restarted cycle begins with only the
                // first one visible.
                view.secondIcon.setAlpha(0f);
                view.thirdIcon.setAlpha(0f);
                break;
            case 1:
                view.firstIcon.setAlpha(1f);
                view.secondIcon.setAlpha(fraction);
                break;
            case 2:
                // At fraction 0.25 the first icon is at 0.75 alpha and the third at 0.25.
                view.firstIcon.setAlpha(1f - fraction);
                view.thirdIcon.setAlpha(fraction);
                break;
            case 3:
                view.secondIcon.setAlpha(1f - fraction);
                break;
            // Step 4, and any other step number, fades out the third icon.
            default:
                view.thirdIcon.setAlpha(1f - fraction);
                break;
        }
        return Unit.INSTANCE;
    }
}
