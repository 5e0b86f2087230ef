/*
 * Volume data with helpers that format the number, title and poster.
 */
package com.lorreza.manga.models

data class Volume(
    val id: String,
    val number: String,
    val title: String?,
    val poster: String?
) {

    fun number() = "#" + number

    fun title(): String {
        return title?.substringBefore(":")
            ?: ("Vol $number")
    }

    fun sslPoster() = if (poster?.startsWith("http://", ignoreCase = true) == true) poster.replaceFirst("http://", "https://", ignoreCase = true) else poster

}
