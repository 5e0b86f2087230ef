/*
 * Saves reading progress for the current readId: the coroutine body calls updateProgress, which
 * writes the page index and a percentage as one preferences entity.
 */
package app.reader.tasks

import app.db.preferences.ChapterPreferencesEntity
import com.lorreza.manga.ui.reader.ReaderFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Saves the reading progress of a page change (ReaderPageChangeListener launches it). */
class ProgressUpdateCoroutine(
    private val fragment: ReaderFragment,
    private val index: Int,
    private val total: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.updateProgress(index, total)
}

internal suspend fun ReaderFragment.updateProgress(index: Int, total: Int) {
    val settingsVm = readSettingsViewModel.value
    val id = readId
    // The shown page counts as read, so index 4 of 10 gives (4 + 1) × 100 / 10 = 50.
    val progress = ((index + 1) * 100f) / total
    val repository = settingsVm.repository
    repository.dao.prefsUpdate(
        ChapterPreferencesEntity(
            id,
            index,
            progress
        )
    )
}
