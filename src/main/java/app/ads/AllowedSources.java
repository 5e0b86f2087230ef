package app.ads;

import java.util.Set;

import rf.j_2;

public abstract class AllowedSources {
    /**
     * Holds bare names, not full host names with a domain suffix.
     */
    public static final Set<String> allowedHosts = j_2.f0(new String[]{
            "zoro", "hianime", "sflix"
    });
}
