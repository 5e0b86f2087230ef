/*
 * Parses a sources JSON string into Sources and stores the outcome as a Resource in LiveData,
 * synchronously on the calling thread. setSources writes data.value directly, so it must be called
 * on the main thread.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.lorreza.models.Resource
import com.lorreza.models.Sources
import com.lorreza.models.Subtitle
import com.lorreza.models.zoro.SOURCES

/** The stream's sources (`Resource<Sources>`), handed over by the embed page. */
class PlayerViewModel : ViewModel() {
    val data = MutableLiveData<Resource<Sources>>()

    /**
     * Turns a sources JSON in the `SOURCES` shape into Sources: the first source is the stream, the
     * tracks are the subtitles (after an OFF entry, as for a direct embed), intro and outro stay. A
     * JSON that does not parse or names no source gives the error.
     */
    fun setSources(json: String) {
        data.value = try {
            val raw = Gson().fromJson(json, SOURCES::class.java)!!
            // A missing label becomes an empty string in both of the first two Subtitle fields.
            val tracks = raw.tracks.orEmpty().map { Subtitle(it.label ?: "", it.label ?: "", it.file, it.default) }
            // OFF is added only when at least one track exists: two tracks give three entries, and
            // no tracks give an empty list.
            val subtitles = if (tracks.isEmpty()) tracks else listOf(Subtitle("OFF", "off", "", false)) + tracks
            // Only the first source's file is kept; any later sources are dropped.
            Resource(false, Sources(raw.sources.first().file, subtitles, raw.intro, raw.outro), null)
        } catch (e: Exception) {
            Resource(false, null, e.message ?: e.toString())
        }
    }
}
