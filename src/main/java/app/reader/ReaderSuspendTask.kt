/*
 * Runs one suspend action, chosen by kind, on an untyped target that each branch casts to the type
 * it expects. Kind 0 reads the stored resize mode and returns 0 when it is missing or the read
 * fails. The other kinds call members of their target. The target must match its kind's type,
 * because only kind 0 catches exceptions.
 */
package app.reader

import app.core.c0_2
import app.logging.logError
import ed.z_2
import p4.a_2
import pg.n_2
import w4.f_2
import w4.m0_2

private class ReaderSuspendTask(
    val kind: Int,
    val target: Any?
) {

    suspend fun run(): Any? =
        when (kind) {
            0 -> try {
                (target as PlayerController).preferenceStore
                    .getInt(
                        "EXO_RESIZE_MODE"
                    ) ?: 0

            } catch (e: Exception) {
                logError("getResizeMode ## ${e.message}")
                0
            }

            // Kinds 1, 3 and 4 return Unit; kinds 2 and 5 return whatever the called member
            // returns.
            1 -> {
                val z = target as z_2
                z.d.p(c0_2(1, z))
                Unit
            }
            2 -> (target as a_2).a.b()
            3 -> {
                (target as f_2).b.f()
                Unit
            }
            4 -> {
                (target as m0_2).f()
                Unit
            }
            else -> (target as n_2).n()
        }
}
