/*
 * Wraps a list of Embed values as one data object.
 */
package com.lorreza.models

data class Embeds(val data: List<Embed>)
