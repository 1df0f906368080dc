/*
 * Turns a two-argument suspend block into a continuation: a block implementing CreateContinuation
 * builds its own, otherwise it is wrapped in the plain state machine when the completion context
 * is EmptyCoroutineContext by identity, or in the context-carrying one. intercept changes only
 * ContextContinuationImpl instances.
 */
package app.coroutine

import continuation.ContextContinuationImpl
import continuation.CreateContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

public fun createCoroutine(
    block: (Any?, Continuation<Any?>) -> Any?,
    receiver: Continuation<*>?,
    completion: Continuation<Any?>
): Continuation<*> =
    if (block is CreateContinuation)
        block.create(receiver, completion)
    else {
        val context = completion.context
        if (context === EmptyCoroutineContext)
            SuspendInvokeContinuation(block, completion, receiver)
        else
            SuspendInvokeWithContextContinuation(completion, context, block, receiver)
    }

public fun intercept(continuation: Continuation<Any?>): Continuation<Any?> =
    (continuation as? ContextContinuationImpl)?.intercepted() ?: continuation
