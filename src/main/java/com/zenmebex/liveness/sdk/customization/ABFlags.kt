/*
 * Every field and nested setting is nullable with a null default, so an instance can be built from
 * any subset of values. Related values are grouped in small data classes; FeatureSettings has no
 * fields of its own and is passed along whole. copyOf returns a shallow copy, so the nested
 * settings objects are shared rather than duplicated; their fields are all val.
 */
package com.zenmebex.liveness.sdk.customization

import com.zenmebex.internal.Resolution

/**
 * The server's A/B-testing configuration (`GET api/ab-testings-configs`), which [SessionConfig.applyFlags] applies:
 * timeouts, logging, the on-device model pair, features, the session mode, the orientations allowed and recording,
 * and the camera rotation and video resolution that the camera configuration takes over the sensor's own
 * (CameraSettingsResolver).
 */
data class ABFlags(
    val timeoutSettings: TimeoutSettings? = null,
    val loggingSettings: LoggingSettings? = null,
    val modelSettings: ModelSettings? = null,
    val featureSettings: FeatureSettings? = null,
    val sessionMode: String? = null,
    val landscape: Boolean? = null,
    val portrait: Boolean? = null,
    val recordingEnabled: Boolean? = null,
    val cameraRotation: CameraRotation? = null,
    val videoSettings: VideoSettings? = null
) {
    /**
     * degrees is a raw Int with no range check here, so values such as 90 and 450 are both kept as
     * given.
     */
    data class CameraRotation(val degrees: Int)

    data class VideoSettings(val resolution: Resolution? = null)

    data class TimeoutSettings(val timeout: Int? = null)

    data class LoggingSettings(val verbose: Boolean? = null, val tracking: Boolean? = null)

    data class ModelSettings(val first: Int? = null, val second: Int? = null)

    /** The feature switches, handed whole to the feature configuration. */
    class FeatureSettings

    companion object {
        @JvmStatic
        fun copyOf(flags: ABFlags): ABFlags = flags.copy()
    }
}
