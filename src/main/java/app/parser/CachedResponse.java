/*
 * Immutable holder returned by JsonParser.parse, grouping a timestamp, the data, its source,
 * spacing, screenCount and threads; every field is final and set only by the constructor.
 */
package app.parser;

import b2.g_2;

import v5.l;

public final class CachedResponse {
    public final long timestamp;
    public final l data;
    public final g_2 source;
    public final double spacing;
    public final double screenCount;
    public final int threads;

    public CachedResponse(long timestamp, l data, g_2 source, double spacing, double screenCount, int threads) {
        this.timestamp = timestamp;
        this.data = data;
        this.source = source;
        this.spacing = spacing;
        this.screenCount = screenCount;
        this.threads = threads;
    }
}
