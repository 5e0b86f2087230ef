package com.lorreza.manga.room;

import androidx.room.RoomDatabase;

import app.db.preferences.PreferencesDaoImpl;

/**
 * Database for the global, manga and chapter preferences.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Implemented by AppDatabase_Impl, which returns one shared DAO instance.
     */
    public abstract PreferencesDaoImpl preferenceDao();
}
