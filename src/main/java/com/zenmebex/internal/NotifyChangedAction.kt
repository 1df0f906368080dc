package com.zenmebex.internal

import kotlin.jvm.internal.Lambda
import com.zenmebex.internal.CameraVideoRecorder as VideoRecorder

internal class NotifyChangedAction(private val intent: VideoRecorder) : Lambda<Unit?>(0), Function0<Unit?> {
    private fun run(): Unit? =
        (VideoRecorder.resolve(intent, VideoRecorder.sessionHandle(intent)) as RecorderSession?)?.release()

    override fun invoke() = run()
}
