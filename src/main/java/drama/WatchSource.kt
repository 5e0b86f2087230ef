/*
 * Fetches one book's WatchResponse over HTTP on the IO dispatcher and rewrites its addresses.
 * fetch builds the URL from Hosts.api(), runs the call synchronously and parses the body with
 * Gson. It then returns a copy in which the book cover, each chapter cover and each video URL has
 * passed through link. link resolves each address against the request URL.
 */
package drama

import com.google.gson.Gson
import com.lorreza.drama.data.remote.responses.WatchResponse
import com.lorreza.network.Hosts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Where DramaViewModel gets a book: GET {Hosts.api()}drama/{bookId}, a WatchResponse as JSON.
 * Cover and video addresses in it may be relative; they are resolved against the response's
 * address, as links are, so the players and image loader get absolute URLs.
 */
object WatchSource {
    /**
     * One client and one parser serve every fetch.
     */
    private val client = OkHttpClient()
    private val gson = Gson()

    suspend fun fetch(bookId: String): WatchResponse = withContext(Dispatchers.IO) {
        // addPathSegment percent-encodes bookId, so a slash inside it stays within one segment
        // instead of adding a path level.
        val url = Hosts.api().toHttpUrl().newBuilder().addPathSegment("drama").addPathSegment(bookId).build()
        // use closes the response and its body even when a throw below leaves the block.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            // fromJson returns null for an empty body, which the elvis turns into an IOException.
            val watch = gson.fromJson(response.body!!.charStream(), WatchResponse::class.java)
                ?: throw IOException("empty answer for $url")
            watch.copy(
                book = watch.book.copy(cover = url.link(watch.book.cover)),
                chapters = watch.chapters.map { chapter ->
                    chapter.copy(
                        cover = url.link(chapter.cover),
                        videos = chapter.videos.map { it.copy(url = url.link(it.url)) },
                    )
                },
            )
        }
    }

    /**
     * resolve gives null when the address cannot be joined to the base, and then the address is
     * kept as it came. Example: with base path /api/drama/7, "img/1.jpg" becomes
     * /api/drama/img/1.jpg, and an absolute address comes back unchanged.
     */
    private fun HttpUrl.link(address: String): String = resolve(address)?.toString() ?: address
}
