/*
 * Dispatches on kind: kind 0 tells the captured FlowOwner to handle completion. Any other kind
 * runs a ScopeTask inside an open ClosableScope's context.
 */
package app.core

import kotlinx.coroutines.withContext

class ScopeLambda(
    private val kind: Int,
    private val captured: Any?,
) {
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                (captured as FlowOwner).handleCompletion()
                Unit
            }
            else -> {
                val scope = first as ClosableScope
                second as Boolean
                // A closed scope rejects new work with an exception.
                if (scope.closed.get()) {
                    throw IllegalStateException("This scope has already been closed.")
                }
                withContext(scope.context, ScopeTask(scope, null, 1))
            }
        }
    }
}
