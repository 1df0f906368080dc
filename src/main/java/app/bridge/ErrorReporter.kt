/*
 * Answers the failed call on the main thread: the code is the exception's toString, the message is
 * its message, and there are no details; kind is not read here.
 */
package app.bridge

import io.flutter.plugin.common.MethodChannel

/**
 * Posted to the main thread when a call fails with an unexpected exception: answers the call with
 * an error whose code is the exception and whose message is its message. [kind] 0 is a failure
 * to dispatch the call, 1 a failure of the check itself.
 */
class ErrorReporter(val result: MethodChannel.Result?, val error: Exception, val kind: Int) : Runnable {
    override fun run() {
        result!!.error(error.toString(), error.message, null)
    }
}
