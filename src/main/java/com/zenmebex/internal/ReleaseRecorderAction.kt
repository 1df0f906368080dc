package com.zenmebex.internal

import kotlin.jvm.internal.Lambda
import com.zenmebex.internal.CameraVideoRecorder as VideoRecorder

internal class ReleaseRecorderAction(private val intent: VideoRecorder) : Lambda<Unit?>(0), Function0<Unit?> {
    private fun run() = VideoRecorder.getMediaRecorder(intent)?.release()

    override fun invoke() = run()
}
