/*
 * Every server call of an analysis run is a suspend function, so callers run it inside a
 * coroutine; only isServiceAvailable is a plain call. Each per-folder call takes a folderId, such
 * as the one FolderInfo carries back from sendDeviceMeta. uploadFolder takes no folderId and
 * reports its progress as ResultEvent values.
 */
package com.zenmebex.liveness.sdk.network

import app.analysis.ProviderRequest
import app.validation.ResultEvent
import com.zenmebex.internal.FolderDetails
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse
import com.zenmebex.liveness.sdk.network.model.AnalysisBatch
import com.zenmebex.liveness.sdk.network.model.FolderInfo
import com.zenmebex.liveness.sdk.network.model.Media

/**
 * The server calls the analysis run makes (AnalysisRunner, AnalysisProcessor, AnalysisRepository name the network
 * under this and other names), which [AnalysisNetworkService] implements: a folder with the device's metadata, a
 * folder's details, a media upload, the analyses of a folder created and read, all at once in an instant folder, and
 * whether a connection is open.
 */
interface ApiClient {
    suspend fun sendDeviceMeta(extraParams: Map<String, String>?): FolderInfo

    suspend fun loadFolder(folderId: String): FolderDetails

    /**
     * listener gets two ints, and MediaUploadProgress fills them with the attempt count and then
     * the percent; the returned Media may be null.
     */
    suspend fun uploadMedia(folderId: String, media: MediaSource, index: Int?, listener: (Int, Int) -> Unit): Media?

    suspend fun sendFolderRequest(folderId: String, request: AnalysisBatch): List<AnalysesResponse>

    suspend fun loadAnalyses(folderId: String): List<AnalysesResponse>

    suspend fun uploadFolder(
        analyses: List<ProviderRequest>,
        extraParams: Map<String, Any?>?,
        listener: (ResultEvent) -> Unit,
    ): List<AnalysesResponse>?

    fun isServiceAvailable(): Boolean
}
