/*
 * Runs block once as a continuation with no context of its own; createCoroutine picks it when the
 * completion context is empty.
 */
package app.coroutine

import app.security.StringDecryptor.getDecryptedString
import com.google.crypto.tink.internal.u_2
import continuation.ContinuationImpl
import kotlin.coroutines.Continuation

class SuspendInvokeContinuation(
@JvmField val block: (Any?, Continuation<Any?>) -> Any?,
completion: Continuation<Any?>,
@JvmField val receiver: Continuation<*>?
) : ContinuationImpl(completion) {
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        // label 0: not started yet, label 1: block already invoked
        when (label) {
            // label moves first, so a resume after block suspends lands in the branch that returns
            // that result, and any further resume throws.
            0   -> { label = 1; u_2.q(result); return block(receiver, this) }
            1   -> { label = 2; u_2.q(result); return result }
            else    -> throw IllegalStateException(getDecryptedString("}zzt"))
        }
    }
}
