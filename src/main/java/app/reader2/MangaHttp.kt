/*
 * Performs the reader's HTTP GETs through one shared OkHttp client, and unwraps the site's JSON
 * envelope around ajax HTML. getText is the single request path. It moves the blocking call onto
 * the IO dispatcher and turns a non-2xx status into an IOException that carries the code and URL.
 */
package app.reader2

import com.google.gson.Gson
import com.lorreza.manga.models.Html
import com.lorreza.manga.models.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * One client serves every call, so its connection pool and threads are shared.
 */
private val client = OkHttpClient()

/** GETs the url with the headers on the IO dispatcher; any status other than 2xx fails. */
internal suspend fun getText(url: String, headers: Map<String, String>): String = withContext(Dispatchers.IO) {
    val request = Request.Builder().url(url)
    headers.forEach { (name, value) -> request.header(name, value) }
    // use closes the response on both the success path and the throwing path. body!! throws if the
    // response has no body.
    client.newCall(request.build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
        response.body!!.string()
    }
}

/** The HTML of one of the site's ajax list pages, which wraps it as `{"result":{"html":...}}`. */
suspend fun fetchHtml(url: String, @Suppress("UNUSED_PARAMETER") kind: Int): String {
    val json = getText(url, network.RequestHeaders.DEFAULT)
    val type = com.google.gson.reflect.TypeToken.getParameterized(Result::class.java, Html::class.java).type
    // Network, status and JSON failures propagate to the caller.
    return Gson().fromJson<Result<Html>>(json, type).result.html
}
