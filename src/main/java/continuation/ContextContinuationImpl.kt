/*
 * Overrides context with one given at construction, where the base class reads its completion's,
 * so interception follows this machine's own context.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * A ContinuationImpl with its own context, so it can be intercepted: intercepted() asks the
 * context's interceptor once and keeps what it gives (itself when there is none).
 */
abstract class ContextContinuationImpl(
    completion: Continuation<Any?>?,
    private val ownContext: CoroutineContext
) : ContinuationImpl(completion) {
    /**
     * Null until the first intercepted() call; since it is private and set only there, it is never
     * reset.
     */
    private var interceptedContinuation: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = ownContext

    fun intercepted(): Continuation<Any?> =
        interceptedContinuation
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { interceptedContinuation = it }
}
