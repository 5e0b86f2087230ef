/*
 * Reads the saved embed list from the controller, builds a new list with the embed added or
 * removed, and saves it back. filter and + return new lists, so the list that was read is not
 * modified.
 */
package app.reader

import com.lorreza.models.Embed
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Changes the saved embeds: kind 0 adds the embed, kind 1 deletes it (matched by id). */
class EmbedTask(
    private val controller: PlayerController,
    private val embed: Embed,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val embeds = controller.getEmbeds()
        // Any kind other than 1 appends. Example: saved ids [a, b] with kind 1 and id b saves [a].
        controller.saveEmbeds(if (kind == 1) embeds.filter { it.id != embed.id } else embeds + embed)
    }
}
