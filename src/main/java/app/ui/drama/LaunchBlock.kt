package app.ui.drama

import com.lorreza.drama.data.models.LoadState
import com.lorreza.drama.ui.DramaActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/** DramaActivity's coroutine: shows each state of the book's load (LoadStateCollector). */
class LaunchBlock(
    private val activity: DramaActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val collector = LoadStateCollector(activity, null) as suspend (LoadState<*>) -> Unit
        activity.viewModel.value.loadState.collectLatest(collector)
    }
}
