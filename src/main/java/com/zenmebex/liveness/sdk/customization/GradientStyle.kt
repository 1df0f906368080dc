/*
 * Holds the gradient's color and its percent opacity; both have defaults, so an empty constructor
 * gives the standard look.
 */
package com.zenmebex.liveness.sdk.customization

import com.zenmebex.liveness.sdk.R

/** The gradient that rises inside the face frame for a hint: its color and its opacity in percent ([offset]). */
data class GradientStyle(
    val renderer: ColorValue = ResourceColor(R.color.faceFrameGradient),
    val offset: Int? = 50
) {
    /**
     * As in FrameStyle, these counters are global mutable fields in the companion, outside equals,
     * hashCode and copy.
     */
    companion object {
        // Opaque counters that FaceFrameView steps; these start values keep its guard quiet.
        @JvmField
        var flowState = 0

        @JvmField
        var flowCounter = 1
    }
}
