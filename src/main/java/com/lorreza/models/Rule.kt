/*
 * Pairs a text pattern with the MIME type it maps to.
 */
package com.lorreza.models

data class Rule(val pattern: String, val mimeType: String)
