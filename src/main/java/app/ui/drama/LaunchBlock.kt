/*
 * Collects the drama view model's load states for the activity as a coroutine body, handing each
 * state to LoadStateCollector.
 */
package app.ui.drama

import com.lorreza.drama.data.models.LoadState
import com.lorreza.drama.ui.DramaActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** DramaActivity's coroutine: shows each state of the book's load (LoadStateCollector). */
class LaunchBlock(
    private val activity: DramaActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The unchecked cast widens the collector to accept any LoadState, to match the flow's
        // element type.
        @Suppress("UNCHECKED_CAST")
        val collector = LoadStateCollector(activity, null) as suspend (LoadState<*>) -> Unit
        // collectLatest cancels the handling of a state when a newer one arrives, so only the
        // newest state's handling runs to the end. The call suspends while the flow keeps
        // emitting.
        activity.viewModel.value.loadState.collectLatest(collector)
    }
}
