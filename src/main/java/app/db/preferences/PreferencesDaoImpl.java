/*
 * Runs the preference reads and writes against the Room database. Each method hands a block to
 * DBUtil.performSuspending, which runs it on a connection and resumes the given continuation with
 * the block's result. Writes go through insert adapters whose numeric argument selects the target
 * table, and the chapter table is also exposed as a Flow that queries again when the table
 * changes.
 */
package app.db.preferences;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.core.PreferencesQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class PreferencesDaoImpl {
    public final RoomDatabase database;
    /**
     * The number picks the adapter's table: 1 is manga, 2 is chapter (the adapter's default
     * branch) and 0 is global.
     */
    public final PreferencesInsertAdapter mangaInsertAdapter = new PreferencesInsertAdapter(1);
    public final PreferencesInsertAdapter chapterInsertAdapter = new PreferencesInsertAdapter(2);
    public final PreferencesInsertAdapter globalInsertAdapter = new PreferencesInsertAdapter(0);

    public PreferencesDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /** The reader's stored paging orientation ("0" or "1"), or null. */
    public Object getOrientation(Continuation<? super String> continuation) {
        return DBUtil.performSuspending(database, true, false, (Function1) new PreferencesQuery(18), continuation);
    }

    public Object insert(GlobalPreferencesEntity entity, Continuation<? super Unit> continuation) {
        // Reads pass read-only true and no transaction; this write passes false and true, so the
        // insert runs on a writable connection inside a transaction.
        return DBUtil.performSuspending(database, false, true, connection -> {
            globalInsertAdapter.insert(connection, entity);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * This writes with INSERT OR REPLACE, so a new key adds a row and an existing key overwrites
     * that row's lastPage and progress.
     */
    public Object prefsUpdate(ChapterPreferencesEntity entity, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            chapterInsertAdapter.insert(connection, entity);
            return Unit.INSTANCE;
        }, continuation);
    }

    /** The last page read of a chapter or volume, or null when none is stored. */
    public Object getLastPage(String key, Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT lastPage FROM chapter_preferences WHERE `key` = ? LIMIT 1");
            try {
                statement.bindText(1, key);
                // The INTEGER column is read as a long and narrowed to int; when no row matches,
                // step returns false and the result is null.
                return statement.step() ? Integer.valueOf((int) statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /** Every chapter_preferences row, emitted again whenever the table changes. */
    public Flow<List<ChapterPreferencesEntity>> getChapterPreferences() {
        return FlowUtil.createFlow(database, false, new String[]{"chapter_preferences"}, (Function1) new PreferencesQuery(17));
    }
}
