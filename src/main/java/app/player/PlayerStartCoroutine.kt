/*
 * Starts the player screen's ad-state watcher. Action 0 combines the app-open and interstitial
 * loading flows, passes each pair through FlagSuspendLambda and hands the results to an
 * AdPauseCollector bound to the activity. Any other action runs action 0 inside
 * repeatOnLifecycle(STARTED), so the watcher restarts each time the activity is started and is
 * cancelled when it stops.
 */
package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ads.AdManager
import app.core.AdPauseCollector
import com.lorreza.ui.activities.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun startPlayerCoroutine(activity: PlayerActivity, action: Int) {
    when (action) {
        // combine both ad loading flows and collect them in the activity
        0 -> {
            val transform = FlagSuspendLambda(activity, null)
            val collector = AdPauseCollector(activity)
            // combine emits when either flow emits, after both have emitted once. collect suspends
            // until the flows finish or the coroutine is cancelled.
            combine(AdManager.appOpenLoadingFlow, AdManager.interstitialLoadingFlow) { appOpen, interstitial ->
                suspendCoroutineUninterceptedOrReturn<Boolean> { transform.invoke(appOpen, interstitial, it) }
            }.collect(collector)
        }
        else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) { startPlayerCoroutine(activity, 0) }
    }
}

/** [startPlayerCoroutine] as a block that Java launches (PlayerActivity.onCreate, action 1). */
class PlayerStartCoroutine(
    private val activity: PlayerActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val action: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. Only the action picks the branch.
     */
    override suspend fun invoke(scope: CoroutineScope) = startPlayerCoroutine(activity, action)
}
