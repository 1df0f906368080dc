/*
 * Resolves the recorder's session handle to a RecorderSession and releases it. A null resolve
 * result skips the release, and any non-session object throws at the cast.
 */
package com.zenmebex.internal

import com.zenmebex.internal.CameraVideoRecorder
import kotlin.jvm.internal.Lambda

internal class NotifyChangedAction(private val intent: CameraVideoRecorder) : Lambda<Unit?>(0), Function0<Unit?> {
    private fun run(): Unit? =
        (CameraVideoRecorder.resolve(intent, CameraVideoRecorder.sessionHandle(intent)) as RecorderSession?)?.release()

    override fun invoke() = run()
}
