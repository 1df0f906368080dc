/*
 * Passes each success result or LivenessException to the matching lambda. Both handlers must be
 * assigned before any callback, or lateinit access throws.
 */
package app.liveness2

import com.zenmebex.liveness.sdk.exceptions.LivenessException

class ResultCallback : ResultListener {
    lateinit var successHandler: (Any?) -> Unit
    lateinit var errorHandler: (LivenessException) -> Unit

    override fun onSuccess(result: Any?) {
        this@ResultCallback.successHandler.invoke(result)
    }

    override fun onError(error: LivenessException) {
        this@ResultCallback.errorHandler.invoke(error)
    }
}
