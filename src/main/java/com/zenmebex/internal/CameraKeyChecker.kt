/*
 * Reports which of a fixed set of eight sensor-related camera characteristics a device leaves
 * unset, returning a flag and the names of the absent keys.
 */
package com.zenmebex.internal

import android.hardware.camera2.CameraCharacteristics

object CameraKeyChecker {

    /**
     * The Boolean is true exactly when the name list is non-empty; the list keeps the order of
     * requiredParameters.
     */
    fun checkMissingKeys(characteristics: CameraCharacteristics): Pair<Boolean, List<String>> {
        val requiredParameters = listOf<CameraCharacteristics.Key<*>>(
            CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN,
            CameraCharacteristics.SENSOR_COLOR_TRANSFORM1,
            CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE,
            CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION,
            CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE,
            CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL,
            CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY,
            CameraCharacteristics.SENSOR_ORIENTATION
        )
        // CameraCharacteristics.get returns null for a key the device does not report, which is
        // what marks it missing.
        val missingKeys: List<CameraCharacteristics.Key<*>> =
            requiredParameters.filter { characteristics.get(it) == null }
        val missingKeysNames: List<String> = missingKeys.map { it.name }
        return Pair(missingKeysNames.isNotEmpty(), missingKeysNames)
    }

}
