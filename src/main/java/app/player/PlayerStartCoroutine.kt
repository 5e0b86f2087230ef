package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ads.AdManager
import app.core.ActionDispatcher
import com.lorreza.ui.activities.PlayerActivity
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Action 0 collects both ad loading flows once; any other action repeats that collection each time
 * the activity reaches STARTED and cancels it when it stops.
 */
suspend fun startPlayerCoroutine(activity: PlayerActivity, action: Int) {
    when (action) {
        // combine both ad loading flows and collect them in the activity
        0 -> suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val transform = FlagSuspendLambda(activity, null)
            val collector = ActionDispatcher(5, activity)
            val flows = arrayOf(AdManager.appOpenLoadingFlow, AdManager.interstitialLoadingFlow)
            val block = tg.p_2(flows, sg.t_2(transform, null), collector, null)
            val coroutine = tg.r_2(continuation, continuation.context)
            val result = l9.a_2.B(coroutine, true, coroutine, block)
            // COROUTINE_SUSPENDED makes the caller wait for the continuation; otherwise the work
            // already finished.
            if (result === COROUTINE_SUSPENDED) result else Unit
        }
        else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) { startPlayerCoroutine(activity, 0) }
    }
}
