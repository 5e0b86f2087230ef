/*
 * Fetches a chapter's image URLs, caches them under readId and publishes them as Success. On any
 * failure except cancellation, it logs the message and reports Error.
 */
package app.reader2

import app.logging.logError
import com.lorreza.manga.models.LoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun fetchImagesJob(
    chapterUrl: String,
    headers: Map<String, String>,
    cache: ImageCache,
    readId: String,
    state: MutableStateFlow<LoadState<List<String>>>
) {
    try {
        val result = ImageApi.instance.fetchImages(chapterUrl, headers)
        // Each image entry is a list. Only its first element is kept, so empty entries are
        // skipped.
        val urls = result.result.images.mapNotNull { it.firstOrNull() }
        cache.images[readId] = urls
        state.value = LoadState.Success(urls)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.message?.let { logError(it) }
        state.value = LoadState.Error
    }
}
