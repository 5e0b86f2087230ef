/*
 * Pairs one book with its chapter list in a single response.
 */
package com.lorreza.drama.data.remote.responses

import com.lorreza.drama.data.models.Book
import com.lorreza.drama.data.models.Chapter

data class WatchResponse(
    val book: Book,
    val chapters: List<Chapter>
)
