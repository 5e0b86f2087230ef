/*
 * Renders each load state of the browse lists. The optional empty-state panel follows loading and
 * error, and the container shows only on success. A success fills the list for the fragment's
 * current read type.
 */
package app.core

import android.view.View
import app.util.toChapterItems
import app.util.toVolumeItems
import com.lorreza.manga.models.LoadState as MangaLoadState
import com.lorreza.manga.models.ReadData
import com.lorreza.manga.models.ReadType
import com.lorreza.manga.ui.browse.BrowseFragment
import kotlinx.coroutines.flow.FlowCollector

/** The BrowseFragment case of DispatchLambda (6): shows the lists' load state and their range tabs. */
class BrowseStateCollector(private val fragment: BrowseFragment) : FlowCollector<MangaLoadState<*>> {
    override suspend fun emit(value: MangaLoadState<*>) {
        val state = value
        // A missing panel skips only these calls; the rest of the method still runs.
        fragment.emptyState?.let {
            it.showLoading(state is MangaLoadState.Loading)
            it.showError(state is MangaLoadState.Error)
        }
        val isSuccess = state is MangaLoadState.Success<*>
        // Content stays hidden while loading and on error.
        fragment.binding.container.visibility = if (isSuccess) View.VISIBLE else View.GONE
        if (state is MangaLoadState.Success<*>) {
            // Success data that is not ReadData throws.
            val data = state.data as ReadData
            val chapters = data.chapters
            val volumes = data.volumes
            // The empty view shows only when both lists are empty.
            fragment.emptyState?.showEmpty(chapters.isEmpty() && volumes.isEmpty())
            // For example, no chapters and three volumes hide the Chapters title, show Volumes and
            // keep the empty view hidden.
            fragment.binding.titleChapters.visibility = if (chapters.isEmpty()) View.GONE else View.VISIBLE
            fragment.binding.titleVolumes.visibility = if (volumes.isEmpty()) View.GONE else View.VISIBLE
            // Any other read type leaves the list unchanged.
            when (fragment.readType) {
                // Each success converts the list again and replaces what the fragment shows.
                ReadType.CHAPTERS -> fragment.showItems(chapters.toChapterItems())
                ReadType.VOLUMES -> fragment.showItems(volumes.toVolumeItems())
                else -> {}
            }
        }
    }
}
