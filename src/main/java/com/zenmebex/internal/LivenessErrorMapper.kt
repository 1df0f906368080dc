/*
 * Wraps any Throwable in a LivenessException that keeps the same message and holds the original as
 * its cause.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.exceptions.LivenessException

internal object LivenessErrorMapper : (Throwable) -> LivenessException {

    private fun toLivenessException(e: Throwable): LivenessException {
        return LivenessException(e.message, e)
    }

    override fun invoke(p1: Throwable): LivenessException {
        return toLivenessException(p1)
    }
}
