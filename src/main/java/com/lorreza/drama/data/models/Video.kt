package com.lorreza.drama.data.models

/**
 * quality() appends "p" to the bare property, so "720" reads "720p".
 */
data class Video(
    val quality: String,
    val size: Long,
    val url: String      // Video URL
) {
    // Quality label with a "p" suffix
    fun quality(): String = "${quality}p"
}
