package com.zenmebex.liveness.sdk.customization

import com.zenmebex.liveness.sdk.R

/** The shade around the face frame: its color and opacity in percent. */
data class BackgroundStyle(
    val color: ColorValue = ResourceColor(R.color.faceFrameBackground),
    val alpha: Int? = 60
)
