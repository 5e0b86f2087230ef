/*
 * Holds one row of manga_preferences: the manga key, the chosen language and section, and the
 * selected chapter and volume tab indexes. All five fields take part in equals, hashCode and
 * toString, so two entities match only when every field matches. PreferencesInsertAdapter binds
 * these fields by column position when the row is written.
 */
package app.db.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class MangaPreferencesEntity {
    public final String mangaKey;
    public final int selectedChapterTab;
    public final String selectedLang;
    public final String selectedSection;
    public final int selectedVolumeTab;

    /**
     * Parameters come ints first and then the three strings, which is not the field order;
     * swapping same-typed neighbours, such as the two tab indexes, still compiles and stores the
     * values in the wrong fields.
     */
    public MangaPreferencesEntity(int selectedChapterTab, int selectedVolumeTab, String mangaKey, String selectedLang, String selectedSection) {
        Intrinsics.checkNotNullParameter(mangaKey, "mangaKey");
        Intrinsics.checkNotNullParameter(selectedLang, "selectedLang");
        Intrinsics.checkNotNullParameter(selectedSection, "selectedSection");
        this.mangaKey = mangaKey;
        this.selectedLang = selectedLang;
        this.selectedSection = selectedSection;
        this.selectedChapterTab = selectedChapterTab;
        this.selectedVolumeTab = selectedVolumeTab;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MangaPreferencesEntity)) {
            return false;
        }
        MangaPreferencesEntity mangaPreferencesEntity = (MangaPreferencesEntity) other;
        if (Intrinsics.areEqual(this.mangaKey, mangaPreferencesEntity.mangaKey) && Intrinsics.areEqual(this.selectedLang, mangaPreferencesEntity.selectedLang) && Intrinsics.areEqual(this.selectedSection, mangaPreferencesEntity.selectedSection) && this.selectedChapterTab == mangaPreferencesEntity.selectedChapterTab) {
            return this.selectedVolumeTab == mangaPreferencesEntity.selectedVolumeTab;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals compares them: each step multiplies the
        // running result by 31 before adding the next hash, so swapping two field values usually
        // changes the hash.
        int result = (((this.mangaKey.hashCode() * 31) + this.selectedLang.hashCode()) * 31 + this.selectedSection.hashCode()) * 31;
        result = (Integer.hashCode(this.selectedChapterTab) + result) * 31;
        return Integer.hashCode(this.selectedVolumeTab) + result;
    }

    @Override
    public final String toString() {
        // Fields appear in the same order equals checks them.
        StringBuilder builder = new StringBuilder("MangaPreferencesEntity(mangaKey=").append(this.mangaKey).append(", selectedLang=").append(this.selectedLang).append(", selectedSection=");
        builder.append(this.selectedSection);
        builder.append(", selectedChapterTab=");
        builder.append(this.selectedChapterTab);
        builder.append(", selectedVolumeTab=");
        return builder.append(this.selectedVolumeTab).append(")").toString();
    }
}
