package com.zenmebex.internal

import com.google.gson.annotations.SerializedName

/** Width and height in pixels, as the device and camera reports send them (Screen, CameraInfo). */
data class Resolution(
    @field:SerializedName("width") val width: Int,
    @field:SerializedName("height") val height: Int
)
