/*
 * Calls CameraVideoRecorder.dispatch with the recorder as its only argument, two fixed ids, and
 * the current time in milliseconds truncated to Int.
 */
package com.zenmebex.internal

import com.zenmebex.internal.CameraVideoRecorder
import kotlin.jvm.internal.Lambda

internal class ResetAction(private val intent: CameraVideoRecorder) : Lambda<Unit>(0), Function0<Unit> {
    private fun run() {
        CameraVideoRecorder.dispatch(arrayOf<Any?>(intent), 1410806013, -1410806011, System.currentTimeMillis().toInt())
    }
    
    override fun invoke() = run().let { Unit }
}
