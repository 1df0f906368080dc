package com.zenmebex.liveness.sdk.network.model

/** An analysis as the server answers it (the folder's analyses list and a single analysis, ApiService). */
class AnalysesResponse
