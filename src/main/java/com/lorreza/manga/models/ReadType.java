package com.lorreza.manga.models;

import android.support.v4.media.session.a_2;

import com.google.android.gms.internal.ads.hc_2;

import xf.EnumEntries;

public enum ReadType {
    CHAPTERS,
    VOLUMES;

    private static final EnumEntries $ENTRIES = a_2.k(values());

    /**
     * Lowercase form for URLs, e.g. VOLUMES gives "volume". asString gives the capitalised label
     * "Volume".
     */
    public final String asUrlString() {
        switch (this) {
            case CHAPTERS:
                return "chapter";
            case VOLUMES:
                return "volume";
            default:
                throw new hc_2();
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
                throw new hc_2();
        }
    }

}
