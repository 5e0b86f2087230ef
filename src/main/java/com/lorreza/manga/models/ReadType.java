/*
 * Two read modes. asUrlString maps each to a lowercase URL segment and asString to a capitalised
 * label; for example, VOLUMES gives "volume" and "Volume".
 */
package com.lorreza.manga.models;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReadType {
    CHAPTERS,
    VOLUMES;

    /**
     * Built once from values(), so getEntries hands every caller the same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String asUrlString() {
        switch (this) {
            case CHAPTERS:
                return "chapter";
            case VOLUMES:
                return "volume";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String asString() {
        switch (this) {
            case CHAPTERS:
                return "Chapter";
            case VOLUMES:
                return "Volume";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
