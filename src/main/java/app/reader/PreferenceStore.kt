/*
 * Reads single typed values from the app-wide preferences DataStore declared here, which the task
 * classes also write through context.dataStore.edit. Each getter builds a key of its own type,
 * takes one snapshot of the data and looks the name up. It returns null when the key is absent or
 * the read throws, printing the stack trace in the latter case.
 */
package app.reader

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

/** The app's preferences DataStore: saved embeds and the player's EXO_* values. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")

class PreferenceStore(val context: Context) {

    suspend fun getLong(key: String): Long? {
        try {
            val preferenceKey = longPreferencesKey(key)
            // first() takes the current snapshot and stops collecting, so the returned value does
            // not track later edits.
            val data = context.dataStore.data.first()
            return data[preferenceKey]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun getString(key: String): String? {
        try {
            val preferenceKey = stringPreferencesKey(key)
            val data = context.dataStore.data.first()
            return data[preferenceKey]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun getInt(key: String): Int? {
        try {
            val preferenceKey = intPreferencesKey(key)
            val data = context.dataStore.data.first()
            return data[preferenceKey]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
