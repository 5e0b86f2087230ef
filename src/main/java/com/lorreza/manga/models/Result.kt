/*
 * Generic wrapper that holds a single typed value under result.
 */
package com.lorreza.manga.models

data class Result<T>(val result: T)
