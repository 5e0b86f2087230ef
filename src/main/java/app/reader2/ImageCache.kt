/*
 * Holds the reader's page loads for the life of the screen's view model, keyed by read id.
 */
package app.reader2

import androidx.lifecycle.ViewModel
import com.lorreza.manga.models.LoadState
import kotlinx.coroutines.flow.MutableStateFlow

/** The reader's pages, by read id: the state of each load, and the image URLs that loaded. */
class ImageCache : ViewModel() {
    /**
     * Exposed as public Java fields so Java code reads both maps directly. Both maps keep
     * insertion order.
     */
    @JvmField
    val states = LinkedHashMap<String, MutableStateFlow<LoadState<List<String>>>>()

    @JvmField
    val images = LinkedHashMap<String, List<String>>()
}
