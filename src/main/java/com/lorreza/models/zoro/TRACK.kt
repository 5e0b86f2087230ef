package com.lorreza.models.zoro

// subtitles
data class TRACK(val file: String, val label: String?, val kind: String?, val default: Boolean = false)
