/*
 * Collects the watch page's load state for as long as the coroutine runs. Each state goes to a
 * single WatchPlayerSetup, which builds the player on the first usable Success.
 */
package app.drama.ui

import app.core.WatchPlayerSetup
import kotlinx.coroutines.CoroutineScope

/** A watch page's coroutine: sets its player up once the book has loaded (WatchPlayerSetup). */
class WatchCoroutine(
    private val fragment: WatchFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val setup = WatchPlayerSetup(fragment)
        // collect suspends until the flow completes or the coroutine is cancelled.
        fragment.viewModelDelegate.value.loadState.collect { setup(it) }
    }
}
