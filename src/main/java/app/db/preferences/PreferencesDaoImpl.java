package app.db.preferences;

import roomdb.Database;

public final class PreferencesDaoImpl {
    public final Database database;
    /**
     * These numbers must match the entityType values in PreferencesInsertAdapter. 2 falls to the
     * default branch, which is chapter preferences.
     */
    public final PreferencesInsertAdapter mangaInsertAdapter = new PreferencesInsertAdapter(1);
    public final PreferencesInsertAdapter chapterInsertAdapter = new PreferencesInsertAdapter(2);
    public final PreferencesInsertAdapter globalInsertAdapter = new PreferencesInsertAdapter(0);

    public PreferencesDaoImpl(Database database) {
        this.database = database;
    }
}
