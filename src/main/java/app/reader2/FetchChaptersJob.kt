/*
 * Downloads a manga's chapter and volume lists for one language in parallel and parses each HTML
 * fragment with Jsoup into model objects. It then stores the pair in the view model's per-language
 * map and publishes it as Success. Nothing is caught here; fetchChapterListJob handles failures.
 */
package app.reader2

import com.lorreza.manga.models.Chapter
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.models.ReadData
import com.lorreza.manga.models.ReadType
import com.lorreza.manga.models.Volume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.lorreza.network.Hosts
import kotlinx.coroutines.flow.MutableStateFlow
import org.jsoup.Jsoup

suspend fun fetchChaptersJob(
    mangaKey: String,
    lang: String,
    state: MutableStateFlow<LoadState<ReadData>>,
    viewModel: MangaViewModel
) {
    // Both requests are children of this scope, so if one throws, the other is cancelled and the
    // exception leaves this function.
    coroutineScope {
        val deferredChapters = async { fetchHtml("${Hosts.mangaSite()}ajax/manga/$mangaKey/chapter/$lang", 1) }
        val deferredVolumes = async { fetchHtml("${Hosts.mangaSite()}ajax/manga/$mangaKey/volume/$lang", 2) }

        val chapterHtml = deferredChapters.await()
        val volumeHtml = deferredVolumes.await()

        val chapters = Jsoup.parse(chapterHtml).select("ul li").mapNotNull {
            // Items whose data-number is missing or blank are dropped. The id joins the manga key,
            // language, read type and number with " # ".
            val number = it.attr("data-number").trim().ifEmpty { null } ?: return@mapNotNull null
            Chapter(
                "$mangaKey # $lang # ${ReadType.CHAPTERS.asUrlString()} # $number",
                number,
                it.select("span").first()?.text()?.trim()?.ifEmpty { null },
                it.select("span").lastOrNull()?.text()?.trim()
            )
        }.reversed()

        // A volume's cover is the first img with a src attribute. It is kept only if that src is
        // non-empty and starts with "http"; otherwise it is null.
        val volumes = Jsoup.parse(volumeHtml).select(".item").mapNotNull {
            val number = it.attr("data-number").trim().ifEmpty { null } ?: return@mapNotNull null
            Volume(
                "$mangaKey # $lang # ${ReadType.VOLUMES.asUrlString()} # $number",
                number,
                it.select("span").first()?.text()?.trim()?.ifEmpty { null },
                it.select("img").find { img -> img.hasAttr("src") }
                    ?.attr("src")?.trim()
                    ?.takeIf { s -> s.isNotEmpty() && s.startsWith("http") }
            )
        }.reversed()

        val readData = ReadData(chapters, volumes)
        viewModel.readData[lang] = readData
        state.value = LoadState.Success(readData)
    }
}
