/*
 * Maps ReadType ordinals to switch indexes: CHAPTERS to 1, VOLUMES to 2, and any other constant
 * stays 0.
 */
package app.reader.tasks;

import com.lorreza.manga.models.ReadType;

public abstract class ReadTypeSwitchMap {
    public static final int[] $SwitchMap$com$lorreza$manga$models$ReadType;

    static {
        int[] is = new int[ReadType.values().length];
        try {
            is[ReadType.CHAPTERS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ReadType.VOLUMES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lorreza$manga$models$ReadType = is;
    }
}
