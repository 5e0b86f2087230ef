/*
 * Stores an integer percentage for one item under EXO_PERCENTAGE_ followed by key in the
 * preferences DataStore, packaged as a suspend function whose scope is ignored. A failed edit is
 * only logged, so the caller gets no signal that nothing was saved.
 */
package app.reader

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.logging.logError
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SetPercentageTask(
    val owner: PlayerController,
    val key: String,
    val percentage: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val preferenceKey = intPreferencesKey("EXO_PERCENTAGE_$key")
            owner.preferenceStore.context.dataStore.edit { preferences ->
                preferences[preferenceKey] = percentage
            }
        } catch (e: Exception) {
            logError("setPercentage ## ${e.message}")
        }
    }
}
