/*
 * Holds a numeric version with title, desc and URL text fields.
 */
package com.lorreza.models

data class UpdateConfig(
    val version: Int,
    val title: String,
    val desc: String,
    val url: String
)
