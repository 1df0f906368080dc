package com.zenmebex.internal

import kotlin.jvm.internal.Lambda
import com.zenmebex.internal.CameraVideoRecorder as VideoRecorder

internal class ResetAction(private val intent: VideoRecorder) : Lambda<Unit>(0), Function0<Unit> {
    private fun run() {
        VideoRecorder.dispatch(arrayOf<Any?>(intent), 1410806013, -1410806011, System.currentTimeMillis().toInt())
    }
    
    override fun invoke() = run().let { Unit }
}
