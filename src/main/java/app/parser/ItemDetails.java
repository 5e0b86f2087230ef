/*
 * Immutable record of one item's name, author, description, cover, status, url, update time, last
 * chapter and count. Every field is final and assigned only in the constructor, with no checks, so
 * callers supply each value.
 */
package app.parser;

import ac.e0_2;

public final class ItemDetails {
    public final String name;
    public final String author;
    public final String description;
    public final String cover;
    public final e0_2 status;
    public final String url;
    public final String updatedAt;
    public final String lastChapter;
    public final int count;

    public ItemDetails(String name, String author, String description, String cover, e0_2 status, String url, String updatedAt, String lastChapter, int count) {
        this.name = name;
        this.author = author;
        this.description = description;
        this.cover = cover;
        this.status = status;
        this.url = url;
        this.updatedAt = updatedAt;
        this.lastChapter = lastChapter;
        this.count = count;
    }
}
