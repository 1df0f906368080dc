/*
 * Resolves the recorder's surface handle to a Surface and releases it. A null result skips the
 * release, and any non-Surface object throws at the cast.
 */
package com.zenmebex.internal

import com.zenmebex.internal.CameraVideoRecorder
import android.view.Surface

import kotlin.jvm.internal.Lambda

internal class ReleaseSurfaceAction(private val intent: CameraVideoRecorder) : Lambda<Unit?>(0), Function0<Unit?> {
    private fun run() = (CameraVideoRecorder.resolve(intent, CameraVideoRecorder.surfaceHandle(intent)) as Surface?)?.release()
    
    override fun invoke() = run()
}
