/*
 * Bundles a stream URL, its subtitle list, and optional intro and outro SKIP values.
 */
package com.lorreza.models

import com.lorreza.models.zoro.SKIP

data class Sources (
    val url: String,
    val subtitles: List<Subtitle> = listOf(),
    val intro: SKIP?,
    val outro: SKIP?
)
