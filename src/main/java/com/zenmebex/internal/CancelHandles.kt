/*
 * Wraps a coroutine Job as a CancelHandle whose cancel() cancels that job without a cause.
 */
package com.zenmebex.internal

import app.liveness2.CancelHandle
import kotlinx.coroutines.Job

object CancelHandles {
    @JvmStatic
    fun fromJob(job: Job): CancelHandle =
            object : CancelHandle {
                override fun cancel() {
                    job.cancel(null)
                }
            }
}
