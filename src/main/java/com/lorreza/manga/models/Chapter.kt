/*
 * Chapter data with helpers for a "#" number, a bullet-joined meta line and a shortened title.
 */
package com.lorreza.manga.models

data class Chapter(
    val id: String,
    val number: String,
    val title: String?,
    val date: String?
) {

    fun number() = "#" + number

    fun meta() = number() + " \u2022 " + date

    /**
     * Keeps the text before the first colon, and a null title becomes "Chapter <number>".
     */
    fun title(): String {
        return title?.substringBefore(":")
            ?: ("Chapter $number")
    }

}
