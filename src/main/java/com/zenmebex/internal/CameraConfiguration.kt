/*
 * Bundles everything chosen for one camera into an immutable data class. Every field defaults to
 * null, zero or DEFAULT, so the no-argument constructor, which empty uses, stands for no camera.
 * Rotation pairs a sensor rotation with its degrees, and Size.transposed swaps width and height
 * for the quarter-turn case. Being a data class, it compares by value, and a resolver can change
 * one field through copy.
 */
package com.zenmebex.internal

import android.util.Range
import android.util.Size

/**
 * A camera's configuration as CameraSettingsResolver makes it (written from its calls): the camera, its sensor
 * rotation, the video, preview and screen sizes, the lens, the display rotation, the output sizes and the frame rate
 * range; [empty] when there is no camera.
 */
data class CameraConfiguration(
    val cameraId: String? = null,
    val sensorRotation: CameraOrientation.Rotation = CameraOrientation.Rotation.DEFAULT,
    val videoSize: Size? = null,
    val lensInfo: CameraLensInfo? = null,
    val previewSize: Size? = null,
    val screenSize: Size? = null,
    val rotation: Int = 0,
    val outputSizes: List<Size>? = null,
    val fpsRange: Range<Int>? = null,
) {
    companion object {
        /**
         * Each call builds a new instance, but all of them are equal, since every field keeps its
         * default.
         */
        @JvmStatic
        fun empty(): CameraConfiguration = CameraConfiguration()
    }
}

/** The camera sensor's rotation (written from CameraSettingsResolver). */
object CameraOrientation {
    /**
     * A sensor rotation by its degrees: the sensor as the display stands, or turned a quarter, which transposes the
     * preview. Only these two are named in the first commit; which degrees each stands for is not, and the plain
     * reading is taken.
     */
    enum class Rotation(val degrees: Int) {
        /**
         * Degrees of 0: the preview keeps its width and height as given.
         */
        DEFAULT(0),
        /**
         * A quarter turn: a 1920x1080 size is used as 1080x1920 through transposed.
         */
        TRANSPOSED(90),
    }
}

/** The size with width and height swapped. */
fun Size.transposed(): Size = Size(height, width)
