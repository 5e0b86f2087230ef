/*
 * Groups SOURCE entries, TRACK entries (empty by default) and nullable intro and outro SKIP
 * ranges.
 */
package com.lorreza.models.zoro

data class SOURCES(
    val sources: List<SOURCE>,
    val tracks: List<TRACK> = listOf(),
    val intro: SKIP?,
    val outro: SKIP?
)
