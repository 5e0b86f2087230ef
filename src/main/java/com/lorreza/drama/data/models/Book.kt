/*
 * Holds one book's listing data; tag, play count, corner and ratings may be null.
 */
package com.lorreza.drama.data.models

data class Book(
    val id: String,
    val name: String,
    val cover: String,
    val intro: String,
    val tag: String?,
    val playCount: String?,
    val chapterCount: Int,
    val corner: Corner?,
    val rating: String?,
    val ratingCount: String?
)
