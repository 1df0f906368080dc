package com.zenmebex.internal

/**
 * The JSON meta part of a folder upload (written from ABFlagsRecordSettings, which fills [metadata], and
 * AnalysisNetworkService, which adds each media's tags and meta and the analyses asked for).
 */
data class RequestPayload(
    val mediaTags: Map<String, List<String>>? = null,
    val metadata: Metadata? = null,
    val mediaMeta: Map<String, Map<String, String?>>? = null,
    val analyses: List<AnalysisTask>? = null,
) {
    /** The device, whether the upload goes to the server ([remote]) and the status listener's session id. */
    data class Metadata(
        val deviceInfo: DeviceInfo,
        val remote: Boolean,
        val sessionId: String,
    ) {
        /** The device as ABFlagsRecordSettings reads it from the build and the version holder. */
        data class DeviceInfo(
            val manufacturer: String,
            val device: String,
            val model: String,
            val display: String,
            val errorCode: String,
            val sdkVersion: String,
            val deviceId: String,
        )
    }
}
