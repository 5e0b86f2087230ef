/*
 * Wraps PlayerController.getEmbeds as a suspend function of a coroutine scope so that it can be
 * handed to a coroutine builder.
 */
package app.core

import app.reader.PlayerController
import com.lorreza.models.Embed
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads the saved embeds (MainActivity runs it under runBlocking). */
class EmbedsQuery(
    private val controller: PlayerController,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> List<Embed> {
    /**
     * Returns the controller's list as it is.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Embed> = controller.getEmbeds()
}
