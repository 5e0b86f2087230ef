/*
 * Pairs a language code string with a name string.
 */
package com.lorreza.manga.models

data class Language(
    val code: String,
    val name: String
)
