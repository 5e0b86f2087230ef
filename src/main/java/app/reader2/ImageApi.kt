/*
 * Downloads a JSON image list with the given headers and turns each entry's first string into an
 * absolute URL, leaving the entry's other strings untouched.
 */
package app.reader2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorreza.manga.models.Images
import com.lorreza.manga.models.Result
import java.net.URL

/** The site's image-list endpoint: `{"result":{"images":[[url, ...], ...]}}`. */
class ImageApi {

    /**
     * The image list at the URL. Each item's image URL (its first entry) is resolved against the
     * list's URL, as a browser would, so an absolute one stays as it is.
     */
    suspend fun fetchImages(url: String, headers: Map<String, String>): Result<Images> {
        // Built with getParameterized because Result::class alone loses the Images type argument,
        // which Gson needs to fill the nested images list.
        val type = TypeToken.getParameterized(Result::class.java, Images::class.java).type
        val result = Gson().fromJson<Result<Images>>(getText(url, headers), type)
        // A list URL that cannot be parsed throws here, after the download has already happened.
        val base = URL(url)
        // Example: for a list URL whose path is /ajax/read/7, an entry "p1.jpg" becomes
        // /ajax/read/p1.jpg on the same host, and "/img/p1.jpg" becomes /img/p1.jpg.
        return Result(Images(result.result.images.map { item -> item.mapIndexed { i, v -> if (i == 0) URL(base, v).toString() else v } }))
    }

    companion object {
        val instance = ImageApi()
    }
}
