/*
 * Loads the reader config and stores it in ConfigStore.current. It reports Loading, then Success
 * with the config, or Error on any failure except cancellation.
 */
package app.reader2

import com.lorreza.manga.models.LoadState
import kotlinx.coroutines.CancellationException

suspend fun fetchConfigJob(state: ReaderState) {
    state.loadState.value = LoadState.Loading
    try {
        ConfigService.prepare()
        val config = ConfigService.instance.fetchConfig()
        ConfigStore.current.set(config)
        state.loadState.value = LoadState.Success(config)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        state.loadState.value = LoadState.Error
    }
}
