/*
 * Fetches the manga config as JSON from a host fixed when prepare() runs, and keeps that single
 * service in the companion.
 */
package app.reader2

import com.google.gson.Gson
import com.lorreza.network.Hosts
import com.lorreza.network.responses.MangaConfig
import java.util.concurrent.atomic.AtomicReference

/** The app's manga config service (`manga/config` on the app's API host). */
class ConfigService private constructor(private val baseUrl: String) {

    /**
     * Network, HTTP status and JSON failures from getText and Gson propagate to the caller.
     */
    suspend fun fetchConfig(): MangaConfig =
        Gson().fromJson(getText(baseUrl + "manga/config", emptyMap()), MangaConfig::class.java)

    companion object {
        // Reading instance before prepare() has run throws, as lateinit does. Calling prepare()
        // again replaces it, picking up the API host as it is then.
        lateinit var instance: ConfigService

        /** Points the service at the API host as it is set now. */
        fun prepare() {
            instance = ConfigService(Hosts.api())
        }
    }
}

/** The last config that loaded. */
object ConfigStore {
    /**
     * An AtomicReference, so the value can be swapped and read from different threads without
     * locking; it is null until a config is stored.
     */
    val current = AtomicReference<MangaConfig?>(null)
}
