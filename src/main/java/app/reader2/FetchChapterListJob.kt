package app.reader2

import app.logging.logError
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.models.ReadData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun fetchChapterListJob(
    mangaId: String,
    chapterId: String,
    callback: MutableStateFlow<LoadState<ReadData>>,
    repository: MangaViewModel
) {
    // fetchChaptersJob does not catch errors itself, so every failure ends here as Error.
    try {
        fetchChaptersJob(mangaId, chapterId, callback, repository)
    } catch (ex: Exception) {
        if (ex is CancellationException) throw ex
        ex.message?.let { logError(it) }
        callback.value = LoadState.Error
    }
}
