package app.reader2

import app.db.preferences.ChapterPreferencesEntity
import app.db.preferences.PreferencesDaoImpl
import kotlinx.coroutines.flow.Flow

/** The reader's preferences, through the database's DAO. */
class PreferenceRepository(val dao: PreferencesDaoImpl) {

    /** The stored chapter and volume progress rows, again on every change. */
    fun createFlow(): Flow<List<ChapterPreferencesEntity>> = dao.getChapterPreferences()

    /** The last page read of the chapter or volume, or null. */
    suspend fun getLastPage(key: String): Int? = dao.getLastPage(key)
}
