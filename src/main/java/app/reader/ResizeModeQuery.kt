/*
 * Reads the player's resize mode back through the target's preference store, as a coroutine body.
 */
package app.reader

import app.logging.logError
import kotlinx.coroutines.CoroutineScope

/**
 * The player's case (kind 0) of ReaderSuspendTask: reads the saved resize mode (`EXO_RESIZE_MODE`,
 * stored by PlayerController.setResizeMode), 0 when it is unset or unreadable.
 */
class ResizeModeQuery(val target: Any?) : suspend (CoroutineScope) -> Int {

    /**
     * The target is cast inside the try, so a target that is not a PlayerController also ends in
     * the catch and yields 0.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        try {
            (target as PlayerController).preferenceStore
                .getInt(
                    "EXO_RESIZE_MODE"
                ) ?: 0

        } catch (e: Exception) {
            logError("getResizeMode ## ${e.message}")
            // Resize mode falls back to 0 when it is unset or unreadable.
            0
        }
}
