/*
 * Wraps a suspend call in a coroutine, turns its outcome into a callback and returns a handle tied
 * to the launched Job.
 */
package com.zenmebex.internal

import app.liveness2.CancelHandle
import app.liveness2.ResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs an SDK call in [scope] and hands its outcome to [callback] (written from AnalysisNetworkService.execute):
 * [block]'s result, once [fallback] (the follow-up, such as the main server's A/B flags) has run after it, goes to
 * onSuccess; a failure of either goes to onError as the SDK's exception ([ErrorMapper]). The handle cancels the call.
 */
fun launchRequest(
    scope: CoroutineScope,
    block: suspend () -> Any?,
    callback: ResultListener?,
    fallback: (suspend () -> Unit)? = null,
): CancelHandle {
    val job = scope.launch {
        // runCatching catches every Throwable, including CancellationException, so a cancelled
        // call can also take the onFailure path.
        runCatching {
            val value = block()
            // fallback runs only after block returns normally and before onSuccess. If fallback
            // throws, block's value is dropped: block returns 42, fallback throws IOException, and
            // the callback sees only onError.
            fallback?.invoke()
            value
        }.onSuccess { value ->
            SetAnalysesRunner.runSetAnalyses(callback, value).invoke(this)
        }.onFailure { error ->
            ErrorMapper(callback, error, LivenessErrorMapper).invoke(this)
        }
    }
    // The handle wraps job, so cancelling it stops block or fallback at their next suspension
    // point.
    return CancelHandles.fromJob(job)
}
