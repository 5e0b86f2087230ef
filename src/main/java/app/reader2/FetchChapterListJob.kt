/*
 * Runs fetchChaptersJob and, on any failure other than cancellation, logs the message if one
 * exists and sets the shared state to LoadState.Error.
 */
package app.reader2

import app.logging.logError
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.models.ReadData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun fetchChapterListJob(
    mangaKey: String,
    lang: String,
    state: MutableStateFlow<LoadState<ReadData>>,
    viewModel: MangaViewModel
) {
    try {
        fetchChaptersJob(mangaKey, lang, state, viewModel)
    } catch (ex: Exception) {
        // Rethrown so that cancelling the caller still stops this coroutine instead of showing an
        // error.
        if (ex is CancellationException) throw ex
        ex.message?.let { logError(it) }
        state.value = LoadState.Error
    }
}
