/*
 * Stores two values in the preferences DataStore for the main screen and the player: the whole
 * embeds list as one JSON string under EMBEDS_KEY, and the player's resize mode as an int. Reads
 * go through preferenceStore's getters. Writes go straight to its context's DataStore inside an
 * edit transaction.
 */
package app.reader

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import app.logging.logError
import com.google.gson.Gson
import com.lorreza.models.Embed
import com.lorreza.models.Embeds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The main screen's and the player's view model. The saved embeds are kept in the preferences
 * DataStore as one JSON `Embeds` value.
 */
@HiltViewModel
class PlayerController @Inject constructor(val preferenceStore: PreferenceStore) : ViewModel() {

    /** The saved embeds, oldest first; none when nothing is saved. */
    suspend fun getEmbeds(): List<Embed> =
        preferenceStore.getString(EMBEDS_KEY)?.let { Gson().fromJson(it, Embeds::class.java).data } ?: emptyList()

    /**
     * Replaces the whole stored list in one edit. An empty list is still written, as JSON with an
     * empty data array, rather than removing the key.
     */
    suspend fun saveEmbeds(embeds: List<Embed>) {
        preferenceStore.context.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(EMBEDS_KEY)] = Gson().toJson(Embeds(embeds))
        }
    }

    /** The player's case (kind 0) of SetResizeModeTask: keeps the resize mode for the next start. */
    suspend fun setResizeMode(value: Int) {
        // Any failure of the write is logged and swallowed. The caller never sees it, and the
        // previously stored mode stays in place.
        try {
            // ResizeModeQuery reads this same key back.
            val preferenceKey = intPreferencesKey("EXO_RESIZE_MODE")
            preferenceStore
                .context.dataStore.edit { preferences ->
                    preferences[preferenceKey] = value
                }

        } catch (e: Exception) {
            logError("setResizeMode ## ${e.message}")
        }
    }

    private companion object {
        const val EMBEDS_KEY = "EMBEDS"
    }
}
