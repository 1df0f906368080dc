package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.model.AnalysesResponse

/**
 * The server's answer to an instant folder (ApiService.createInstantFolder): the analyses of the media sent with it
 * (AnalysisNetworkService.uploadFolder reads them).
 */
class InstantFolderResponse(val analyses: List<AnalysesResponse>? = null)
