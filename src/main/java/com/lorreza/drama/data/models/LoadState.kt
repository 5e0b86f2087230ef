/*
 * Marks a load idle, loading, succeeded with data or failed with a throwable.
 */
package com.lorreza.drama.data.models

sealed class LoadState<out T> {
    object Idle : LoadState<Nothing>()
    object Loading : LoadState<Nothing>()
    data class Success<out T>(val data: T) : LoadState<T>()
    data class Error(val error: Throwable) : LoadState<Nothing>()
}
