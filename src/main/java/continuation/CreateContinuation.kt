/*
 * receiver is nullable and completion is not; the type of the returned continuation is left open.
 */
package continuation

import kotlin.coroutines.Continuation

/**
 * A suspend block that makes its own continuation for a receiver and a completion;
 * createCoroutine uses it directly instead of wrapping the block.
 */
interface CreateContinuation {
    fun create(receiver: Continuation<*>?, completion: Continuation<Any?>): Continuation<*>
}
