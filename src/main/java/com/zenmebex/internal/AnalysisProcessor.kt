package com.zenmebex.internal

import analysis.Analysis
import analysis.AnalysisError
import app.analysis.AnalysisResult
import analysis.AnalyzedMedia
import app.analysis.Category
import analysis.MediaResult
import app.analysis.Resolution
import app.security.StringDecryptor
import status.AnalysisStarted
import status.AnalysisStatus
import storage.Storage

import com.zenmebex.liveness.sdk.core.model.LivenessRecord
import com.zenmebex.liveness.sdk.core.model.MediaKind
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.core.model.PhotoMedia
import com.zenmebex.liveness.sdk.core.model.ShotSetMedia
import com.zenmebex.liveness.sdk.exceptions.TokenException
import com.zenmebex.liveness.sdk.network.AnalysisNetworkService
import com.zenmebex.liveness.sdk.customization.SessionConfig

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.text.AndroidCharacter
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.io.File
import java.io.FileInputStream

import kotlin.coroutines.Continuation

class AnalysisProcessor(
    private val networkClient: AnalysisNetworkService,
    private val metadataProvider: MetadataProvider,
    private val sessionConfig: SessionConfig
) {

    private suspend fun mapAnalyses(
        analyses: List<Analysis>,
        metadata: Map<String, String>,
        statusListener: (AnalysisStatus) -> Unit
    ): List<AnalysisResult> {
        if (analyses.isEmpty()) {
            return emptyList()
        }
        if (!networkClient.isAuthorized()) {
            throw TokenException()
        }
        statusListener(AnalysisStarted)
        val responses = networkClient.runAnalyses(analyses, metadata, statusListener) ?: return emptyList()
        return analyses.zip(responses).map { (analysis, response) ->
            branchMix = (branchSeed + 93) % 128
            var matched: Resolution? = null
            for (candidate in Resolution.values()) {
                val step = branchSeed + 59
                branchMix = step % 128
                // Both branches match the status by name; they differ only in case sensitivity.
                if (step % 2 != 0) {
                    if (candidate.name.equals(response.resolutionStatus, false)) {
                        matched = candidate
                        break
                    }
                } else {
                    if (candidate.name.equals(response.resolutionStatus, true)) {
                        matched = candidate
                        break
                    }
                }
            }
            val resolution = matched ?: run {
                val step = branchSeed + 33
                branchMix = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                Resolution.c
            }
            val mediaResults = response.results?.map { item ->
                branchSeed = (branchMix + 103) % 128
                val media = response.sourceMedia?.firstOrNull { item.sourceMediaId == it.id }?.let { source ->
                    AnalyzedMedia(
                        analysis.mediaSources.firstOrNull { it.file.name == source.fileName },
                        source.id,
                        source.path,
                        source.tags,
                        source.fileName
                    )
                }
                val confidence = item.scores?.confidence?.let {
                    branchSeed = (branchMix + 13) % 128
                    it.toFloat()
                }
                MediaResult(resolution, analysis.type, false, media, confidence)
            } ?: emptyList()
            val score = if (analysis.type == Category.BIOMETRY) {
                response.scores?.similarity
            } else {
                response.scores?.let {
                    val step = branchSeed + 53
                    branchMix = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    it.confidence
                }
            }?.toFloat()
            val error = if (resolution == Resolution.c) {
                branchMix = (branchSeed + 53) % 128
                AnalysisError(response.errorCode, response.errorMessage)
            } else {
                null
            }
            AnalysisResult(
                resolution,
                analysis.type,
                analysis.mode,
                mediaResults,
                score,
                analysis,
                response.description,
                analysis.params,
                error,
                null
            )
        }
    }

    // The routine behind this id is reached through the shared dispatcher and takes the continuation directly.
    private fun collectMedia(
        results: List<AnalysisResult>,
        sources: Set<MediaSource>,
        continuation: Continuation<List<MediaSource>>
    ): Any? {
        return dispatch(arrayOf<Any?>(this, results, sources, continuation), 301074045, -301074043,
            System.identityHashCode(this))
    }

    private fun photoMedia(source: MediaSource): List<PhotoMedia> {
        branchSeed = (branchMix + 107) % 128
        val photoUploadEnabled = sessionConfig.options.photoUploadEnabled
        var photo: PhotoMedia? = null
        val attachPhoto: Boolean
        if (photoUploadEnabled != null) {
            val step = SessionConfig.branchSeed + 63
            SessionConfig.branchMix = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            attachPhoto = photoUploadEnabled
        } else {
            attachPhoto = false
        }
        SessionConfig.branchMix = (SessionConfig.branchSeed + 47) % 128
        if (attachPhoto && source.photoPath != null) {
            photo = PhotoMedia(null, source.photoPath!!)
        } else {
            branchSeed = (branchMix + 31) % 128
        }
        return if (photo != null) listOf(photo) else emptyList()
    }

    private fun flattenItems(analyses: List<Analysis>): List<MediaSource> {
        val items = ArrayList<MediaSource>()
        val iterator = analyses.iterator()
        branchMix = (branchSeed + 95) % 128
        while (iterator.hasNext()) {
            val sources = iterator.next().mediaSources
            val expanded = ArrayList<MediaSource>()
            for (source in sources) {
                branchMix = (branchSeed + 51) % 128
                expanded.addAll(photoMedia(source) + derivedMedia(source))
            }
            items.addAll(expanded)
        }
        branchSeed = (branchMix + 13) % 128
        return items
    }

    private fun resolveMediaFile(record: LivenessRecord): File? {
        return dispatch(arrayOf<Any?>(this, record), 640171105, -640171102, System.identityHashCode(this)) as File?
    }

    private fun derivedMedia(source: MediaSource): List<MediaSource> {
        branchMix = (branchSeed + 85) % 128
        val config = sessionConfig
        SessionConfig.branchMix = (SessionConfig.branchSeed + 29) % 128
        val previewUploadEnabled = config.options.previewUploadEnabled
        val attachPreview: Boolean
        if (previewUploadEnabled != null) {
            val step = SessionConfig.branchSeed + 87
            SessionConfig.branchMix = step % 128
            attachPreview = previewUploadEnabled
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        } else {
            SessionConfig.branchSeed = (SessionConfig.branchMix + 15) % 128
            attachPreview = false
        }
        val previewFlag = if (attachPreview) 24 else 1
        val decoded = StringDecryptor.decrypt("")
        var frames: ShotSetMedia? = null
        var preview: PhotoMedia? = null
        if (previewFlag != 1) {
            val step = branchSeed + 75
            branchMix = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            if (source is LivenessRecord) {
                val previewPath = source.previewPath
                if (previewPath != null) {
                    // Tag key and value come from the encoded string table.
                    val keyOut = arrayOfNulls<Any>(1)
                    decodeShifted(
                        "",
                        15 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        15 - Gravity.getAbsoluteGravity(0, 0),
                        279 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        true,
                        keyOut
                    )
                    val tagKey = (keyOut[0] as String).intern()
                    val valueOut = arrayOfNulls<Any>(1)
                    decodeShifted(
                        "",
                        13 - View.resolveSize(0, 0),
                        ExpandableListView.getPackedPositionGroup(0L) + 7,
                        280 - MotionEvent.axisFromString(decoded),
                        true,
                        valueOut
                    )
                    val tagValue = (valueOut[0] as String).intern()
                    preview = PhotoMedia(MediaKind.PREVIEW_PHOTO, previewPath, mapOf(tagKey to tagValue))
                    branchSeed = (branchMix + 29) % 128
                }
            }
        }
        val frameExtractionEnabled = sessionConfig.options.frameExtractionEnabled
        val attachFrames: Boolean
        if (frameExtractionEnabled != null) {
            SessionConfig.branchMix = (SessionConfig.branchSeed + 101) % 128
            attachFrames = frameExtractionEnabled
        } else {
            attachFrames = false
        }
        SessionConfig.branchSeed = (SessionConfig.branchMix + 53) % 128
        if (attachFrames) {
            branchMix = (branchSeed + 37) % 128
            if (source is LivenessRecord) {
                var archive = resolveMediaFile(source)
                if (archive != null) {
                    if (!archive.exists() || archive.length() <= 0L) {
                        archive = null
                    }
                    if (archive != null) {
                        val kind = source.kind
                        val path = archive.absolutePath
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeShifted(
                            "",
                            15 - (ViewConfiguration.getTouchSlop() shr 8),
                            15 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 278,
                            true,
                            keyOut
                        )
                        val tagKey = (keyOut[0] as String).intern()
                        val valueOut = arrayOfNulls<Any>(1)
                        decodeShifted(
                            "",
                            ViewConfiguration.getScrollFriction().compareTo(0.0f) + 17,
                            55 - AndroidCharacter.getMirror('0').code,
                            278 - Color.alpha(0),
                            false,
                            valueOut
                        )
                        val tagValue = (valueOut[0] as String).intern()
                        frames = ShotSetMedia(kind, path, emptyList(), null, tags = mapOf(tagKey to tagValue))
                    }
                }
            }
        }
        return listOfNotNull<MediaSource>(preview, frames)
    }

    companion object {
        // Running values that drive the branch selections in this class.
        private var branchSeed = 0
        private var branchMix = 0

        @JvmStatic
        private fun extractFramesToFile(args: Array<Any?>): File? {
            val processor = args[0] as AnalysisProcessor
            val record = args[1] as LivenessRecord
            val result = runCatching {
                val retriever = MediaMetadataRetriever()
                FileInputStream(record.videoPath).use { retriever.setDataSource(it.fd) }
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val durationUs = (duration?.toLong() ?: 0L) * 1000
                val positions = listOf(
                    0L,
                    (durationUs / (if (record.kind != MediaKind.EXTENDED_VIDEO) 2.0 else 2.5)).toLong(),
                    durationUs
                )
                val frames = ArrayList<Bitmap>()
                for (position in positions) {
                    val step = branchMix + 61
                    branchSeed = step % 128
                    val frame = if (step % 2 == 0) {
                        retriever.getFrameAtTime(position, 5)
                    } else {
                        retriever.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST)
                    }
                    if (frame != null) {
                        frames.add(frame)
                    }
                }
                retriever.release()
                branchSeed = (branchMix + 93) % 128
                val scaled = frames.map { ImageScaler.scale(it, 320, 240) }
                FramePacker.pack(Storage.cacheDirectory(), scaled)
            }
            if (result.isFailure) {
                branchMix = (branchSeed + 11) % 128
            }
            return result.getOrNull() as File?
        }

        @JvmStatic
        private fun dispatchSuspend(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(4)
            val processor = args[0] as AnalysisProcessor
            forwarded[0] = processor
            forwarded[1] = args[1] as List<*>
            forwarded[2] = args[2] as Set<*>
            forwarded[3] = args[3] as Continuation<*>
            val step = branchMix + 55
            branchSeed = step % 128
            val identityHashCode = System.identityHashCode(processor)
            if (step % 2 == 0) {
                dispatch(forwarded, 301074045, -301074043, identityHashCode)
                throw NullPointerException()
            }
            return dispatch(forwarded, 301074045, -301074043, identityHashCode)
        }
    }
}
