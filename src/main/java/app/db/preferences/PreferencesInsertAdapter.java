package app.db.preferences;

import roomdb.InsertAdapter;
import runtime.Intrinsics;
import sqlite.SqlStatement;

/**
 * Binds one entity type per instance. The cast in bind must match entityType, or it throws
 * ClassCastException.
 */
public final class PreferencesInsertAdapter extends InsertAdapter {
    // 0 inserts global preferences, 1 manga preferences, anything else chapter preferences
    public final int entityType;

    public PreferencesInsertAdapter(int entityType) {
        this.entityType = entityType;
    }

    @Override
    public final void bind(SqlStatement statement, Object entity) {
        switch (this.entityType) {
            case 0: {
                GlobalPreferencesEntity globalEntity = (GlobalPreferencesEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                // bindText takes the value first and the index second, unlike bindLong. The key is
                // fixed, so each insert replaces the same single row.
                statement.bindText("reader_orientation", 1);
                statement.bindText(globalEntity.value, 2);
                return;
            }
            case 1: {
                MangaPreferencesEntity mangaEntity = (MangaPreferencesEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                statement.bindText(mangaEntity.mangaKey, 1);
                statement.bindText(mangaEntity.selectedLang, 2);
                statement.bindText(mangaEntity.selectedSection, 3);
                // Placeholder positions 1 to 5 follow the column order in createQuery.
                statement.bindLong(4, mangaEntity.selectedChapterTab);
                statement.bindLong(5, mangaEntity.selectedVolumeTab);
                return;
            }
            default: {
                ChapterPreferencesEntity chapterEntity = (ChapterPreferencesEntity) entity;
                Intrinsics.checkNotNullParameter(statement, "statement");
                statement.bindText(chapterEntity.key, 1);
                statement.bindLong(2, chapterEntity.lastPage);
                // Binds the float, widened to double, into the third placeholder, which is the
                // REAL progress column.
                statement.bindThirdDouble(chapterEntity.progress);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.entityType) {
            case 0:
                // OR REPLACE overwrites any existing row with the same primary key instead of
                // failing.
                return "INSERT OR REPLACE INTO `global_preferences` (`key`,`value`) VALUES (?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `manga_preferences` (`mangaKey`,`selectedLang`,`selectedSection`,`selectedChapterTab`,`selectedVolumeTab`) VALUES (?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `chapter_preferences` (`key`,`lastPage`,`progress`) VALUES (?,?,?)";
        }
    }
}
