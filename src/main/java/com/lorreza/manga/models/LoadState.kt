/*
 * Sealed load states: Idle, Loading, Error, or Success carrying typed data.
 */
package com.lorreza.manga.models

sealed class LoadState<out T> {
    data class Success<T>(val data: T) : LoadState<T>()
    object Error : LoadState<Nothing>()
    object Loading : LoadState<Nothing>()
    object Idle : LoadState<Nothing>()
}
