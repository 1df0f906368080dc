/*
 * Holder keeps a nullable, reassignable runnable so a caller can clear it after running it once.
 * Dispatcher wraps a Handler, and its static dispatch can be called from Java as
 * Dispatcher.dispatch.
 */
package app.pending

import android.os.Handler

/** A runnable held to run once (TaskRunner kind 27; written from its calls). */
class Holder(@JvmField var runnable: Runnable?)

/**
 * A dispatcher with its handler (TaskRunner kinds 0 and 28; written from their calls): kind 0 sends through the
 * handler; what [dispatch] does is not in the first commit.
 */
class Dispatcher(@JvmField val handler: Handler) {
    companion object {
        @JvmStatic
        fun dispatch(dispatcher: Dispatcher): Unit =
            throw UnsupportedOperationException("Dispatcher.dispatch: not in the first commit")
    }
}
