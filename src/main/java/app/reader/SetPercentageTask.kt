package app.reader

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.logging.logError

private class SetPercentageTask(
    val owner: PlayerController,
    val key: String,
    val percentage: Int
) {

    /**
     * Stores the percentage under a per-item key. Write failures are logged and swallowed, so the
     * caller never sees them.
     */
    suspend fun run() {
        try {
            val preferenceKey = intPreferencesKey("EXO_PERCENTAGE_$key")
            owner.preferenceStore.context.dataStore.edit { preferences ->
                preferences[preferenceKey] = percentage
            }
        } catch (e: Exception) {
            logError("setDuration ## ${e.message}")
        }
    }
}
