package app.reader.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.ui.reader.ReaderFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReaderFragment.initReader() {
    val stateFlow = loadStateViewModel.states.getOrPut(readId) { MutableStateFlow<LoadState>(LoadState.Idle) }
    // Only Idle or Error starts a fetch, so a load already running or finished is not restarted
    // when the view is recreated.
    when (stateFlow.value) {
        is LoadState.Idle, is LoadState.Error -> {
            fetchPages()
        }
        else -> {}
    }
    // Suspends until the view is destroyed; collectLatest cancels a pagesLoaded still running when
    // a newer state arrives.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // The flow is looked up again each time the view reaches STARTED
        val pagesFlow = loadStateViewModel.states.getOrPut(readId) { MutableStateFlow<LoadState>(LoadState.Idle) }
        pagesFlow.collectLatest { state ->
            if (state is LoadState.Success<*>) {
                pagesLoaded(state)
            }
        }
    }
}

internal suspend fun ReaderFragment.hideControlsIfNotReady() {
    delay(4000)
    // The fragment may be detached or its view gone after the delay.
    if (!isReady && isAdded && _binding != null) {
        hideControls()
    }
}
