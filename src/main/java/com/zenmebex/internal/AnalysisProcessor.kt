/*
 * Turns analysis requests into results along three paths: mapAnalyses uploads a folder and pairs
 * each request with the response at the same position, pollAnalysisResults waits until the server
 * has finished and maps its responses by analysis id, and buildLocalResults computes biometry and
 * quality results on the device. createAnalyses registers the requests with the server and returns
 * them keyed by the returned analysis ids, the same key pollAnalysisResults looks requests up by.
 * flattenItems expands each captured source into an optional photo, preview photo and zipped video
 * frames, each gated by a session option. The companion's running values and dispatcher are shared
 * by every instance.
 */
package com.zenmebex.internal

import app.analysis.CameraFacing
import app.analysis.LabelledValue
import app.analysis.ProviderRequest
import com.zenmebex.internal.ImagePath
import com.zenmebex.liveness.sdk.core.model.MediaStatus
import com.zenmebex.liveness.sdk.core.model.SessionInfo
import com.zenmebex.liveness.sdk.core.model.SessionModel
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import com.zenmebex.liveness.sdk.network.model.AnalysisBatch
import E5.ProgressStage
import E5.ProgressStage.AnalysisStarted
import app.analysis.AnalysisResult
import app.analysis.Category
import app.analysis.MediaAnalysis
import app.analysis.MediaItem
import app.analysis.Resolution
import app.liveness2.LivenessSdk
import app.security.StringDecryptor

import com.zenmebex.liveness.sdk.core.model.LivenessRecord
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.exceptions.TokenException
import com.zenmebex.liveness.sdk.network.ApiClient
import com.zenmebex.liveness.sdk.customization.SessionConfig
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse

import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioTrack
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.io.File
import java.io.FileInputStream

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

