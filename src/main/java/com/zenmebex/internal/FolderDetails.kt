package com.zenmebex.internal

import com.google.gson.annotations.SerializedName
import com.zenmebex.liveness.sdk.network.model.Media

/** A folder as the server answers it (ApiService.getFolder): the media it holds (AnalysisRepository). */
class FolderDetails(@SerializedName("media") val media: List<Media> = emptyList())
