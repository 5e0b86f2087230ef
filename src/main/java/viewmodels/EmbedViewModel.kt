/*
 * Fetches a PlayerConfig from the API with HttpURLConnection and publishes it as a Resource in
 * LiveData: first loading, then the config or an error message. load does its network work on the
 * caller's dispatcher and switches to Main only to set data. It must therefore be called off the
 * main thread, as LoadTask does.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.lorreza.models.Resource
import com.lorreza.network.Hosts
import com.lorreza.network.responses.PlayerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The player config (`Resource<PlayerConfig>`) from the app's API. */
class EmbedViewModel : ViewModel() {
    /**
     * load fills this in three shapes: (true, null, null) while loading, (false, config, null) on
     * success and (false, null, message) on failure.
     */
    val data = MutableLiveData<Resource<PlayerConfig>>()

    /**
     * Loading, then the config from `player/config` (the embed's source and URL go along as query
     * parameters), or the error when the request or the JSON fails.
     */
    suspend fun load(source: String?, url: String) {
        // LiveData.setValue is only allowed on the main thread, so each write switches there.
        withContext(Dispatchers.Main) { data.value = Resource(true, null, null) }
        val result = try {
            // source is left out when it is null. For example, source "a b" and url "x" give
            // source=a+b&url=x.
            val query = listOfNotNull(source?.let { "source=" + encode(it) }, "url=" + encode(url)).joinToString("&")
            val connection = URL(Hosts.api() + "player/config?" + query).openConnection() as HttpURLConnection
            try {
                // Reading responseCode sends the request. Any code other than 200 becomes an
                // IllegalStateException through error, which the outer catch handles.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP " + connection.responseCode)
                val json = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                // The !! turns a null parse, as for an empty body, into an exception that becomes
                // the error Resource.
                Resource(false, Gson().fromJson(json, PlayerConfig::class.java)!!, null)
            } finally {
                // disconnect runs on both success and failure, before the outer catch builds the
                // error.
                connection.disconnect()
            }
        } catch (e: Exception) {
            // The message falls back to toString when the exception carries none.
            Resource<PlayerConfig>(false, null, e.message ?: e.toString())
        }
        withContext(Dispatchers.Main) { data.value = result }
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}
