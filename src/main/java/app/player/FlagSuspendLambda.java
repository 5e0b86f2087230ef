/*
 * Combines two flags into one result as a three-argument suspend function: whether an app-open ad
 * is showing and whether an interstitial ad is showing. invoke copies the two flags into a fresh
 * instance bound to the given continuation and runs invokeSuspend on it at once. invokeSuspend
 * never suspends, so the combined Boolean comes back directly, true when either flag is true.
 */
package app.player;

import com.lorreza.ui.activities.PlayerActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Returns whether either ad (app-open or interstitial) is on screen; an app-open ad on screen is
 * also noted in the activity.
 */
public final class FlagSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Per-call inputs, set by invoke on the fresh instance before invokeSuspend reads them.
     */
    public boolean appOpenShown; public boolean interstitialShown; public final PlayerActivity activity;
    public FlagSuspendLambda(PlayerActivity activity, Continuation continuation) {
        super(3, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        boolean appOpenShown = this.appOpenShown;
        boolean interstitialShown = this.interstitialShown;
        ResultKt.throwOnFailure(result);
        // Only ever sets the activity flag to true; a later false for the app-open ad never clears
        // it.
        if (appOpenShown) activity.appOpenAdShown = true;
        boolean anyShown = false;
        if(appOpenShown || interstitialShown) anyShown = true;
        return anyShown;
    }

    @Override
    public final Object invoke(Object appOpen, Object interstitial, Object completion) {
        boolean appOpenShown = (Boolean) appOpen;
        boolean interstitialShown = (Boolean) interstitial;
        Continuation continuation = (Continuation) completion;
        FlagSuspendLambda lambda = new FlagSuspendLambda(activity,continuation);
        lambda.appOpenShown = appOpenShown;
        lambda.interstitialShown = interstitialShown;
        return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

}
