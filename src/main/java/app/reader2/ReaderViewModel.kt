package app.reader2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.lorreza.manga.room.AppDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ReaderViewModel(application: Application) : AndroidViewModel(application) {

    /** The manga the screen is for: its name and key, set by ReaderActivity. */
    val mangaState = MutableStateFlow<Pair<String, String>?>(null)

    val repository = PreferenceRepository(database(application).preferenceDao())

    val state = repository
        .createFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * A chapter or volume with no stored page reads as 0, its first page.
     */
    suspend fun loadLastPage(key: String): Int =
        repository.getLastPage(key) ?: 0

    companion object {
        @Volatile
        private var database: AppDatabase? = null

        /** The app's one database, opened by the first view model, so each sees the others' writes. */
        private fun database(application: Application): AppDatabase =
            database ?: synchronized(this) {
                database ?: Room.databaseBuilder(application, AppDatabase::class.java, "manga-db")
                    .build().also { database = it }
            }
    }
}
