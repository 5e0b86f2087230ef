package com.lorreza.manga.room;

import app.core.SwitchTask;

import f1.OpenDelegate;

import fg.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.db.preferences.PreferencesDaoImpl;
import app.db.preferences.PreferencesDatabaseCallback;

import qf.LazyValue;

import rf.EmptyList;

import w4.InvalidationTracker;

public final class AppDatabase_Impl extends AppDatabase {

    public final LazyValue daoHolder;

    /**
     * The DAO is built on the first preferenceDao() call, and the same instance is returned
     * afterwards.
     */
    public AppDatabase_Impl() {
        SwitchTask factory = new SwitchTask(11, this);
        this.daoHolder = new LazyValue(factory);
    }

    @Override
    public final OpenDelegate f() {
        return new PreferencesDatabaseCallback(this);
    }

    @Override
    public final LinkedHashMap l() {
        LinkedHashMap result = new LinkedHashMap();
        result.put(Reflection.a(PreferencesDaoImpl.class), EmptyList.D);
        return result;
    }

    /**
     * No automatic migrations are declared.
     */
    @Override
    public final List d(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Only these three tables are tracked for change notifications. A table missing from this list
     * will not notify its observers.
     */
    @Override
    public final InvalidationTracker e() {
         return new InvalidationTracker(this,
                new LinkedHashMap(),
                new LinkedHashMap(),
                "global_preferences",
                "manga_preferences",
                "chapter_preferences");
    }

    @Override
    public final Set k() {
        return new LinkedHashSet();
    }

    @Override
    public final PreferencesDaoImpl preferenceDao() {
        return (PreferencesDaoImpl) this.daoHolder.getValue();
    }
}
