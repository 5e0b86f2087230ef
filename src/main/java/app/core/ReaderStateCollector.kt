/*
 * Receives each load state from the reader's flow and sets the fragment's empty-state view to
 * match. It then hands a successful state on to pagesLoaded. If the fragment has no empty-state
 * view, only the Success step runs.
 */
package app.core

import app.reader.tasks.pagesLoaded
import com.lorreza.manga.models.LoadState as MangaLoadState
import com.lorreza.manga.ui.reader.ReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/** The ReaderFragment case of DispatchLambda (8): shows the pages' load state, then the pages. */
class ReaderStateCollector(private val fragment: ReaderFragment) : FlowCollector<MangaLoadState<*>> {
    override suspend fun emit(value: MangaLoadState<*>) {
        val state = value
        // A Success state turns both indicators off, because neither check matches it.
        fragment.emptyState?.let {
            it.showLoading(state is MangaLoadState.Loading)
            it.showError(state is MangaLoadState.Error)
        }
        if (state is MangaLoadState.Success<*>) {
            // Runs in the collector, so a newer state cancels a pagesLoaded still running.
            fragment.pagesLoaded(state)
        }
    }
}
