/*
 * Saves and restores a player's per-item resume position and duration in the preferences
 * DataStore, packaged as a suspend function of a CoroutineScope. The kind fixed at construction
 * picks what run does: 0 reads the resume position, 1 writes value as the duration, and any other
 * kind writes value as the position. Keys are EXO_DURATION_ or EXO_POSITION_ followed by key, so
 * reads and writes for one item must use the same key string. Failures are logged; a failed read
 * returns 0 and a failed write stores nothing.
 */
package app.reader

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.logging.logError
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

class PlayerPropertyTask(
    val kind: Int,
    val owner: PlayerController,
    val key: String,
    var value: Long = 0L
) : suspend (CoroutineScope) -> Any? {

    /** Reads the resume position (kind 0). */
    constructor(owner: PlayerController, key: String, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(0, owner, key)

    /** Stores value as the duration (kind 1) or the position (other kinds). */
    constructor(
        owner: PlayerController, key: String, value: Long,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, kind: Int
    ) : this(kind, owner, key, value)

    /**
     * The scope is ignored; invoking the task simply runs the operation chosen by kind.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    suspend fun run(): Any? =
        when (kind) {
            0 -> getPosition()
            1 -> setDuration()
            else -> setPosition()
        }

    private suspend fun getPosition(): Long {
        try {
            // A duration that was never stored comes back as -1, which turns off the last-minute
            // check below.
            val duration = runBlocking(EmptyCoroutineContext) {
                owner.preferenceStore.getLong("EXO_DURATION_$key") ?: -1L
            }
            val savedPosition = owner.preferenceStore.getLong(
                "EXO_POSITION_$key"
            ) ?: 0L

            // A missing or zero saved position means playback starts from the beginning.
            if (savedPosition == 0L)
                return 0L
            else {
                // Resume one second early, unless playback is already in its last minute
                val position = (savedPosition - 1000L)

                // With a duration of 600000, a saved 125000 gives 124000, which is below 540000
                // and is returned; a saved 590000 gives 589000, which is not below 540000, so
                // playback restarts at 0.
                if (
                    duration == -1L ||
                    position < (duration - 60000L)
                ) {
                    return position
                }
            }
        } catch (e: Exception) {
            logError("getPosition ## ${e.message}")
        }
        // Reached after an exception, or when the position falls inside the last minute.
        return 0L
    }

    private suspend fun setDuration() {
        try {
            // A Long key, so getLong in PreferenceStore finds this value under the same name.
            val preferenceKey = longPreferencesKey("EXO_DURATION_$key")
            owner.preferenceStore.context.dataStore.edit { preferences ->
                preferences[preferenceKey] = value
            }
        } catch (e: Exception) {
            logError("setDuration ## ${e.message}")
        }
    }


    private suspend fun setPosition() {
        try {
            val preferenceKey = longPreferencesKey("EXO_POSITION_$key")
            owner.preferenceStore.context.dataStore.edit { preferences ->
                preferences[preferenceKey] = value
            }
        } catch (e: Exception) {
            logError("setPosition ## ${e.message}")
        }
    }
}
