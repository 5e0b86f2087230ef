/*
 * Holds one chapter, its index and the videos it offers.
 */
package com.lorreza.drama.data.models

data class Chapter(
    val id: String,
    val index: Int,
    val name: String,
    val cover: String,
    val videos: List<Video>
)
