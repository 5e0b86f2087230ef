/*
 * Wraps the one value stored in the global_preferences row whose key is fixed as
 * reader_orientation; equality and hashing depend on that value alone.
 */
package app.db.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalPreferencesEntity {
    public final String value;

    public GlobalPreferencesEntity(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof GlobalPreferencesEntity) && Intrinsics.areEqual(this.value, ((GlobalPreferencesEntity) other).value);
    }

    @Override
    public final int hashCode() {
        // The fixed offset is applied to every hash, so entities with equal values still hash
        // equal.
        return this.value.hashCode() - 135960020;
    }

    @Override
    public final String toString() {
        return "GlobalPreferencesEntity(key=reader_orientation, value=" + this.value + ")";
    }
}
