/*
 * Room database implementation over three preference tables: global_preferences, manga_preferences
 * and chapter_preferences. Opening the schema is delegated to PreferencesDatabaseCallback, which
 * receives this instance. The single DAO is built lazily and shared, and no auto-migrations or
 * type converters are declared.
 */
package com.lorreza.manga.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.preferences.PreferencesDaoImpl;
import app.db.preferences.PreferencesDatabaseCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AppDatabase_Impl extends AppDatabase {

    public final Lazy<PreferencesDaoImpl> daoHolder;

    public AppDatabase_Impl() {
        // LazyKt.lazy is synchronized by default, so concurrent first calls to preferenceDao still
        // build only one PreferencesDaoImpl per database.
        this.daoHolder = LazyKt.lazy(() -> new PreferencesDaoImpl(this));
    }

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new PreferencesDatabaseCallback(this);
    }

    @Override
    protected final Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        LinkedHashMap result = new LinkedHashMap();
        // PreferencesDaoImpl is listed with an empty list, meaning it needs no type converter
        // classes.
        result.put(Reflection.getOrCreateKotlinClass(PreferencesDaoImpl.class), CollectionsKt.emptyList());
        return result;
    }

    @Override
    public final List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
         // The tracker watches the same three table names that clearAllTables empties. A table
         // added to one list needs adding to the other.
         return new InvalidationTracker(this,
                new LinkedHashMap(),
                new LinkedHashMap(),
                "global_preferences",
                "manga_preferences",
                "chapter_preferences");
    }

    @Override
    public final Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "global_preferences", "manga_preferences", "chapter_preferences");
    }

    /** Starts the invalidation tracker on the opened connection (called by the open delegate). */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final PreferencesDaoImpl preferenceDao() {
        // Each call returns the instance created on the first call.
        return this.daoHolder.getValue();
    }
}
