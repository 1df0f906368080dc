/*
 * A single-method handle whose cancel takes and returns nothing.
 */
package app.liveness2

/** A handle that cancels the SDK call it was returned for ([com.zenmebex.internal.CancelHandles]). */
interface CancelHandle {
    fun cancel()
}
