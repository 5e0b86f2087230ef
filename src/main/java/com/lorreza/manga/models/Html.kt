/*
 * Wraps a single HTML string as a typed value object.
 */
package com.lorreza.manga.models

data class Html(val html: String)
