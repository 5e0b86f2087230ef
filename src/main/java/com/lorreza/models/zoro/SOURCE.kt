/*
 * Wraps one file string; SOURCES keeps a list of these.
 */
package com.lorreza.models.zoro

data class SOURCE(val file: String)
