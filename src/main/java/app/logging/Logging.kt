/*
 * Sends the message to Android's log at error level under one fixed tag.
 */
package app.logging

import android.util.Log

/** Writes an error line to the log. */
fun logError(message: String) {
    Log.e("LorreZa", message)
}
