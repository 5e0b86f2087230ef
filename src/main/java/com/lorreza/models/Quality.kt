/*
 * Pairs a track index with a pixel height and turns that height into a display label.
 */
package com.lorreza.models

data class Quality(val index: Int, val height: Int) {
    fun getName(): String {
        return when {
            height == -1 -> "Auto"
            // Heights round up to the next standard step, so 700 gives 720p, while 5000 prints as
            // 5000.
            height <= 144 -> "144p"
            height <= 240 -> "240p"
            height <= 360 -> "360p"
            height <= 480 -> "480p"
            height <= 720 -> "720p"
            height <= 1080 -> "1080p"
            height <= 1440 -> "1440p"
            height <= 2160 -> "2160p"
            height <= 4320 -> "4320p"
            else -> height.toString()
        }
    }
}
