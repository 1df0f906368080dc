/*
 * Starts an analysis block as a coroutine in the caller's scope and returns a handle that cancels
 * it. It also hashes a file's bytes into lowercase hex.
 */
package com.zenmebex.internal

import G5.ResultHandlers
import app.analysis.AnalysisReport
import app.liveness2.CancelHandle
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The analysis run's helpers (written from AnalysisRunner's calls): launching a request and a file's digest.
 */
object CoreUtils {
    /**
     * Route = first + second: 0 launches a request (args: the scope, the suspend block, its [ResultHandlers], -, -, -,
     * the timeout mask, -): the block's result goes to onResult, a failure other than a cancel to onFailure as the
     * SDK's exception ([LivenessException] as it is, another wrapped). The handle cancels the request, and a cancelled
     * request answers nothing.
     */
    @JvmStatic
    fun invokeIndirect(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
        // Only route 0 is handled: first 2 with second -2 passes, while first 1 with second 0
        // throws.
        if (first + second != 0) throw IllegalArgumentException("route ${first + second}")
        val scope = args[0] as CoroutineScope
        @Suppress("UNCHECKED_CAST")
        val block = args[1] as suspend () -> AnalysisReport
        val handlers = args[2] as ResultHandlers
        val job = scope.launch {
            // runCatching also catches cancellation, so it is rethrown below; the job then ends
            // cancelled and onFailure is never called for it.
            runCatching { block() }
                .onSuccess { handlers.onResult?.invoke(it) }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    // A non-SDK error is wrapped, keeping its message and cause. Either handler
                    // may be null, and then that outcome is dropped.
                    handlers.onFailure?.invoke(error as? LivenessException ?: LivenessException(error.message, error))
                }
        }
        // The handle comes back at once, before the block has finished.
        return CancelHandles.fromJob(job)
    }

    /** The hex digest of [file] under [algorithm]. */
    @JvmStatic
    fun digest(file: File, algorithm: String): String =
        MessageDigest.getInstance(algorithm).digest(file.readBytes()).joinToString("") { "%02x".format(it) }
}
