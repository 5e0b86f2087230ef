/*
 * Runs one of two fixed SQL queries on the connection passed to invoke, chosen by the kind given
 * at construction. Kind 17 maps every chapter_preferences row to a ChapterPreferencesEntity and
 * returns the list. Any other kind returns the reader_orientation text from global_preferences, or
 * null. Each branch prepares its own statement, reads it by stepping and closes it before
 * returning, so the instance keeps no state besides kind.
 */
package app.core;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.db.preferences.ChapterPreferencesEntity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** The DAO query cases of UiCallbacks: 17 reads chapter_preferences, 18 the reader orientation. */
public final class PreferencesQuery implements Function1<SQLiteConnection, Object> {
    /**
     * Only 17 is tested; every other value, 18 included, runs the orientation lookup.
     */
    public final int kind;

    public PreferencesQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        switch (kind) {
            case 17:
                {
                    // The statement is closed in the finally block even if reading a row
                    // throws.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM chapter_preferences");
                    ArrayList<ChapterPreferencesEntity> list;
                    try {
                        // Column positions are looked up by name once, before the loop. A missing
                        // column throws here, inside the try, so the statement is still closed.
                        int keyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int lastPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastPage");
                        int progressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress");
                        list = new ArrayList<>();
                        // step() returns false after the last row, so an empty table yields an
                        // empty list rather than null.
                        while (statement.step()) {
                            String key = statement.getText(keyIndex);
                            // Narrows the stored long to int and the double to float.
                            int lastPage = (int) statement.getLong(lastPageIndex);
                            float progress = (float) statement.getDouble(progressIndex);
                            list.add(new ChapterPreferencesEntity(key, lastPage, progress));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
            default:
                {
                    SQLiteStatement statement = connection.prepare("SELECT value FROM global_preferences WHERE `key` = ? LIMIT 1");
                    try {
                        // Binds parameter 1, the only placeholder. A missing row or a NULL
                        // value gives null.
                        statement.bindText(1, "reader_orientation");
                        // Column 0 is value, the only selected column. The && short-circuits, so
                        // isNull is not called when step() found no row.
                        return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
                    } finally {
                        statement.close();
                    }
                }
        }
    }
}
