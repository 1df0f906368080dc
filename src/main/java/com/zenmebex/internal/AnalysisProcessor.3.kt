package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.model.Analysis
import analysis.AnalysisError
import app.analysis.AnalysisResult
import analysis.AnalysisStatus
import analysis.AnalysisType
import analysis.MediaResult
import analysis.UploadedMedia
import android.media.AudioTrack
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.exceptions.SdkException
import com.zenmebex.liveness.sdk.network.NetworkApi
import com.zenmebex.liveness.sdk.network.model.AnalysesRequest
import events.AnalysisStarted

class AnalysisProcessor(
    private val api: NetworkApi,
    private val resultMapper: AnalysisResultMapper,
) {

    // Sends the analyses to the server and pairs every returned analysis id with its request.
    private suspend fun createAnalyses(
        analyses: List<Analysis>,
        folderId: String,
        uploadedMedia: List<UploadedMedia>,
    ): Map<String?, Analysis> {
        val request = AnalysesRequest(
            analyses.mapIndexed { index, analysis ->
                val type = analysis.type.name
                val keyArgs = arrayOfNulls<Any>(1)
                decodeKeyedString(
                    "",
                    5 - ExpandableListView.getPackedPositionGroup(0L),
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 2,
                    279 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    true,
                    keyArgs,
                )
                val meta = mapOf((keyArgs[0] as String).intern() to index)
                val mediaIds = uploadedMedia.filter { uploaded ->
                    val step = branchState + 85
                    branchSeed = step % 128
                    if (step % 2 != 0) {
                        analysis.media.contains(uploaded.media)
                        throw NullPointerException()
                    }
                    analysis.media.contains(uploaded.media)
                }.mapNotNull { it.mediaId }
                AnalysesRequest.Item(type, meta, mediaIds, analysis.params)
            },
        )
        val responses = api.addAnalyses(folderId, request)
        return analyses.mapIndexed { index, analysis ->
            // A response belongs to the request whose index it carries in its metadata.
            val matched = responses.firstOrNull { response ->
                val step = branchState + 89
                branchSeed = step % 128
                if (step % 2 != 0) {
                    response.meta
                    throw NullPointerException()
                }
                val meta = response.meta
                if (meta != null) {
                    val check = branchSeed + 69
                    branchState = check % 128
                    val keyArgs = arrayOfNulls<Any>(1)
                    if (check % 2 == 0) {
                        val first = ViewConfiguration.getTapTimeout() / 63 + 5
                        val second = 2 % Gravity.getAbsoluteGravity(1, 1)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val third = 23534 / (if (maxVolume > 1.0f) 1 else if (maxVolume == 1.0f) 0 else -1)
                        decodeKeyedString("", first, second, third, true, keyArgs)
                    } else {
                        val first = 5 - (ViewConfiguration.getTapTimeout() shr 16)
                        val second = 3 - Gravity.getAbsoluteGravity(0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val third = 280 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                        decodeKeyedString("", first, second, third, true, keyArgs)
                    }
                    meta[(keyArgs[0] as String).intern()] == index
                } else {
                    false
                }
            }
            val response = matched ?: responses.getOrNull(index)
            response?.analysisId to analysis
        }.toMap()
    }

    private fun buildLocalResults(
        listener: (AnalysisStarted) -> Unit,
        analyses: List<Analysis>,
    ): List<AnalysisResult> {
        return analyses.map { analysis ->
            branchSeed = (branchState + 85) % 128
            listener(AnalysisStarted)
            runCatching {
                when (analysis.type) {
                    AnalysisType.BIOMETRY -> AnalysisResultMapper.mapBiometry(analysis)
                    AnalysisType.QUALITY -> AnalysisResultMapper.dispatch(
                        arrayOf<Any?>(analysis),
                        1833572309,
                        -1833572309,
                        System.currentTimeMillis().toInt(),
                    ) as AnalysisResult
                    AnalysisType.DOCUMENTS -> {
                        val messageArgs = arrayOfNulls<Any>(1)
                        decodeString(true, "", intArrayOf(), messageArgs)
                        throw SdkException((messageArgs[0] as String).intern())
                    }
                }
            }.fold(
                onSuccess = { result ->
                    branchSeed = (branchState + 13) % 128
                    result
                },
                // A failed analysis is reported as a failed result instead of aborting the batch.
                onFailure = { error ->
                    AnalysisResult(
                        status = AnalysisStatus.FAILED,
                        type = analysis.type,
                        mode = analysis.mode,
                        mediaResults = analysis.media.map { media ->
                            MediaResult(
                                AnalysisStatus.FAILED,
                                analysis.type,
                                true,
                                UploadedMedia(media),
                                null,
                            )
                        },
                        analysis = analysis,
                        error = AnalysisError(
                            code = (error as? SdkException)?.code,
                            message = error.message,
                        ),
                        params = analysis.params,
                    )
                },
            )
        }
    }

    companion object {
        private var charTable: CharArray? = null
        private var charKey = 0
        private var branchSeed = 0
        private var branchState = 0

        @Suppress("UNCHECKED_CAST")
        private fun collectMediaDispatch(args: Array<Any?>): Any? {
            val processor = args[0] as AnalysisProcessor
            val analyses = args[1] as List<Analysis>
            val step = branchState + 121
            branchSeed = step % 128
            if (step % 2 != 0) {
                processor.collectMedia(analyses)
                throw NullPointerException()
            }
            val media = processor.collectMedia(analyses)
            branchState = (branchSeed + 75) % 128
            return media
        }

        @JvmStatic
        fun initStringTables() {
            charTable = charArrayOf()
            charKey = 1463744876
        }
    }
}
