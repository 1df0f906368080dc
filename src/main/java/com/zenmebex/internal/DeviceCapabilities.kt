package com.zenmebex.internal

/**
 * What the session config asks of the device before the server's A/B flags say otherwise (written from
 * SessionConfig): whether the device's media set is excluded (its portrait setting), whether its model is a blocked
 * one (landscape is then off) and whether it records. The lists of devices these decisions go by are in no file of
 * the first commit, so no device is excluded or blocked and every device records.
 */
object DeviceCapabilities {
    @JvmStatic
    fun isMediaSetExcluded(settings: ABFlagsRecordSettings): Boolean = false

    @JvmStatic
    fun matchesBlockedModel(): Boolean = false

    @JvmStatic
    fun isRecordingEnabled(settings: ABFlagsRecordSettings): Boolean = true
}
