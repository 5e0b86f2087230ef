/*
 * Loads a manga's chapter and volume lists per language and exposes the load's progress as a state
 * flow. Lookups read only the lists already held in readData.
 */
package app.reader2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorreza.manga.models.Chapter
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.models.ReadData
import com.lorreza.manga.models.Volume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The manga's chapter and volume lists, per language, and the state of their load. */
class MangaViewModel : ViewModel() {

    /** The lists that loaded, by language code. */
    @JvmField
    val readData = LinkedHashMap<String, ReadData>()

    /**
     * Stays Idle until load() is first called.
     */
    val state = MutableStateFlow<LoadState<ReadData>>(LoadState.Idle)

    fun load(key: String, lang: String) {
        // Set before the launch so collectors see Loading at once. The job is handed this state
        // flow and the view model itself.
        state.value = LoadState.Loading
        // viewModelScope cancels the job when the view model is cleared.
        viewModelScope.launch { fetchChapterListJob(key, lang, state, this@MangaViewModel) }
    }

    /**
     * Null when that language has not loaded or no chapter has the id. With duplicate ids, the
     * first in list order wins.
     */
    fun findChapter(lang: String, id: String): Chapter? = readData[lang]?.chapters?.find { it.id == id }

    fun findVolume(lang: String, id: String): Volume? = readData[lang]?.volumes?.find { it.id == id }
}
