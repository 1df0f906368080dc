/*
 * A two-method callback: onSuccess with a nullable untyped result, or onError with a
 * LivenessException.
 */
package app.liveness2

import com.zenmebex.liveness.sdk.exceptions.LivenessException

/** Receives the outcome of an SDK call: its result, or the error that ended it. */
interface ResultListener {
    fun onSuccess(result: Any?)

    fun onError(error: LivenessException)
}
