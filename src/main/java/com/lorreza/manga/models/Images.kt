/*
 * Holds image strings as a list of inner string lists.
 */
package com.lorreza.manga.models

data class Images(
    val images: List<List<String>>
)
