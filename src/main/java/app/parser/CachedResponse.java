package app.parser;

import b2.g_2;

import v5.l;

/**
 * Immutable holder for one parsed response; every field is set once in the constructor.
 */
public final class CachedResponse {
    public final long timestamp;
    public final l data;
    public final g_2 source;
    public final double spacing;
    public final double screenCount;
    public final int threads;

    public CachedResponse(long j, l data, g_2 source, double d, double d2, int i) {
        this.timestamp = j;
        this.data = data;
        this.source = source;
        this.spacing = d;
        this.screenCount = d2;
        this.threads = i;
    }
}
