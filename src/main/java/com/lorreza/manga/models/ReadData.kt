/*
 * Groups a chapter list and a volume list into one value.
 */
package com.lorreza.manga.models

data class ReadData(
    val chapters: List<Chapter>,
    val volumes: List<Volume>
)
