package com.zenmebex.internal

/** The device report of ABFlagsRecordSettings.getPath, in the order that it fills it. */
data class DeviceMeta(
    val platform: String,
    val release: String,
    val doubledId: String,
    val deviceName: String,
    val id: String,
    val mediaSetString: String?,
    val mediaSetStringA: String?,
    val mediaSetStringB: String?,
    val errorCode: String,
    val analysisSetting: String,
    val tag: String,
)
