/*
 * Same one-shot state machine as the plain variant, but built on ContextContinuationImpl with an
 * explicit context, so intercept can return its intercepted form; createCoroutine uses it for any
 * completion context other than EmptyCoroutineContext.
 */
package app.coroutine

import app.security.StringDecryptor.getDecryptedString
import com.google.crypto.tink.internal.u_2
import continuation.ContextContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class SuspendInvokeWithContextContinuation (
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: (Any?, Continuation<Any?>) -> Any?,
    @JvmField val receiver: Continuation<*>?
) : ContextContinuationImpl(completion, context) {
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        // label 0: not started yet, label 1: block already invoked
        when (label) {
            // Setting label before calling block routes a later resume to the branch that returns
            // its result.
            0   -> { label = 1; u_2.q(result); return block(receiver, this) }
            1   -> { label = 2; u_2.q(result); return result }
            else    -> throw IllegalStateException(getDecryptedString("}zzt"))
        }
    }
}
