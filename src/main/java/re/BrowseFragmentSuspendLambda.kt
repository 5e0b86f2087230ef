/*
 * A coroutine body for BrowseFragment whose work depends on variant: 2 starts the collectors, and
 * any other value loads missing lists. The fragment's view models, key and language are read when
 * invoke runs, not when the object is built.
 */
package re

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.core.BrowseSetup
import app.core.BrowseStateCollector
import com.lorreza.manga.ui.browse.BrowseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Variant 2 (from onViewCreated) collects, while the view is started, the manga's (name, key)
 * pair into BrowseSetup and the lists' load state into BrowseStateCollector. Variant 3 (after a
 * tab change) loads the lists of the current language when they are not loaded.
 */
class BrowseFragmentSuspendLambda(
    private val fragment: BrowseFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (variant == 2) {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // relaunches them on the next start. Each start therefore collects the current state
            // again.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The pair is taken first, so the name and key are set before the lists show.
                launch { fragment.settingsViewModel.value.mangaState.collect(BrowseSetup(fragment)) }
                launch { fragment.mangaViewModel.value.state.collect(BrowseStateCollector(fragment)) }
            }
        } else {
            // Without a manga key there is nothing to load, so the call ends here.
            val key = fragment.mangaKey ?: return
            val viewModel = fragment.mangaViewModel.value
            // Only a missing entry for this language triggers load; an entry that is already
            // present is kept as it is.
            if (viewModel.readData[fragment.language] == null) viewModel.load(key, fragment.language)
        }
    }
}
