/*
 * A suspend block that watches a reader view model's rows and maps each emission to a map from key
 * to progress, which a ProgressCollector hands to the fragment. Kind 1 casts the fragment to
 * ChaptersFragment and passes 3 to the collector. Any other kind casts it to VolumesFragment and
 * passes 4. A fragment of the other type makes the cast throw.
 */
package chapters

import androidx.fragment.app.Fragment
import app.core.ProgressCollector
import app.reader2.ReaderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import volumes.VolumesFragment
import kotlin.coroutines.Continuation

/**
 * Feeds the stored reading progress, as a map from chapter or volume id to percentage, to the
 * rows of a ChaptersFragment (kind 1) or a VolumesFragment (kind 2).
 */
class ChaptersLoader(
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = if (kind == 1) (fragment as ChaptersFragment).settingsViewModel.value as ReaderViewModel
        else (fragment as VolumesFragment).settingsViewModel.value
        // collect returns only when the flow completes or the calling scope is cancelled, so this
        // block stays active until then.
        viewModel.state
            .map { rows -> rows.associate { it.key to it.progress } }
            .collect(ProgressCollector(if (kind == 1) 3 else 4, fragment))
    }
}
