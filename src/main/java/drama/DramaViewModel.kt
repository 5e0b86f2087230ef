/*
 * Holds one book load for the drama screen as a StateFlow of LoadState. loadBook sets Loading at
 * once, then fetches through WatchSource on viewModelScope and ends in Success or Error. Observers
 * collect loadState. getChapter casts the current value to Success, so it can only be called once
 * a Success has arrived.
 */
package drama

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorreza.drama.data.models.Chapter
import com.lorreza.drama.data.models.LoadState
import com.lorreza.drama.data.remote.responses.WatchResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The drama screen's state, shared by DramaActivity, its pages and the episodes sheet: the book
 * that loadBook fetched, as a LoadState.
 */
class DramaViewModel : ViewModel() {
    /**
     * loadBook is the only writer; loadState exposes the same flow read-only.
     */
    private val state = MutableStateFlow<LoadState<WatchResponse>>(LoadState.Idle)

    @JvmField
    val loadState: StateFlow<LoadState<WatchResponse>> = state.asStateFlow()

    /** Loading, then Success with the book's data or Error with the failure. */
    fun loadBook(bookId: String) {
        state.value = LoadState.Loading
        // Each call launches a new fetch and leaves any earlier one running, so whichever fetch
        // finishes last sets the final state.
        viewModelScope.launch {
            state.value = try {
                LoadState.Success(WatchSource.fetch(bookId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoadState.Error(e)
            }
        }
    }

    /** The loaded book's chapter with this id. */
    fun getChapter(chapterId: String): Chapter {
        val watch = (loadState.value as LoadState.Success).data
        // first throws NoSuchElementException when no chapter has this id.
        return watch.chapters.first { it.id == chapterId }
    }
}
