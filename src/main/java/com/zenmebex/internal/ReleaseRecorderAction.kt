/*
 * Releases the MediaRecorder when getMediaRecorder returns one; otherwise it does nothing and
 * returns null.
 */
package com.zenmebex.internal

import com.zenmebex.internal.CameraVideoRecorder
import kotlin.jvm.internal.Lambda

internal class ReleaseRecorderAction(private val intent: CameraVideoRecorder) : Lambda<Unit?>(0), Function0<Unit?> {
    private fun run() = CameraVideoRecorder.getMediaRecorder(intent)?.release()

    override fun invoke() = run()
}
