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
    public Unit invoke(Float fraction) {
        float f = fraction;
        SecondsView v = this.view;
        switch (step) {
            case 0:
                v.firstIcon.setAlpha(f);
                v.secondIcon.setAlpha(0f);
                v.thirdIcon.setAlpha(0f);
                break;
            case 1:
                v.firstIcon.setAlpha(1f);
                v.secondIcon.setAlpha(f);
                break;
            case 2:
                v.firstIcon.setAlpha(1f - f);
                v.thirdIcon.setAlpha(f);
                break;
            case 3:
                v.secondIcon.setAlpha(1f - f);
                break;
            default:
                v.thirdIcon.setAlpha(1f - f);
                break;
        }
        return Unit.INSTANCE;
    }
}
