package com.zenmebex.internal

import android.view.Surface

import kotlin.jvm.internal.Lambda
import com.zenmebex.internal.CameraVideoRecorder as VideoRecorder

internal class ReleaseSurfaceAction(private val intent: VideoRecorder) : Lambda<Unit?>(0), Function0<Unit?> {
    private fun run() = (VideoRecorder.resolve(intent, VideoRecorder.surfaceHandle(intent)) as Surface?)?.release()
    
    override fun invoke() = run()
}
