package app.db.preferences;

import android.support.v4.media.session.a_2;

import com.lorreza.manga.room.AppDatabase_Impl;

import binding.ViewBinder;
import roomopen.OpenDelegate;
import roomutil.DbUtil;
import runtime.Intrinsics;
import schema.ColumnInfo;
import schema.TableInfo;
import sqlite.SqlConnection;
import validation.ValidationResult;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Opens the preferences database at version 1 with three tables. The schema in createAllTables,
 * the checks in validateSchema and the identity hash must change together.
 */
public final class PreferencesDatabaseCallback extends OpenDelegate {
    public final AppDatabase_Impl database;

    public PreferencesDatabaseCallback(AppDatabase_Impl database) {
        // The first hash passed here must equal the one written to room_master_table in
        // createAllTables.
        super(1, "f56000e00dbb2555d669911f37c7662d", "28f35d6597730db73d7588c59c2ba04a");
        this.database = database;
    }

    @Override
    public final void createAllTables(SqlConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Every create uses IF NOT EXISTS, so running it on an existing database leaves the
        // existing tables as they are.
        a_2.m(connection, "CREATE TABLE IF NOT EXISTS `global_preferences` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        a_2.m(connection, "CREATE TABLE IF NOT EXISTS `manga_preferences` (`mangaKey` TEXT NOT NULL, `selectedLang` TEXT NOT NULL, `selectedSection` TEXT NOT NULL, `selectedChapterTab` INTEGER NOT NULL, `selectedVolumeTab` INTEGER NOT NULL, PRIMARY KEY(`mangaKey`))");
        a_2.m(connection, "CREATE TABLE IF NOT EXISTS `chapter_preferences` (`key` TEXT NOT NULL, `lastPage` INTEGER NOT NULL, `progress` REAL NOT NULL, PRIMARY KEY(`key`))");
        a_2.m(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one identity row. It must carry the same hash as the
        // constructor.
        a_2.m(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f56000e00dbb2555d669911f37c7662d')");
    }

    @Override
    public final void dropAllTables(SqlConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Drops only the three data tables; room_master_table is left in place.
        a_2.m(connection, "DROP TABLE IF EXISTS `global_preferences`");
        a_2.m(connection, "DROP TABLE IF EXISTS `manga_preferences`");
        a_2.m(connection, "DROP TABLE IF EXISTS `chapter_preferences`");
    }

    @Override
    public final void onOpen(SqlConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPreMigrate(SqlConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        DbUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * Tables are checked in order and the first mismatch is returned, carrying both the expected
     * and the found description. A valid result has no message.
     */
    @Override
    public final ValidationResult validateSchema(SqlConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        Map map = new LinkedHashMap();
        // The first argument is 1 only for each table's primary-key column, matching the PRIMARY
        // KEY clauses in createAllTables.
        map.put("key", new ColumnInfo(1, 1, "key", "TEXT", null, true));
        map.put("value", new ColumnInfo(0, 1, "value", "TEXT", null, true));
        LinkedHashSet set = new LinkedHashSet();
        LinkedHashSet set2 = new LinkedHashSet();
        // The two empty sets take part in equals. A table that has anything in the matching parts
        // of the found info fails validation.
        TableInfo globalExpected = new TableInfo("global_preferences", map, set, set2);
        TableInfo globalFound = ViewBinder.readTableInfo(connection, "global_preferences");
        if (!globalExpected.equals(globalFound)) {
            return new ValidationResult(false, "global_preferences(com.lorreza.manga.room.GlobalPreferencesEntity).\n Expected:\n" + globalExpected + "\n Found:\n" + globalFound);
        }
        Map map2 = new LinkedHashMap();
        map2.put("mangaKey", new ColumnInfo(1, 1, "mangaKey", "TEXT", null, true));
        map2.put("selectedLang", new ColumnInfo(0, 1, "selectedLang", "TEXT", null, true));
        map2.put("selectedSection", new ColumnInfo(0, 1, "selectedSection", "TEXT", null, true));
        map2.put("selectedChapterTab", new ColumnInfo(0, 1, "selectedChapterTab", "INTEGER", null, true));
        map2.put("selectedVolumeTab", new ColumnInfo(0, 1, "selectedVolumeTab", "INTEGER", null, true));
        LinkedHashSet set3 = new LinkedHashSet();
        LinkedHashSet set4 = new LinkedHashSet();
        TableInfo mangaExpected = new TableInfo("manga_preferences", map2, set3, set4);
        TableInfo mangaFound = ViewBinder.readTableInfo(connection, "manga_preferences");
        if (!mangaExpected.equals(mangaFound)) {
            return new ValidationResult(false, "manga_preferences(com.lorreza.manga.room.MangaPreferencesEntity).\n Expected:\n" + mangaExpected + "\n Found:\n" + mangaFound);
        }
        Map map3 = new LinkedHashMap();
        map3.put("key", new ColumnInfo(1, 1, "key", "TEXT", null, true));
        map3.put("lastPage", new ColumnInfo(0, 1, "lastPage", "INTEGER", null, true));
        map3.put("progress", new ColumnInfo(0, 1, "progress", "REAL", null, true));
        LinkedHashSet set5 = new LinkedHashSet();
        LinkedHashSet set6 = new LinkedHashSet();
        TableInfo chapterExpected = new TableInfo("chapter_preferences", map3, set5, set6);
        TableInfo chapterFound = ViewBinder.readTableInfo(connection, "chapter_preferences");
        if (!chapterExpected.equals(chapterFound)) {
            return new ValidationResult(false, "chapter_preferences(com.lorreza.manga.room.ChapterPreferencesEntity).\n Expected:\n" + chapterExpected + "\n Found:\n" + chapterFound);
        }
        return new ValidationResult(true, null);
    }

    @Override
    public final void onPostMigrate(SqlConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override
    public final void onCreate(SqlConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
    }
}
