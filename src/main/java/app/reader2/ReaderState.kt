/*
 * Loads the manga config in a coroutine tied to this view model, which publishes its progress in
 * loadState.
 */
package app.reader2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorreza.manga.models.LoadState
import com.lorreza.network.responses.MangaConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The manga config check: its load state, and the load that fills it. */
class ReaderState : ViewModel() {
    val loadState = MutableStateFlow<LoadState<MangaConfig>>(LoadState.Idle)

    fun reload() {
        // reload() itself leaves loadState as it is; the job receives the view model. Every call
        // launches a new job.
        viewModelScope.launch { fetchConfigJob(this@ReaderState) }
    }
}
