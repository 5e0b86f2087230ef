/*
 * Builds navigation options in layers. Kinds 19 and 20 receive a NavOptionsBuilder and give new
 * NavOptionsSetup instances of the matching inner kinds to its popUpTo and anim blocks. Those
 * instances then receive a PopUpToBuilder or an AnimBuilder. The builder type that each kind casts
 * to must match, or the call throws ClassCastException.
 */
package app.core;

import androidx.navigation.AnimBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import com.lorreza.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The navigation-options cases of UiCallbacks (19 to 24): 19 and 20 build the options for the
 * reader and the config routes, 21 to 24 their pop-up-to and animation parts.
 */
public final class NavOptionsSetup implements Function1<Object, Unit> {
    public final int kind;

    public NavOptionsSetup(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object builder) {
        switch (kind) {
            case 19:
                {
                    NavOptionsBuilder options = (NavOptionsBuilder) builder;
                    // Uses the same option shape as the configuration route: pop-up-to flag
                    // set and fades on all four transitions.
                    options.popUpTo(R.id.navigation_reader, new NavOptionsSetup(21));
                    options.anim(new NavOptionsSetup(22));
                    // Each case returns directly, so no case falls through to the next.
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    NavOptionsBuilder options = (NavOptionsBuilder) builder;
                    // For example, kind 20 pops up to the config destination with kind 23, which
                    // makes it inclusive, and animates with kind 24, which falls to default.
                    options.popUpTo(R.id.navigation_config, new NavOptionsSetup(23));
                    options.anim(new NavOptionsSetup(24));
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    PopUpToBuilder popUpTo = (PopUpToBuilder) builder;
                    // Inclusive also removes the popUpTo destination itself, not only what lies
                    // above it.
                    popUpTo.setInclusive(true);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    AnimBuilder anim = (AnimBuilder) builder;
                    anim.setEnter(R.anim.fade_in);
                    anim.setExit(R.anim.fade_out);
                    anim.setPopEnter(R.anim.fade_in);
                    anim.setPopExit(R.anim.fade_out);
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    PopUpToBuilder popUpTo = (PopUpToBuilder) builder;
                    // Same as kind 21.
                    popUpTo.setInclusive(true);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Kind 24, and any other kind not listed, ends here with the same fades as
                    // kind 22.
                    AnimBuilder anim = (AnimBuilder) builder;
                    anim.setEnter(R.anim.fade_in);
                    anim.setExit(R.anim.fade_out);
                    anim.setPopEnter(R.anim.fade_in);
                    anim.setPopExit(R.anim.fade_out);
                    return Unit.INSTANCE;
                }
        }
    }
}
