package com.zenmebex.internal

import analysis.AnalysisConfig
import analysis.AnalysisError
import analysis.AnalysisMode
import app.analysis.AnalysisResult
import analysis.AnalysisType
import app.analysis.MediaAnalysis
import app.analysis.MediaItem
import app.analysis.Resolution
import com.zenmebex.liveness.sdk.network.AnalysisNetworkService
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

// Sends analysis requests and turns the server responses into analysis results.
class AnalysisProcessor {

    private val networkService: AnalysisNetworkService

    private val phoneMetadataSource: PhoneMetadataSource

    private val scope: CoroutineScope

    private val sessionInfoProvider: SessionInfoProvider

    // Polls the folder's analyses every two seconds, for at most two minutes, until none of them
    // is still processing, then maps each response onto an analysis result.
    private suspend fun pollAnalysisResults(
        folderId: String,
        configs: Map<String, AnalysisConfig>,
        mediaItems: List<MediaItem>,
    ): List<AnalysisResult> {
        val results = withTimeout(120000L) {
            var responses: List<AnalysesResponse>?
            do {
                delay(2000L)
                responses = networkService.getFolderAnalyses(folderId)
                    .takeUnless { list -> list.any { it.isProcessing } }
            } while (responses == null)

            responses.map { response ->
                val config = configs[response.analysisId]
                val resolution = Resolution.values().firstOrNull {
                    it.name.equals(response.resolution, ignoreCase = true)
                } ?: Resolution.FAILED

                val configMedia = config?.media
                val mediaAnalyses: List<MediaAnalysis>? = if (config != null && configMedia != null) {
                    configMedia.map { media ->
                        val item = mediaItems.firstOrNull { it.media == media }
                        // A media result belongs to the item by either of its two ids.
                        val mediaResult = response.mediaResults?.firstOrNull {
                            it.mediaId == item?.id || it.sourceId == item?.id
                        }
                        MediaAnalysis(
                            resolution,
                            config.type,
                            false,
                            item ?: MediaItem(media),
                            mediaResult?.resultValues?.confidenceScore?.toFloat(),
                        )
                    } + config.additionalMediaAnalyses
                } else {
                    null
                }

                val type = config?.type ?: AnalysisType.QUALITY
                val mode = config?.mode ?: AnalysisMode.DEFAULT

                // Biometry uses its own score; other types fall back to the best media confidence.
                val score: Number? = if (config?.type == AnalysisType.BIOMETRY) {
                    response.resultValues?.biometryScore
                } else {
                    response.resultValues?.confidenceScore
                        ?: mediaAnalyses?.mapNotNull { it.confidence }?.maxOrNull()
                }

                val error = if (resolution == Resolution.FAILED) {
                    AnalysisError(response.errorCode, response.errorMessage)
                } else {
                    null
                }

                AnalysisResult(
                    resolution,
                    type,
                    mode,
                    mediaAnalyses ?: emptyList(),
                    score?.toFloat(),
                    analysisId = response.analysisId,
                    error = error,
                    serializedResponse = SerializerProvider.get().toJson(response),
                )
            }
        }
        val guard = guardState + 9
        guardResult = guard % 128
        if (guard % 2 == 0) {
            throw NullPointerException()
        }
        return results
    }

    companion object {
        private var decodeBytes: ByteArray? = null

        private var decodeOffset: Int = 0

        private var guardMode: Int = 0

        private var guardLow: Int = 0

        private var guardHigh: Int = 0

        private var guardState: Int = 0

        private var guardResult: Int = 0

        @java.lang.Deprecated
        private val label: String
    }
}
