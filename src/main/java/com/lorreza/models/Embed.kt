/*
 * Holds one playable stream; its default id is the creation time in milliseconds.
 */
package com.lorreza.models

data class Embed(
    val id: String = System.currentTimeMillis().toString(),
    val title: String,
    val url: String,
    val mimeType: String? = null,
    val source: String? = null,
    val isDirect: Boolean = true,
    val subtitles: List<Subtitle>? = null,
)
