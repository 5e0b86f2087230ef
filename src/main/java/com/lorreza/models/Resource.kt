/*
 * Carries a loading flag with optional data and error text.
 */
package com.lorreza.models

data class Resource<T>(
    val isLoading: Boolean,
    val data: T?,
    val error: String?
)
