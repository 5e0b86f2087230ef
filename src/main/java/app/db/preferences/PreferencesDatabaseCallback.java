/*
 * Tells Room how to create, drop, open and check the three preference tables. createAllTables
 * builds global_preferences, manga_preferences and chapter_preferences, each with a TEXT primary
 * key, and records the identity hash. onValidateSchema rebuilds the expected shape of each table
 * and compares it with what the connection reports. onOpen starts invalidation tracking, which
 * flows that watch a table rely on.
 */
package app.db.preferences;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorreza.manga.room.AppDatabase_Impl;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class PreferencesDatabaseCallback extends RoomOpenDelegate {
    public final AppDatabase_Impl database;

    public PreferencesDatabaseCallback(AppDatabase_Impl database) {
        // The first string is the same identity hash that createAllTables writes into
        // room_master_table, so the two must be kept identical.
        super(1, "f56000e00dbb2555d669911f37c7662d", "28dacd4ff37d0d6fee4584c23a273af0");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // IF NOT EXISTS lets this run against a file that already holds the tables without
        // failing.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `global_preferences` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `manga_preferences` (`mangaKey` TEXT NOT NULL, `selectedLang` TEXT NOT NULL, `selectedSection` TEXT NOT NULL, `selectedChapterTab` INTEGER NOT NULL, `selectedVolumeTab` INTEGER NOT NULL, PRIMARY KEY(`mangaKey`))");
        // lastPage is INTEGER and progress is REAL, the same types onValidateSchema expects for
        // these columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chapter_preferences` (`key` TEXT NOT NULL, `lastPage` INTEGER NOT NULL, `progress` REAL NOT NULL, PRIMARY KEY(`key`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single master row by overwriting any earlier hash instead of failing
        // on the existing id.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f56000e00dbb2555d669911f37c7662d')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Only the three preference tables are dropped; room_master_table stays in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `global_preferences`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `manga_preferences`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chapter_preferences`");
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Registers the connection with the database's invalidation tracker; the flow that
        // PreferencesDaoImpl builds over chapter_preferences depends on this tracker to learn of
        // writes.
        this.database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Clears any full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Expected columns are keyed by name, and notNull is true for each one, matching the NOT
        // NULL clauses in createAllTables.
        Map globalColumns = new LinkedHashMap();
        // The primary-key position is 1 only for each table's primary-key column, matching the PRIMARY
        // KEY clauses in createAllTables.
        globalColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        globalColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        // Empty foreign-key and index sets mean that a table carrying any extra index or foreign
        // key fails the comparison.
        LinkedHashSet globalForeignKeys = new LinkedHashSet();
        LinkedHashSet globalIndices = new LinkedHashSet();
        TableInfo globalExpected = new TableInfo("global_preferences", globalColumns, globalForeignKeys, globalIndices);
        TableInfo globalFound = TableInfo.read(connection, "global_preferences");
        // Tables are checked in the order global, manga, chapter. The first mismatch returns at
        // once with both shapes in the message, so the later tables are not checked.
        if (!globalExpected.equals(globalFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "global_preferences(com.lorreza.manga.room.GlobalPreferencesEntity).\n Expected:\n" + globalExpected + "\n Found:\n" + globalFound);
        }
        Map mangaColumns = new LinkedHashMap();
        mangaColumns.put("mangaKey", new TableInfo.Column("mangaKey", "TEXT", true, 1, null, 1));
        mangaColumns.put("selectedLang", new TableInfo.Column("selectedLang", "TEXT", true, 0, null, 1));
        mangaColumns.put("selectedSection", new TableInfo.Column("selectedSection", "TEXT", true, 0, null, 1));
        mangaColumns.put("selectedChapterTab", new TableInfo.Column("selectedChapterTab", "INTEGER", true, 0, null, 1));
        mangaColumns.put("selectedVolumeTab", new TableInfo.Column("selectedVolumeTab", "INTEGER", true, 0, null, 1));
        LinkedHashSet mangaForeignKeys = new LinkedHashSet();
        LinkedHashSet mangaIndices = new LinkedHashSet();
        TableInfo mangaExpected = new TableInfo("manga_preferences", mangaColumns, mangaForeignKeys, mangaIndices);
        TableInfo mangaFound = TableInfo.read(connection, "manga_preferences");
        if (!mangaExpected.equals(mangaFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "manga_preferences(com.lorreza.manga.room.MangaPreferencesEntity).\n Expected:\n" + mangaExpected + "\n Found:\n" + mangaFound);
        }
        Map chapterColumns = new LinkedHashMap();
        chapterColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        chapterColumns.put("lastPage", new TableInfo.Column("lastPage", "INTEGER", true, 0, null, 1));
        // REAL holds the float progress, which the insert adapter binds as a double.
        chapterColumns.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
        LinkedHashSet chapterForeignKeys = new LinkedHashSet();
        LinkedHashSet chapterIndices = new LinkedHashSet();
        TableInfo chapterExpected = new TableInfo("chapter_preferences", chapterColumns, chapterForeignKeys, chapterIndices);
        TableInfo chapterFound = TableInfo.read(connection, "chapter_preferences");
        if (!chapterExpected.equals(chapterFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "chapter_preferences(com.lorreza.manga.room.ChapterPreferencesEntity).\n Expected:\n" + chapterExpected + "\n Found:\n" + chapterFound);
        }
        // Reached only when all three tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        // Nothing runs after a migration apart from the null check.
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
        // Creation needs no extra step here, because createAllTables already builds every table.
        Intrinsics.checkNotNullParameter(connection, "connection");
    }
}
