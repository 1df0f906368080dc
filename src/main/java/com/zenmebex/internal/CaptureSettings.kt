package com.zenmebex.internal

/** The capture part of the device report: the camera that the capture used and what the session asked for (DeviceInfoCollector). */
data class CaptureSettings(
    val defaultCamera: String? = null,
    val flashMode: String? = null,
    val statuses: List<Any?>? = null,
    val trueSensorSize: Resolution? = null,
    val sensorSize: Resolution? = null,
    val attr: List<*>? = null,
    val attrValue: String? = null,
)
