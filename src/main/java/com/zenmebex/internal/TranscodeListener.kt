/*
 * Bridges transformer callbacks into the single continuation that `export` suspends on. A
 * completed run resumes with the output file only if that file exists and is non-empty; otherwise
 * it resumes with an `IllegalStateException`. An error run is reported through `StatusDispatcher`
 * and then resumes with the transformer's exception. The deprecated callbacks route into no-op
 * overloads and never touch the continuation.
 */
package com.zenmebex.internal

import A1.Q_2
import A1.U_2
import A1.k_2
import A1.r0_2
import A1.t0_2
import A1.v0_2
import A1.y0_2

import E0.P_2

import G5.j_2

import java.io.File

import kotlin.coroutines.Continuation

import app.base.a_2

/**
 * Each instance serves one export. The continuation must be resumed at most once, and each
 * terminal callback resumes it exactly once.
 */
class TranscodeListener(
    private val outputFile: File,
    private val continuation: Continuation<in File>
) : y0_2 {

    override fun onCompleted(composition: k_2, result: U_2) {
        super.onCompleted(composition, result)
        // A run that finished but left no file, or a zero-length file, is treated as a failure.
        if (outputFile.exists() && outputFile.length() != 0L) {
            continuation.resumeWith(Result.success(outputFile))
        } else {
            continuation.resumeWith(Result.failure(IllegalStateException()))
        }
    }

    override fun onError(composition: k_2, result: U_2, exception: Q_2) {
        super.onError(composition, result, exception)
        // Forwards the exception, converted by `a_2.b`, to `StatusDispatcher` together with fixed
        // arguments before the coroutine is resumed.
        StatusDispatcher.dispatch(
            arrayOf<Any?>(
                j_2.l(),
                a_2.b(exception),
                null,
                null,
                6,
                null
            ), 2036099233, -2036099230, 6
        )
        // Resuming with failure makes the suspended `export` throw, and `transcode` turns that
        // into returning the original file.
        continuation.resumeWith(Result.failure(exception))
    }

    @Deprecated("")
    override fun onFallbackApplied(mediaItem: P_2, originalRequest: t0_2, fallbackRequest: t0_2) {}

    @Deprecated("")
    fun onTransformationCompleted(mediaItem: P_2) {}

    /**
     * Delegates to the one-argument no-op overload, so the continuation is not resumed here.
     */
    @Deprecated("")
    override fun onTransformationCompleted(mediaItem: P_2, result: v0_2) {
        onTransformationCompleted(mediaItem)
    }

    @Deprecated("")
    fun onTransformationError(mediaItem: P_2, error: r0_2) {
        // The cast selects the `Exception` overload, which is a no-op.
        onTransformationError(mediaItem, error as Exception)
    }

    @Deprecated("")
    override fun onTransformationError(mediaItem: P_2, result: v0_2, error: r0_2) {
        onTransformationError(mediaItem, error)
    }

    @Deprecated("")
    fun onTransformationError(mediaItem: P_2, exception: Exception) {}
}
