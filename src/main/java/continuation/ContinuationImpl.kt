/*
 * Subclasses write only invokeSuspend, and resumeWith turns its return or throw into a Result for
 * completion. Both that hand-off and context need completion to be non-null.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of a hand-written suspend state machine: each resume runs [invokeSuspend] with the value
 * resumed with, and a result other than COROUTINE_SUSPENDED (or a thrown exception) goes on to
 * [completion]. A failed resume reaches completion without running invokeSuspend.
 */
abstract class ContinuationImpl(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome: Result<Any?> = try {
            // getOrThrow throws inside the try, so a failed resume is caught and forwarded as is.
            val value = invokeSuspend(result.getOrThrow())
            // Returning here leaves completion unresumed until a later resume of this machine
            // finishes.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
