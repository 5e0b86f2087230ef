/*
 * Stores a reader setting as a global preferences row, run as a coroutine body on the reader
 * fragment's repository.
 */
package app.reader

import app.db.preferences.GlobalPreferencesEntity
import com.lorreza.manga.ui.reader.ReaderFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The reader case of SetResizeModeTask (kind 1): keeps the reader's paging orientation in
 * global_preferences, as text, through the DAO, with no catch.
 */
class SaveOrientationTask(
    val target: Any,
    val value: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The Int is saved as its decimal text (1 becomes "1") in a new entity. A failed cast or
     * insert propagates to the coroutine that runs this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (target as ReaderFragment)
            .readSettingsViewModel.value
            .repository.dao
            .insert(GlobalPreferencesEntity(value.toString()))
    }
}
