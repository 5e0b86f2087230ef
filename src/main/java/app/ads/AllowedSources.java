/*
 * Holds a read-only set of allowed host-name strings, built once at class load.
 */
package app.ads;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class AllowedSources {
    public static final Set<String> allowedHosts = SetsKt.setOf(new String[]{
            "zoro", "hianime", "sflix"
    });
}
