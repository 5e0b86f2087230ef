package app.reader.tasks

import app.db.preferences.ChapterPreferencesEntity
import com.lorreza.manga.ui.reader.ReaderFragment

internal suspend fun ReaderFragment.updateProgress(index: Int, total: Int) {
    val settingsVm = readSettingsViewModel.value
    val id = readId
    // Percent of pages reached, counting the current one: index 4 of 10 gives 50.0. total must be
    // above zero.
    val progress = ((index + 1) * 100f) / total
    val repository = settingsVm.repository
    repository.dao.prefsUpdate(
        ChapterPreferencesEntity(
            chapterId = id,
            lastPageIndex = index,
            lastProgress = progress
        )
    )
}
