/*
 * Pairs a camera ID with the characteristics that the CameraManager reports for it, and can be
 * used as a plain String-to-Pair function.
 */
package com.zenmebex.internal

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

internal class CameraInfoLookup(private val manager: CameraManager) : (String) -> Pair<String, CameraCharacteristics> {
    override fun invoke(query: String): Pair<String, CameraCharacteristics> = query to manager.getCameraCharacteristics(query)
}
