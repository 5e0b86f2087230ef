/*
 * Describes one subtitle track and derives its MIME type from the URL's file suffix.
 */
package com.lorreza.models

data class Subtitle(
    val label: String,
    val language: String,
    val url: String,
    val default: Boolean = false
) {
    /**
     * Matches "off" in any letter case, so "OFF" also counts.
     */
    fun isOff(): Boolean = language.equals("off", true)

    /**
     * Suffix checks ignore case; a URL with an unknown or no suffix falls back to SubRip.
     */
    fun mimeType(): String {
        return when {
            url.endsWith(".vtt", true) -> "text/vtt"
            url.endsWith(".ttml", true) -> "application/ttml+xml"
            url.endsWith(".srt", true) -> "application/x-subrip"
            url.endsWith(".ssa", true) || url.endsWith(".ass", true) -> "text/x-ssa"
            else -> "application/x-subrip"
        }
    }
}
