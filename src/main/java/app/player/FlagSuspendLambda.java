package app.player;

import com.lorreza.ui.activities.PlayerActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Returns whether either flag is set; a set first flag marks the web view as visible.
 */
public final class FlagSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public boolean flag1; public boolean flag2; public final PlayerActivity activity;
    public FlagSuspendLambda(PlayerActivity activity, Continuation continuation) {
        super(3, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object o) {

        boolean flag1 = this.flag1;
        boolean flag2 = this.flag2;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        if (flag1) activity.isWebViewVisible = true;
        boolean allow = false;
        if(flag1 || flag2) allow = true;
        return allow;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        boolean flag1 = (Boolean) o;
        boolean flag2 = (Boolean) o2;
        Continuation continuation = (Continuation) o3;
        FlagSuspendLambda lambda = new FlagSuspendLambda(activity,continuation);
        lambda.flag1 = flag1;
        lambda.flag2 = flag2;
        return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

}
