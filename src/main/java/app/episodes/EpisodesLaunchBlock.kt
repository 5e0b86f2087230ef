/*
 * Collects the sheet's load state and passes each state to an EpisodesStateCollector built with a
 * null second argument.
 */
package app.episodes

import com.lorreza.drama.data.models.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** The episodes sheet's coroutine: fills the sheet from the book's state (EpisodesStateCollector). */
class EpisodesLaunchBlock(
    private val sheet: EpisodesBottomSheet,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val collector = EpisodesStateCollector(sheet, null) as suspend (LoadState<*>) -> Unit
        // collectLatest cancels the handling of a state that is still running when a newer one
        // arrives.
        sheet.viewModel.value.loadState.collectLatest(collector)
    }
}
