package com.zenmebex.internal

/** What the network service tells the server of one media, in its meta (AnalysisNetworkService.buildMediaInfo). */
data class MediaInfo(
    val name: String,
    val timestamp: Long,
    val tags: List<String>,
    val remote: Boolean,
    val deviceInfo: RequestPayload.Metadata.DeviceInfo,
    val requestId: String?,
    val meta: Map<String, String>,
    val signature: String?,
    val score: Float?,
)
