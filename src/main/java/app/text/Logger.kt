/*
 * A singleton that forwards a throwable to Log.e; with a null error, both the message and the
 * throwable passed are null.
 */
package app.text

import android.util.Log

/** Logs an error under a tag (TaskRunner kind 23: an error that no listener takes). */
object Logger {
    @JvmStatic
    fun error(tag: String, error: Throwable?) {
        Log.e(tag, error?.message, error)
    }
}
