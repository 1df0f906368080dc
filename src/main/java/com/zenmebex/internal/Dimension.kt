package com.zenmebex.internal

import com.google.gson.annotations.SerializedName

/** A width and a height in the camera's units (sensor size, view angles), as the camera report sends them. */
data class Dimension(
    @field:SerializedName("width") val width: Float,
    @field:SerializedName("height") val height: Float
)
