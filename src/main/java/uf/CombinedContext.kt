/*
 * Builds an immutable linked chain of coroutine context elements with the newest at the head. get
 * walks from the head to the tail, while fold recurses into left so it meets the oldest element
 * first. minusKey rebuilds only the nodes above the removed key. equals and hashCode compare
 * contents without regard to order, and toString joins the elements in fold order.
 */
package uf

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A chain of two or more elements: element is the newest, and left holds the older ones, ending in
 * a single element.
 */
class CombinedContext(
    @JvmField val element: CoroutineContext.Element,
    @JvmField val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var current = this
        // Walks the chain in a loop rather than by recursion, newest element first.
        while (true) {
            // A match in a newer element hides any older element with the same key.
            current.element[key]?.let { return it }
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                // The tail is a single element, whose get returns itself for a matching key and
                // null otherwise.
                return next[key]
            }
        }
    }

    /**
     * left is folded first, so elements are visited oldest first.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // The key is taken to occur once, so finding it here drops only this element.
        element[key]?.let { return left }
        // Example: in a chain A, B, C with C newest, removing B works as follows. C does not
        // match, and left (B over A) drops B and returns A, so the result is CombinedContext(C,
        // A).
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed lets callers detect no change with ===. An
            // empty left collapses to the lone element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    // Number of elements in the chain; the innermost left is a plain element
    private fun size(): Int {
        var current = this
        // The count starts at 2 because this node holds one element and the innermost left holds
        // another. Each further CombinedContext adds one, so A, B, C gives 3.
        var size = 2
        while (true) {
            current = current.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // With equal sizes, finding each element in the other is enough; order is ignored.
        if (other !is CombinedContext || other.size() != size()) return false
        // Every element of this context must be present in the other one
        var current = this
        while (true) {
            val currentElement = current.element
            // other[key] returns the other chain's element for that key, which must equal this
            // one. A key the other chain lacks gives null and fails the check.
            if (other[currentElement.key] != currentElement) return false
            val next = current.left
            if (next !is CombinedContext) {
                // The innermost left is a plain element, as the chain's shape requires, and the
                // cast relies on that.
                val last = next as CoroutineContext.Element
                return other[last.key] == last
            }
            current = next
        }
    }

    /**
     * Sums element hashes, so the result ignores order, as equals does.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * With A oldest and C newest the output is [A, B, C]. The empty accumulator marks the first
     * item, so no leading comma is written.
     */
    override fun toString(): String =
        "[" + fold("") { acc, item ->
            if (acc.isEmpty()) item.toString() else "$acc, $item"
        } + "]"
}
