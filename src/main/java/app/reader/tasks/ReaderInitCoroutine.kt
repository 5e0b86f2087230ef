/*
 * Starts the reader and hides its controls after a delay. initReader starts a page fetch when the
 * load state for readId is idle or failed. Then, while the view is at least started, it passes
 * each state to a ReaderStateCollector, and collectLatest drops work on a state once a newer one
 * arrives. hideControlsIfNotReady waits four seconds and hides the controls only if the reader
 * still isn't ready and the fragment and its view still exist.
 */
package app.reader.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.core.ReaderStateCollector
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.ui.reader.ReaderFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/** Kind 1 starts the reader (initReader); kind 2 hides the controls after the delay. */
class ReaderInitCoroutine(
    private val fragment: ReaderFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        if (kind == 1) fragment.initReader() else fragment.hideControlsIfNotReady()
}

internal suspend fun ReaderFragment.initReader() {
    // getOrPut creates an Idle flow the first time a readId is used, so the check below starts a
    // fetch for a new readId.
    val stateFlow = loadStateViewModel.states.getOrPut(readId) { MutableStateFlow<LoadState<List<String>>>(LoadState.Idle) }
    when (stateFlow.value) {
        is LoadState.Idle, is LoadState.Error -> {
            fetchPages()
        }
        else -> {}
    }
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // The flow is looked up again each time the view reaches STARTED
        val pagesFlow = loadStateViewModel.states.getOrPut(readId) { MutableStateFlow<LoadState<List<String>>>(LoadState.Idle) }
        val collector = ReaderStateCollector(this@initReader)
        pagesFlow.collectLatest { state ->
            collector.emit(state)
        }
    }
}

internal suspend fun ReaderFragment.hideControlsIfNotReady() {
    delay(4000)
    if (!isReady && isAdded && binding != null) {
        hideControls()
    }
}