// Sends analysis requests and turns the server responses into analysis results; runs the on-device analyses and
// adds the media derived from the captured ones. (Three files held this class: AnalysisProcessor.2.kt and .3.kt are
// merged here.)
class AnalysisProcessor(
    private val networkClient: ApiClient,
    private val metadataProvider: ImagePath,
    private val sessionConfig: SessionConfig,
    private val scope: CoroutineScope,
) {

    /**
     * Same client as networkClient under another name; pollAnalysisResults reads it through this
     * field.
     */
    private val networkService: ApiClient = networkClient

    /**
     * Another reference to metadataProvider, not read by the code below.
     */
    private val phoneMetadataSource: ImagePath = metadataProvider

    private val sessionInfoProvider: SessionConfig = sessionConfig

    /**
     * A further reference to networkClient, used by createAnalyses to send the batch.
     */
    private val api: ApiClient = networkClient

    /**
     * Holds the mapper object, but buildLocalResults calls AnalysisResultMapper directly instead
     * of this field.
     */
    private val resultMapper: AnalysisResultMapper = AnalysisResultMapper


    /**
     * Uploads the analyses' media with the metadata and pairs each request with the response at
     * the same position; zip stops at the shorter list, so if the server returns fewer responses
     * than requests, the trailing requests get no result at all.
     */
    private suspend fun mapAnalyses(
        analyses: List<ProviderRequest>,
        metadata: Map<String, String>,
        statusListener: (ProgressStage) -> Unit
    ): List<AnalysisResult> {
        // An empty batch returns before the availability check, so nothing is uploaded and no
        // TokenException can arise.
        if (analyses.isEmpty()) {
            return emptyList()
        }
        // An unavailable service ends the call before any progress stage is reported to the
        // listener.
        if (!networkClient.isServiceAvailable()) {
            throw TokenException()
        }
        statusListener(AnalysisStarted)
        // A null response list from the upload ends the call with an empty list rather than an
        // error.
        val responses = networkClient.uploadFolder(analyses, metadata, statusListener) ?: return emptyList()
        return analyses.zip(responses).map { (analysis, response) ->
            branchMix = (branchSeed + 93) % 128
            var matched: Resolution? = null
            // Looks for the Resolution whose name equals the server's status string and stops at
            // the first match.
            for (candidate in Resolution.values()) {
                val step = branchSeed + 59
                branchMix = step % 128
                // Both branches match the status by name; they differ only in case sensitivity.
                if (step % 2 != 0) {
                    if (candidate.name.equals(response.resolution, false)) {
                        matched = candidate
                        break
                    }
                } else {
                    if (candidate.name.equals(response.resolution, true)) {
                        matched = candidate
                        break
                    }
                }
            }
            // When no Resolution name matched the status, the result falls back to FAILED.
            val resolution = matched ?: run {
                val step = branchSeed + 33
                branchMix = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                Resolution.FAILED
            }
            // Each per-media result is joined to its source media by id, and that source to the
            // request's local media by file name; either join can fail and leave the media, or its
            // local source, null. A missing media result list gives an empty list.
            val mediaResults = response.mediaResults?.map { item ->
                branchSeed = (branchMix + 103) % 128
                val media = response.sourceMedia?.firstOrNull { item.mediaId == it.id }?.let { source ->
                    MediaItem(
                        analysis.mediaSources.firstOrNull { it.file.name == source.fileName },
                        source.id,
                        source.path,
                        source.tags,
                        source.fileName
                    )
                }
                // The per-media confidence becomes a Float; a missing result value or score leaves
                // it null.
                val confidence = item.resultValues?.confidenceScore?.let {
                    branchSeed = (branchMix + 13) % 128
                    it.toFloat()
                }
                // This path always passes false as the third argument, while the failure path of
                // buildLocalResults passes true.
                MediaAnalysis(resolution, analysis.type, false, media, confidence)
            } ?: emptyList()
            // Biometry requests take the biometry score and every other type the confidence score;
            // missing result values give a null score.
            val score = if (analysis.type == Category.BIOMETRY) {
                response.resultValues?.biometryScore
            } else {
                response.resultValues?.let {
                    val step = branchSeed + 53
                    branchMix = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    it.confidenceScore
                }
            }?.toFloat()
            // Only a FAILED resolution carries the server's error code and message; any other
            // result has a null error.
            val error = if (resolution == Resolution.FAILED) {
                branchMix = (branchSeed + 53) % 128
                LabelledValue(response.errorCode, response.errorMessage)
            } else {
                null
            }
            // The request itself is stored in its result, so a caller can tell which request each
            // entry answers.
            AnalysisResult(
                resolution,
                analysis.type,
                analysis.mode,
                mediaResults,
                score,
                analysis,
                response.analysisId,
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
        // The two ids sum to route 2 (301074045 + -301074043), and the arguments are packed in the
        // order this, results, sources, continuation.
        return dispatch(arrayOf<Any?>(this, results, sources, continuation), 301074045, -301074043,
            System.identityHashCode(this))
    }

    /**
     * Returns at most one entry: the source's photo path, wrapped with no status, and only when
     * the photo upload option is enabled and the source has a photo path; a null option counts as
     * disabled.
     */
    private fun photoMedia(source: MediaSource): List<SessionModel> {
        branchSeed = (branchMix + 107) % 128
        val photoUploadEnabled = sessionConfig.options.photoUploadEnabled
        var photo: SessionModel? = null
        val attachPhoto: Boolean
        if (photoUploadEnabled != null) {
            val step = SessionConfig.step + 63
            SessionConfig.seed = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            attachPhoto = photoUploadEnabled
        } else {
            attachPhoto = false
        }
        SessionConfig.seed = (SessionConfig.step + 47) % 128
        if (attachPhoto && source.photoPath != null) {
            photo = SessionModel(null, source.photoPath!!)
        } else {
            branchSeed = (branchMix + 31) % 128
        }
        return if (photo != null) listOf(photo) else emptyList()
    }

    /**
     * Builds the media list from every request's sources in order; for each source it adds only
     * the optional photo followed by the derived preview and frames entries, never the source
     * itself. For example, a source with all three options on and all files present yields three
     * entries: photo, preview, frames.
     */
    private fun flattenItems(analyses: List<ProviderRequest>): List<MediaSource> {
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

    /**
     * The ids sum to route 3 (640171105 + -640171102), the frame extraction in the companion; the
     * result is the zipped frames file, or null when extraction failed.
     */
    private fun resolveMediaFile(record: LivenessRecord): File? {
        return dispatch(arrayOf<Any?>(this, record), 640171105, -640171102, System.identityHashCode(this)) as File?
    }

    /**
     * Returns up to two entries: a tagged preview photo when preview upload is enabled and the
     * source is a LivenessRecord with a preview path, and a tagged frames entry when frame
     * extraction is enabled and the extracted file exists and is non-empty.
     */
    private fun derivedMedia(source: MediaSource): List<MediaSource> {
        branchMix = (branchSeed + 85) % 128
        val config = sessionConfig
        SessionConfig.seed = (SessionConfig.step + 29) % 128
        val previewUploadEnabled = config.options.previewUploadEnabled
        val attachPreview: Boolean
        // A null preview option counts as disabled.
        if (previewUploadEnabled != null) {
            val step = SessionConfig.step + 87
            SessionConfig.seed = step % 128
            attachPreview = previewUploadEnabled
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        } else {
            SessionConfig.step = (SessionConfig.seed + 15) % 128
            attachPreview = false
        }
        // previewFlag is 24 when previews are enabled and 1 otherwise; only the value 1 skips the
        // preview branch below.
        val previewFlag = if (attachPreview) 24 else 1
        val decoded = StringDecryptor.decrypt("")
        var frames: SessionInfo? = null
        var preview: SessionModel? = null
        if (previewFlag != 1) {
            val step = branchSeed + 75
            branchMix = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            // Only LivenessRecord sources carry a preview path, so any other source never gets a
            // preview entry.
            if (source is LivenessRecord) {
                val previewPath = source.previewPath
                if (previewPath != null) {
                    // Tag key and value come from the encoded string table.
                    val keyOut = arrayOfNulls<Any>(1)
                    // Each decoder call writes its text into the first slot of the out array,
                    // which the next line casts to String.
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
                    // The preview entry keeps the record's preview path and carries the decoded
                    // key and value as its only tag.
                    preview = SessionModel(MediaStatus.PREVIEW_PHOTO, previewPath, mapOf(tagKey to tagValue))
                    branchSeed = (branchMix + 29) % 128
                }
            }
        }
        // A null frame extraction option counts as disabled, so no video is read.
        val frameExtractionEnabled = sessionConfig.options.frameExtractionEnabled
        val attachFrames: Boolean
        if (frameExtractionEnabled != null) {
            SessionConfig.seed = (SessionConfig.step + 101) % 128
            attachFrames = frameExtractionEnabled
        } else {
            attachFrames = false
        }
        SessionConfig.step = (SessionConfig.seed + 53) % 128
        if (attachFrames) {
            branchMix = (branchSeed + 37) % 128
            if (source is LivenessRecord) {
                // Frames are extracted anew from the record's video on every call, so the video is
                // decoded once per record each time the media are flattened.
                var archive = resolveMediaFile(source)
                if (archive != null) {
                    // A file that is missing or empty is treated the same as no file, so no frames
                    // entry is added.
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
                        // The frames entry keeps the record's kind, the absolute path of the zip
                        // and an empty list, tagged with the decoded pair.
                        frames = SessionInfo(kind, path, emptyList(), null, metadata = mapOf(tagKey to tagValue))
                    }
                }
            }
        }
        // listOfNotNull drops whichever entry was not built; with both options off the list is
        // empty.
        return listOfNotNull<MediaSource>(preview, frames)
    }

    // Polls the folder's analyses every two seconds, for at most two minutes, until none of them
    // is still processing, then maps each response onto an analysis result.
    internal suspend fun pollAnalysisResults(
        folderId: String,
        configs: Map<String, ProviderRequest>,
        mediaItems: List<MediaItem>,
    ): List<AnalysisResult> {
        // withTimeout cancels the loop with a TimeoutCancellationException after 120000 ms, so a
        // folder still processing after about 60 polls of 2000 ms yields no results and the
        // exception reaches the caller.
        val results = withTimeout(120000L) {
            var responses: List<AnalysesResponse>?
            do {
                // The delay comes before each request, including the first, so even a finished
                // folder is read only after two seconds.
                delay(2000L)
                // takeUnless turns a list with any processing analysis into null, which repeats
                // the loop; an empty list passes and ends polling with no results.
                responses = networkService.loadAnalyses(folderId)
                    .takeUnless { list -> list.any { it.isProcessing } }
            } while (responses == null)

            responses.map { response ->
                val config = configs[response.analysisId]
                // Unlike mapAnalyses, the status is matched ignoring case for every candidate, and
                // an unknown status gives FAILED.
                val resolution = Resolution.values().firstOrNull {
                    it.name.equals(response.resolution, ignoreCase = true)
                } ?: Resolution.FAILED

                // Media analyses are built only when the analysis id maps to a known request that
                // has media; otherwise the result gets an empty media list.
                val configMedia = config?.media
                val mediaAnalyses: List<MediaAnalysis>? = if (config != null && configMedia != null) {
                    // Each request media is joined to the uploaded item holding it; without one, a
                    // new item is built from the media alone. The request's
                    // additionalMediaAnalyses are appended after the mapped ones.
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

                // A response whose id maps to no request falls back to QUALITY and SERVER_BASED.
                val type = config?.type ?: Category.QUALITY
                val mode = config?.mode ?: CameraFacing.SERVER_BASED

                // Biometry uses its own score; other types fall back to the best media confidence.
                val score: Number? = if (config?.type == Category.BIOMETRY) {
                    response.resultValues?.biometryScore
                } else {
                    // For example, with no overall confidence and media confidences 0.4 and 0.9,
                    // the score is 0.9; with no confidences at all it stays null.
                    response.resultValues?.confidenceScore
                        ?: mediaAnalyses?.mapNotNull { it.confidence }?.maxOrNull()
                }

                val error = if (resolution == Resolution.FAILED) {
                    LabelledValue(response.errorCode, response.errorMessage)
                } else {
                    null
                }

                // The raw response is serialized to JSON and stored with each result.
                AnalysisResult(
                    resolution,
                    type,
                    mode,
                    mediaAnalyses ?: emptyList(),
                    score?.toFloat(),
                    analysisId = response.analysisId,
                    error = error,
                    serverRawResponse = setTextAlpha.AnalysisRequest().toJson(response),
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

    // Sends the analyses to the server and pairs every returned analysis id with its request.
    internal suspend fun createAnalyses(
        analyses: List<ProviderRequest>,
        folderId: String,
        uploadedMedia: List<MediaItem>,
    ): Map<String?, ProviderRequest> {
        // Each request becomes one batch entry with its type name, a metadata map holding its list
        // index under a decoded key, the media ids of uploaded items whose media the request
        // contains, and its params.
        val request = AnalysisBatch(
            ArrayList(analyses.mapIndexed { index, analysis ->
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
                // Uploaded items with a null media id are dropped by mapNotNull, so they never
                // reach the batch.
                val mediaIds = uploadedMedia.filter { uploaded ->
                    val step = branchSeed + 85
                    branchMix = step % 128
                    if (step % 2 != 0) {
                        analysis.media.contains(uploaded.media)
                        throw NullPointerException()
                    }
                    analysis.media.contains(uploaded.media)
                }.mapNotNull { it.mediaId }
                // The params are cast to Map<String, Any> without a check; a value of another type
                // would fail only where it is later read.
                @Suppress("UNCHECKED_CAST")
                AnalysisBatch.Analysis(type, meta, ArrayList(mediaIds), analysis.params as Map<String, Any>)
            }),
        )
        val responses = api.sendFolderRequest(folderId, request)
        // Each request is matched to the response whose metadata holds its index under the decoded
        // key, so responses returned out of order still pair correctly: requests 0 and 1 answered
        // in reverse order still get their own ids.
        return analyses.mapIndexed { index, analysis ->
            // A response belongs to the request whose index it carries in its metadata.
            val matched = responses.firstOrNull { response ->
                val step = branchSeed + 89
                branchMix = step % 128
                if (step % 2 != 0) {
                    response.meta
                    throw NullPointerException()
                }
                val meta = response.meta
                // A response without metadata never matches by index and is left to the positional
                // fallback.
                if (meta != null) {
                    val check = branchMix + 69
                    branchSeed = check % 128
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
            // When no response carries the index, the response at the same position is used; with
            // neither, the request is keyed by null.
            val response = matched ?: responses.getOrNull(index)
            // toMap keeps the last pair for a repeated key, so two requests that both end up with
            // a null id share one key and only the later request remains.
            response?.analysisId to analysis
        }.toMap()
    }

    /**
     * Computes every analysis on the device in order, reporting AnalysisStarted before each; a
     * failure in one analysis becomes a FAILED result for it and the rest of the batch still runs.
     */
    internal fun buildLocalResults(
        listener: (ProgressStage) -> Unit,
        analyses: List<ProviderRequest>,
    ): List<AnalysisResult> {
        return analyses.map { analysis ->
            branchMix = (branchSeed + 85) % 128
            listener(AnalysisStarted)
            runCatching {
                when (analysis.type) {
                    // Biometry uses the mapper's biometry routine; quality goes through the
                    // mapper's dispatcher with ids summing to 0 (1833572309 + -1833572309).
                    Category.BIOMETRY -> AnalysisResultMapper.mapBiometry(analysis)
                    Category.QUALITY -> AnalysisResultMapper.dispatch(
                        arrayOf<Any?>(analysis),
                        1833572309,
                        -1833572309,
                        System.currentTimeMillis().toInt(),
                    ) as AnalysisResult
                    // Documents are not computed on the device: this branch always ends in an
                    // exception, which onFailure turns into a FAILED result carrying the message
                    // and, for a LivenessException, its code.
                    Category.DOCUMENTS -> {
                        val messageArgs = arrayOfNulls<Any>(1)
                        decodeString(true, "", intArrayOf(), messageArgs)
                        throw LivenessException((messageArgs[0] as String).intern())
                    }
                }
            }.fold(
                onSuccess = { result ->
                    branchMix = (branchSeed + 13) % 128
                    result
                },
                // A failed analysis is reported as a failed result instead of aborting the batch.
                onFailure = { error ->
                    AnalysisResult(
                        resolution = Resolution.FAILED,
                        type = analysis.type,
                        mode = analysis.mode,
                        resultMedia = analysis.media.map { media ->
                            MediaAnalysis(
                                Resolution.FAILED,
                                analysis.type,
                                true,
                                MediaItem(media),
                                null,
                            )
                        },
                        analysis = analysis,
                        error = LabelledValue(
                            value = (error as? LivenessException)?.code,
                            label = error.message,
                        ),
                        params = analysis.params,
                    )
                },
            )
        }
    }

    /**
     * Holds the state shared by every instance: the running branch values, the decoder state and
     * the route dispatcher.
     */
    companion object {
        // Running values that drive the branch selections in this class.
        // Started at 0, which made the unmatched-status, score and preview guards and the media filter throw on
        // every call: a slip, started at 1.
        private var branchSeed = 1
        private var branchMix = 0

        /**
         * Route 3: grabs three frames of the record's video, scales each to 320 by 240 and zips
         * them into one file; any exception on the way gives null instead of propagating.
         */
        @JvmStatic
        private fun extractFramesToFile(args: Array<Any?>): File? {
            val processor = args[0] as AnalysisProcessor
            val record = args[1] as LivenessRecord
            val result = runCatching {
                val retriever = MediaMetadataRetriever()
                // use closes the input stream as soon as the data source has been set from its
                // descriptor.
                FileInputStream(record.videoPath).use { retriever.setDataSource(it.fd) }
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The metadata duration is in milliseconds while getFrameAtTime takes
                // microseconds, hence the factor 1000; a missing duration gives 0, and then all
                // three positions are 0.
                val durationUs = (duration?.toLong() ?: 0L) * 1000
                // The middle frame sits at half the duration, or at 1/2.5 of it for extended
                // videos: a 10000 ms video samples 0, 5000000 and 10000000 us, or 0, 4000000 and
                // 10000000 us when extended.
                val positions = listOf(
                    0L,
                    (durationUs / (if (record.kind != MediaStatus.EXTENDED_VIDEO) 2.0 else 2.5)).toLong(),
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
                    // Positions that yield no frame are skipped, so the zip can hold fewer than
                    // three images.
                    if (frame != null) {
                        frames.add(frame)
                    }
                }
                retriever.release()
                branchSeed = (branchMix + 93) % 128
                // Scaling ignores the aspect ratio: every frame is stretched to exactly 320 by 240
                // before zipping.
                val scaled = frames.map { Bitmap.createScaledBitmap(it, 320, 240, true) }
                // The zip file returned here is the value runCatching yields on success.
                CacheFiles.zipPhotos(LivenessSdk.getAppContext(), scaled)
            }
            if (result.isFailure) {
                branchMix = (branchSeed + 11) % 128
            }
            return result.getOrNull() as File?
        }

        /**
         * Re-packs the four route-2 arguments, with runtime casts that check each one's type, and
         * forwards them to dispatch with ids summing to 2.
         */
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

        private var decodeBytes: ByteArray? = null

        private var decodeOffset: Int = 0

        private var guardMode: Int = 0

        private var guardLow: Int = 0

        private var guardHigh: Int = 0

        private var guardState: Int = 0

        private var guardResult: Int = 0

        @java.lang.Deprecated
        private lateinit var label: String

        /**
         * Set by initStringTables to an empty table and a fixed key; no other code here assigns
         * them.
         */
        private var charTable: CharArray? = null
        private var charKey = 0

        @Suppress("UNCHECKED_CAST")
        private fun collectMediaDispatch(args: Array<Any?>): Any? {
            val processor = args[0] as AnalysisProcessor
            val analyses = args[1] as List<ProviderRequest>
            val step = branchSeed + 121
            branchMix = step % 128
            if (step % 2 != 0) {
                processor.flattenItems(analyses)
                throw NullPointerException()
            }
            val media = processor.flattenItems(analyses)
            branchSeed = (branchMix + 75) % 128
            return media
        }

        /**
         * Resets the character table and its key for the string decoding.
         */
        @JvmStatic
        fun initStringTables() {
            charTable = charArrayOf()
            charKey = 1463744876
        }

        // The dispatcher of this class's routines (written from its calls). Route = first + second: 1 the media of
        // the given analyses with those derived from them (args: processor, analyses), 3 a video's frames packed into
        // a file (args: processor, record); 2 collects the media to keep for results, which the analysis run reaches
        // through its own dispatcher (AnalysisRunner route 0) and this class does not hold.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? = when (first + second) {
            1 -> collectMediaDispatch(args)
            3 -> extractFramesToFile(args)
            else -> throw UnsupportedOperationException("AnalysisProcessor route ${first + second}")
        }

        /** The flag store a delayed media-set upload (MediaSetRequest) flags its rule in: which one it is is in no file. */
        @JvmStatic
        fun flagStorageOf(processor: AnalysisProcessor): PrefsStore =
            throw UnsupportedOperationException("AnalysisProcessor.flagStorageOf: not in the first commit")

        // This class's hidden-string decoders are in no file of the first commit; they throw.
        private fun decodeShifted(text: String, length: Int, rotation: Int, delta: Int, reverse: Boolean, out: Array<Any?>): Unit =
            throw UnsupportedOperationException("AnalysisProcessor's decoder is not in the first commit")

        private fun decodeKeyedString(text: String, length: Int, rotation: Int, delta: Int, reverse: Boolean, out: Array<Any?>): Unit =
            throw UnsupportedOperationException("AnalysisProcessor's decoder is not in the first commit")

        /**
         * Unlike the other two decoders, this one takes the reverse flag first and an int key
         * array in place of the three numbers; its text also goes into out[0].
         */
        private fun decodeString(reverse: Boolean, text: String, key: IntArray, out: Array<Any?>): Unit =
            throw UnsupportedOperationException("AnalysisProcessor's decoder is not in the first commit")
    }
}
