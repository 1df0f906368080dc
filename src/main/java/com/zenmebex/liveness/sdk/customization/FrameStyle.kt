/*
 * Immutable face-frame settings whose defaults apply to anything the caller leaves unset. dotCount
 * is nullable, so the opacity can be left without a value. The percent fields are plain Ints with
 * no range check here.
 */
package com.zenmebex.liveness.sdk.customization

import com.zenmebex.liveness.sdk.R

/**
 * The face frame of the capture screen: stroke and padding (dp), its color while the face is fitted ([primaryColor])
 * and before ([secondaryColor]), their opacity in percent ([dotCount]), its [shape] and its vertical place in percent
 * of the free height ([animationState]).
 */
data class FrameStyle(
    val strokeWidth: Int = 4,
    val padding: Int = 4,
    val primaryColor: ColorValue = ResourceColor(R.color.faceFramePrimary),
    val secondaryColor: ColorValue = ResourceColor(R.color.faceFrameSecondary),
    val dotCount: Int? = 100,
    val shape: ScaledValue = LowScaleColor(),
    val animationState: Int = 50
) {
    /**
     * These two counters are global mutable static fields, not per-instance state. They start at 0
     * and 1 and take no part in equals, hashCode or copy.
     */
    companion object {
        // Opaque counters that FaceFrameView steps.
        @JvmField
        var flowState = 0

        @JvmField
        var flowCounter = 1
    }
}
