/*
 * Saves a resize mode in one of two places, chosen by kind. Kind 0 writes it as an Int under
 * EXO_RESIZE_MODE, the key that ReaderSuspendTask kind 0 reads. Any other kind inserts its decimal
 * string, for example "2" for 2, through the reader fragment's settings DAO. Only the DataStore
 * write catches exceptions.
 */
package app.reader

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.db.preferences.GlobalPreferencesEntity
import app.logging.logError
import com.lorreza.manga.ui.reader.ReaderFragment

private class SetResizeModeTask(
    val kind: Int,
    val value: Int,
    val target: Any
) {

    suspend fun run() {
        if (kind == 0) {
            try {
                val preferenceKey = intPreferencesKey("EXO_RESIZE_MODE")
                (target as PlayerController).preferenceStore
                    .context.dataStore.edit { preferences ->
                        preferences[preferenceKey] = value
                    }

            } catch (e: Exception) {
                logError("setResizeMode ## ${e.message}")
            }
        } else {
            (target as ReaderFragment)
                .readSettingsViewModel.value
                .readSettings.dao
                .insert(GlobalPreferencesEntity(value.toString()))
        }
    }
}
