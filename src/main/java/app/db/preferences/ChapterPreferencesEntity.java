/*
 * Holds one row of chapter_preferences: a key, the last page read and a progress value, all three
 * of which take part in equals and hashCode.
 */
package app.db.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterPreferencesEntity {
    public final String key;
    public final int lastPage;
    public final float progress;

    /**
     * key must be non-null or the Kotlin check throws; lastPage and progress are kept exactly as
     * given, with no range check.
     */
    public ChapterPreferencesEntity(String key, int lastPage, float progress) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.lastPage = lastPage;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChapterPreferencesEntity)) {
            return false;
        }
        ChapterPreferencesEntity chapterPreferencesEntity = (ChapterPreferencesEntity) other;
        if (!Intrinsics.areEqual(this.key, chapterPreferencesEntity.key) || this.lastPage != chapterPreferencesEntity.lastPage) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, and
        // Float.hashCode in hashCode follows the same rule, so the two methods stay consistent.
        return Float.compare(this.progress, chapterPreferencesEntity.progress) == 0;
    }

    @Override
    public final int hashCode() {
        int result = this.key.hashCode() * 31;
        result = (Integer.hashCode(this.lastPage) + result) * 31;
        return Float.hashCode(this.progress) + result;
    }

    @Override
    public final String toString() {
        return "ChapterPreferencesEntity(key=" + this.key + ", lastPage=" + this.lastPage + ", progress=" + this.progress + ")";
    }
}
