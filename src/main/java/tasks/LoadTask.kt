/*
 * Wraps EmbedViewModel.load as a suspend lambda over a CoroutineScope so it can be passed to a
 * coroutine builder. The scope itself is ignored, and source may be null.
 */
package tasks

import kotlinx.coroutines.CoroutineScope
import viewmodels.EmbedViewModel

/** Loads the player config for the embed's source and URL (PlayerActivity.onCreate, on the IO dispatcher). */
class LoadTask(
    private val viewModel: EmbedViewModel,
    private val source: String?,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.load(source, url)
}
