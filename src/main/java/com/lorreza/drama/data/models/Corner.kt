/*
 * Holds a corner label's type, name and color string.
 */
package com.lorreza.drama.data.models

data class Corner(
    val type: Int,
    val name: String,
    val color: String
)
