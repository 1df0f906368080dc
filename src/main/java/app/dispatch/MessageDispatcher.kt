/*
 * obtainPending returns a fresh Pending on every call; a caller assigns message, then send hands
 * that Message to its target Handler.
 */
package app.dispatch

import android.os.Message

/** Hands out messages to send (TaskRunner kind 0; written from its calls): a pending message is sent to its target. */
object MessageDispatcher {
    @JvmStatic
    fun obtainPending(): Pending = Pending()

    class Pending {
        @JvmField var message: Message? = null

        fun send() {
            checkNotNull(message).sendToTarget()
            // Clearing the field makes a second send fail in checkNotNull with
            // IllegalStateException instead of sending the same Message again.
            message = null
        }
    }
}

/** A state check (TaskRunner kind 0): refuses a false condition with [message]. */
object StateChecks {
    @JvmStatic
    fun check(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
