package com.zenmebex.internal

/** The system part of the device report (DeviceInfoCollector.collectOsInfo), in the order that it fills it. */
internal data class OsInfo(
    val osName: String,
    val release: String,
    val id: String,
    val tags: String,
    val sdkInt: Int,
    val codename: String,
    val host: String,
    val installer: String?,
    val settingValue: Int,
)
