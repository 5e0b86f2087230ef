/*
 * Turns one preference entity into an INSERT OR REPLACE on its table. entityType chooses both the
 * SQL text in createQuery and the bindings in bind, so one class serves all three tables. Room's
 * EntityInsertAdapter prepares the query and then calls bind for each entity it inserts.
 */
package app.db.preferences;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesInsertAdapter extends EntityInsertAdapter<Object> {
    // 0 inserts global preferences, 1 manga preferences, anything else chapter preferences
    public final int entityType;

    public PreferencesInsertAdapter(int entityType) {
        this.entityType = entityType;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        // The entity is cast to the class that matches this entityType; passing a different
        // preference class throws ClassCastException.
        switch (this.entityType) {
            case 0: {
                GlobalPreferencesEntity globalEntity = (GlobalPreferencesEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                // The key is fixed, so each insert replaces the same single row.
                statement.bindText(1, "reader_orientation");
                statement.bindText(2, globalEntity.value);
                return;
            }
            case 1: {
                MangaPreferencesEntity mangaEntity = (MangaPreferencesEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                // Bind indexes 1 to 5 follow the column list in createQuery; reordering one
                // without the other stores values in the wrong columns.
                statement.bindText(1, mangaEntity.mangaKey);
                statement.bindText(2, mangaEntity.selectedLang);
                statement.bindText(3, mangaEntity.selectedSection);
                statement.bindLong(4, mangaEntity.selectedChapterTab);
                statement.bindLong(5, mangaEntity.selectedVolumeTab);
                return;
            }
            default: {
                ChapterPreferencesEntity chapterEntity = (ChapterPreferencesEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                statement.bindText(1, chapterEntity.key);
                statement.bindLong(2, chapterEntity.lastPage);
                // The float progress widens to double for the REAL column, and the int lastPage is
                // bound as a long.
                statement.bindDouble(3, chapterEntity.progress);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.entityType) {
            case 0:
                // OR REPLACE turns a second insert with the same primary key into an overwrite of
                // that row rather than a constraint failure.
                return "INSERT OR REPLACE INTO `global_preferences` (`key`,`value`) VALUES (?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `manga_preferences` (`mangaKey`,`selectedLang`,`selectedSection`,`selectedChapterTab`,`selectedVolumeTab`) VALUES (?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `chapter_preferences` (`key`,`lastPage`,`progress`) VALUES (?,?,?)";
        }
    }
}
