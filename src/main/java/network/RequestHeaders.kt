/*
 * Returns the Referer header as a map, rebuilt from Hosts.mangaSite() on every read.
 */
package network

import com.lorreza.network.Hosts

/** The headers the app sends with its requests to the manga site. */
object RequestHeaders {
    @JvmStatic
    val DEFAULT: Map<String, String>
        get() = mapOf("Referer" to Hosts.mangaSite())
}
