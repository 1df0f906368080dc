package com.zenmebex.liveness.sdk.network.model

import com.google.gson.annotations.SerializedName

/**
 * A media file of a folder as the server lists it (ApiService.uploadMedia and listMedia), with the members the
 * analysis run reads (AnalysisRepository): its id, type, tags and the file's original name.
 */
class Media(
    @SerializedName("media_id") val mediaId: String? = null,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("original_name") val originalName: String? = null,
)
