/*
 * Describes a tab by title, read type, and from and to strings.
 */
package com.lorreza.manga.models

data class ReadTabs(
    val title: String,
    val type: ReadType,
    val from: String,
    val to: String
)
