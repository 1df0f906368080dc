/*
 * Runs one analysis task end to end and reports its outcome. It sorts the task's analyses by mode
 * (server-based, hybrid, on-device) and checks media checksums. It runs the on-device and hybrid
 * analyses locally and turns hybrid results with unfinished media into fallback server requests.
 * When there is media to upload, it uploads it, then requests and polls the server analyses. It
 * frees the task media and folds every outcome into one AnalysisReport whose status is the highest
 * among them. analyze wraps this job, a result handler and an error handler into
 * CoreUtils.invokeIndirect. The handlers turn a report or an exception into serialized
 * ResultPayload lists sent through the callback's ResultSink.
 */
package com.zenmebex.internal

import app.analysis.AnalysisResult
import app.analysis.AnalysisReport
import app.analysis.CameraFacing
import app.analysis.Category
import app.analysis.ItemSource
import app.analysis.LabelledValue
import app.analysis.MediaAnalysis
import app.analysis.ProviderRequest
import app.analysis.Resolution
import app.liveness2.CancelHandle
import com.zenmebex.internal.ImagePath
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.customization.SessionConfig
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import kotlinx.coroutines.CoroutineScope
import util.IndexMath

import A2.ChannelCallback
import D5.AnalysisTypeMapping
import D5.ResultPayload
import E5.AnalysisCallback
import E5.AnalysisTask
import E5.ProgressStage
import app.analysis.MediaItem
import app.validation.ItemChecker
import G5.ResultHandlers
import G5.UploadPolicy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.exceptions.TokenException
import com.zenmebex.liveness.sdk.network.ApiClient
import app.layout.ResultSink
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Holds the collaborators a run needs. Each analyze call builds its own AnalysisJob, but the
 * counters in the companions are static, so every runner in the process shares them.
 */
class AnalysisRunner(
    private val network: ApiClient,
    private val metadataProvider: ImagePath,
    private val customization: SessionConfig,
    private val scope: CoroutineScope,
    private val config: StatusListener,
) {

    // The parts of the run that stand in AnalysisProcessor and AnalysisRepository; the companion's accessors below
    // join the run to them. What re-encodes a processed record is in no file.
    private val processor by lazy { AnalysisProcessor(network, metadataProvider, customization, scope) }

    /**
     * Built on first use by the lazy delegate, so a runner that never uploads, collects or deletes
     * media never constructs it; the three null arguments are passed through as they stand.
     */
    private val repository by lazy {
        AnalysisRepository(network, config, null, null, scope, null, MediaFileProcessor { _, _ ->
            throw UnsupportedOperationException("the media re-encoding is not in the first commit")
        })
    }

    /**
     * Starts a run without waiting for it and returns the handle produced by
     * CoreUtils.invokeIndirect; the report or failure reaches the callback later through
     * ResultHandler or ErrorHandler.
     */
    fun analyze(task: AnalysisTask, callback: AnalysisCallback): CancelHandle {
        // Slot layout handed to CoreUtils.invokeIndirect: 0 the scope, 1 the suspend block that
        // runs the job, 2 the result and failure handlers, 6 the value 28, and the rest null.
        val args = arrayOfNulls<Any>(8)
        args[0] = scope
        val job = AnalysisJob(this, task, callback)
        args[1] = suspend { job.execute() }
        val resultHandler = ResultHandler(this, callback)
        val errorHandler = ErrorHandler(this, callback)
        val handlers = ResultHandlers()
        handlers.onResult = resultHandler
        handlers.onFailure = errorHandler
        val timeout: Int? = 28
        args[2] = handlers
        args[3] = null
        args[4] = null
        args[5] = null
        args[6] = timeout
        args[7] = null
        // The returned value is cast straight to CancelHandle, so any other return type fails here
        // with ClassCastException.
        val handle = CoreUtils.invokeIndirect(args, -1439622614, 1439622614, 28) as CancelHandle
        // This companion's flowStep is never written after its start value of 1, so i is 64 on
        // every call: flowState becomes 64, the parity test is false and the throw is not reached.
        val i = flowStep + 63
        flowState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return handle
    }

    /**
     * Carries one task and its callback through a single execute call; the runner is used only
     * through the companion accessors of AnalysisRunner.
     */
    private class AnalysisJob(
        private val runner: AnalysisRunner,
        private val task: AnalysisTask,
        private val callback: AnalysisCallback,
    ) {

        /**
         * Runs the whole pipeline in order: validate, partition by mode, checksum check, start
         * event, local runs, fallback split, upload, server requests and polling, media release,
         * then status folding. Any exception from these steps propagates out of execute.
         */
        suspend fun execute(): AnalysisReport {
            // Validation comes before anything is reported or uploaded, so a task rejected by
            // ItemChecker produces no start event.
            AnalysisRunner.prepareTask(runner, task)
            // Forwards every stage to the callback; it is shared by the local runs, the upload and
            // the processing stage below.
            val onProgress: (ProgressStage) -> Unit = { stage -> callback.onProgress(stage) }

            // Three passes over task.analyses split them by CameraFacing; an analysis whose mode
            // matches none of the three lands in no list and is never run.
            val serverAnalyses = ArrayList<ProviderRequest>()
            for (analysis in task.analyses) {
                if (analysis.mode == CameraFacing.SERVER_BASED) {
                    serverAnalyses.add(analysis)
                }
            }
            val hybridAnalyses = ArrayList<ProviderRequest>()
            val hybridIterator = task.analyses.iterator()
            while (hybridIterator.hasNext()) {
                // In this companion flowState stays even and flowStep stays odd (see the
                // companion), so i is even here, and in every later parity test of this job the
                // guarded branch is skipped.
                val i = flowStep + 113
                flowState = i % 128
                if (i % 2 != 0) {
                    hybridIterator.next().mode
                    throw NullPointerException()
                }
                val analysis = hybridIterator.next()
                if (analysis.mode == CameraFacing.HYBRID) {
                    hybridAnalyses.add(analysis)
                }
            }
            val onDeviceAnalyses = ArrayList<ProviderRequest>()
            for (analysis in task.analyses) {
                if (analysis.mode == CameraFacing.ON_DEVICE) {
                    onDeviceAnalyses.add(analysis)
                }
            }
            // Collects the media of every analysis in task order; media shared by two analyses
            // appears twice and is checked twice.
            val allMedia = ArrayList<MediaSource>()
            val analysisIterator = task.analyses.iterator()
            while (analysisIterator.hasNext()) {
                allMedia.addAll(analysisIterator.next().media)
            }

            // Every media file that carries a checksum must match the digest of its file.
            for (media in allMedia) {
                val check = MediaSource.flowStep + 21
                MediaSource.flowState = check % 128
                if (check % 2 != 0) {
                    media.checksum
                    throw NullPointerException()
                }
                // A null checksum skips verification entirely and counts as valid.
                val checksum = media.checksum
                val empty = StringDecryptor.decode("")
                val valid: Boolean
                if (checksum != null) {
                    val file = media.file
                    // keyOffset is subtracted from a character in two cases below: equal pairs and
                    // the single leftover character of an odd length.
                    val keyOffset = (167 - AndroidCharacter.getMirror('0').code).toByte()
                    val packed = ExpandableListView.getPackedPositionForGroup(0)
                    var index = packed.compareTo(0L)
                    val size = index + 7
                    val guard = MediaSource.cipherState + 99
                    MediaSource.cipherStep = guard % 128
                    if (guard % 2 != 0) {
                        throw NullPointerException()
                    }
                    var encoded = "".toCharArray()
                    // The pair state carries the current position, both characters and their rows
                    // and columns between the reflective calls, which read and write it rather
                    // than taking plain values.
                    val state = PairCipherState()
                    var table = MediaSource.cipherTable
                    val names = MediaSource.decodeTable
                    // Each character of MediaSource.cipherTable is mapped through one cached
                    // single-int method; when the static table is null, table stays null and the
                    // later table lookups fail.
                    if (table != null) {
                        val decodedTable = CharArray(table.size)
                        for (k in table.indices) {
                            val c = table[k]
                            decodedTable[k] = try {
                                // The Method is loaded only on a cache miss, so the argument
                                // values below are computed at most until the cache holds key
                                // 440509020.
                                var method = MethodCache.get(440509020)
                                if (method == null) {
                                    val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val a = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 75
                                    val b = View.MeasureSpec.getSize(0) + 1378
                                    val length = names!!.size.toByte()
                                    method = MethodCache.load(
                                        (pressedStateDuration shr 16).toChar(), a, b, -1529274587, false,
                                        MediaSource.decodeName(0, length, (length - 4).toByte()),
                                        arrayOf<Class<*>>(Int::class.java)
                                    )
                                }
                                (method as Method).invoke(null, c.code) as Char
                            } catch (e: Throwable) {
                                // Method.invoke wraps any exception in InvocationTargetException;
                                // rethrowing its cause surfaces the original exception, and the
                                // wrapper is thrown only when it has no cause.
                                throw e.cause ?: e
                            }
                        }
                        table = decodedTable
                    }
                    // The grid size is mapped through the same cached method as the table, and its
                    // code becomes width, the row length used for every row-major index below.
                    val gridKey = MediaSource.gridSize
                    val widthChar = try {
                        var method = MethodCache.get(440509020)
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val c = (1 - globalActionKeyTimeout.compareTo(0L)).toChar()
                            val a = 75 - (ViewConfiguration.getTapTimeout() shr 16)
                            val b = (ViewConfiguration.getTapTimeout() shr 16) + 1378
                            val length = names!!.size.toByte()
                            method = MethodCache.load(
                                c, a, b, -1529274587, false,
                                MediaSource.decodeName(0, length, (length - 4).toByte()),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, gridKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val width = widthChar.code
                    val decoded = CharArray(size)
                    var limit: Int
                    // With an odd size, one character is decoded alone by subtracting keyOffset,
                    // and limit is set to that index so the pair loop never reads past it.
                    if (size % 2 != 0) {
                        index += 6
                        decoded[index] = (encoded[index].code - keyOffset).toChar()
                        limit = index
                    } else {
                        limit = size
                    }
                    // Decodes two characters per step; a limit of 1 or less leaves decoded
                    // unchanged here.
                    if (limit > 1) {
                        state.position = 0
                        while (true) {
                            val position = state.position
                            if (position >= limit) {
                                break
                            }
                            val first = encoded[position]
                            state.first = first
                            val next = position + 1
                            val second = encoded[next]
                            state.second = second
                            // Two equal characters are not looked up in the table; each is shifted
                            // back by keyOffset on its own.
                            if (first == second) {
                                decoded[position] = (first.code - keyOffset).toChar()
                                decoded[next] = (second.code - keyOffset).toChar()
                            } else {
                                // The returned column is compared with state.secondColumn, which
                                // is read only after this call.
                                val column = try {
                                    var method = MethodCache.get(-1393398088)
                                    if (method == null) {
                                        val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                        val a = 40 - zoomControlsTimeout.compareTo(0L)
                                        val b = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 3002
                                        val name = MediaSource.decodeName(0, 5, 0)
                                        val type = Int::class.java
                                        val any = Any::class.java
                                        method = MethodCache.load(
                                            c, a, b, 308990913, false, name,
                                            arrayOf<Class<*>>(
                                                any, any, type, any, any, type, any, any, type, any, any, type, any
                                            )
                                        )
                                    }
                                    (method as Method).invoke(
                                        null, state, state, width, state, state, width, state, state, width,
                                        state, state, width, state
                                    ) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                val secondColumn = state.secondColumn
                                // In this branch the first output comes from the index returned by
                                // the cached method and the second from secondRow * width +
                                // secondColumn.
                                if (column == secondColumn) {
                                    MediaSource.cipherState = (MediaSource.cipherStep + 107) % 128
                                    val firstIndex = try {
                                        var method = MethodCache.get(432773401)
                                        if (method == null) {
                                            val c = (Color.alpha(0) + 29959).toChar()
                                            val a = 49 - (ViewConfiguration.getTapTimeout() shr 16)
                                            val b = TextUtils.indexOf(empty, '0', 0) + 3184
                                            val name = MediaSource.decodeName(0, 0, 0)
                                            val type = Int::class.java
                                            val any = Any::class.java
                                            method = MethodCache.load(
                                                c, a, b, -1487723424, false, name,
                                                arrayOf<Class<*>>(any, any, type, type, any, any, type, type, any, type, any)
                                            )
                                        }
                                        (method as Method).invoke(
                                            null, state, state, width, width, state, state, width, width, state,
                                            width, state
                                        ) as Int
                                    } catch (e: Throwable) {
                                        throw e.cause ?: e
                                    }
                                    val secondIndex = state.secondRow * width + state.secondColumn
                                    val target = state.position
                                    decoded[target] = table!![firstIndex]
                                    decoded[target + 1] = table[secondIndex]
                                } else {
                                    // Pairs on the same row have both columns passed through
                                    // IndexMath.wrap with width, and the results replace
                                    // state.firstColumn and state.secondColumn before the lookup.
                                    val firstRow = state.firstRow
                                    val secondRow = state.secondRow
                                    if (firstRow == secondRow) {
                                        state.firstColumn = IndexMath.wrap(state.firstColumn, width, 1, width)
                                        val firstColumn = state.firstColumn
                                        state.secondColumn = IndexMath.wrap(secondColumn, width, 1, width)
                                        val shiftedColumn = state.secondColumn
                                        val target = state.position
                                        decoded[target] = table!![firstRow * width + firstColumn]
                                        decoded[target + 1] = table[secondRow * width + shiftedColumn]
                                    } else {
                                        val secondIndex = secondRow * width + state.firstColumn
                                        val target = state.position
                                        decoded[target] = table!![firstRow * width + secondColumn]
                                        decoded[target + 1] = table[secondIndex]
                                    }
                                }
                            }
                            // The position advances by a whole pair after each step, whatever
                            // branch ran.
                            state.position += 2
                        }
                    }
                    // Every decoded character, including any set by the odd-length case, is XORed
                    // with the same fixed mask before the text is used.
                    for (k in 0 until size) {
                        MediaSource.cipherState = (MediaSource.cipherStep + 91) % 128
                        decoded[k] = (decoded[k].code xor 0x359a).toChar()
                    }
                    // The decoded text is passed as the second argument to CoreUtils.digest, and
                    // only equality of its result with media.checksum counts as valid.
                    val algorithm = (String(decoded) as java.lang.String).intern()
                    valid = CoreUtils.digest(file, algorithm) == media.checksum
                } else {
                    valid = true
                }
                MediaSource.flowState = (MediaSource.flowStep + 103) % 128
                // The first mismatch fails the whole run with an IllegalStateException whose
                // message comes from decryptText; media after the failing item are not checked.
                if (!valid) {
                    val key = intArrayOf()
                    val length = 29 - TextUtils.getOffsetBefore(empty, 0)
                    val out = arrayOfNulls<Any>(1)
                    decryptText(key, length, out)
                    val message = (out[0] as java.lang.String).intern()
                    throw IllegalStateException(message)
                }
            }

            // The start event is sent only after all checksums pass, with one "source mode" entry
            // per analysis from requestInfo.
            val reporter = AnalysisRunner.statusReporter(runner)
            val startType = clearActionVideos.setAnalyses.ANALYSIS_STARTED
            val requestInfo = AnalysisRunner.requestInfo(runner, task)
            reporter.AnalysisRequest(startType, clearActionVideos.AnalysisRequestInitParameters(requestInfo = requestInfo))
            // On-device analyses run before hybrid ones, each through processor.buildLocalResults
            // with the shared progress callback.
            val onDeviceResults = AnalysisRunner.runAnalyses(runner, onProgress, onDeviceAnalyses)
            val hybridResults = AnalysisRunner.runAnalyses(runner, onProgress, hybridAnalyses)

            // Hybrid results with unfinished media are sent again to the server.
            val finishedResults = ArrayList<AnalysisResult>()
            // Holds one FALLBACK request per hybrid result that still has unfinished media;
            // finishedResults holds the hybrid results whose items are all finished.
            val retryAnalyses = ArrayList<ProviderRequest>()
            for (outcome in hybridResults) {
                val items: Iterable<MediaAnalysis> = outcome.mediaResults
                val pending = ArrayList<MediaAnalysis>()
                val completed = ArrayList<MediaAnalysis>()
                for (item in items) {
                    val unfinished: Int
                    // For example, an item whose status is FINISHED gives unfinished 0; 0 xor 1 is
                    // 1, so it skips the pending branch and is added to completed.
                    if (item.status != Resolution.FINISHED) {
                        flowStep = (flowState + 7) % 128
                        unfinished = 1
                    } else {
                        unfinished = 0
                    }
                    if ((unfinished xor 1) != 1) {
                        val i = flowStep + 95
                        flowState = i % 128
                        if (i % 2 != 0) {
                            pending.add(item)
                            14 / 0
                            continue
                        }
                        pending.add(item)
                        continue
                    }
                    completed.add(item)
                }
                val retry: ProviderRequest?
                if (!pending.isEmpty()) {
                    val type = outcome.type
                    val mode = outcome.mode
                    val media = ArrayList<MediaSource>()
                    val pendingIterator = pending.iterator()
                    while (pendingIterator.hasNext()) {
                        val source = pendingIterator.next().source
                        // Pending items without a source or without media are dropped, so a retry
                        // request can carry fewer media than it has pending items.
                        val file = if (source != null) source.media else null
                        if (file != null) {
                            media.add(file)
                        }
                    }
                    // A result without params retries with an empty map rather than null.
                    var params = outcome.params
                    if (params == null) {
                        params = emptyMap()
                    }
                    // The retry keeps the original type and mode, and marks its origin as
                    // ItemSource.FALLBACK.
                    retry = ProviderRequest(type, mode, media, params, ItemSource.FALLBACK)
                    val i = ProviderRequest.flowCounter + 61
                    ProviderRequest.flowCursor = i % 128
                    val parity = i % 2
                    // The already finished items travel with the retry so they can be joined with
                    // the server's answer for the rest.
                    retry.completedItems = completed
                    if (parity == 0) {
                        throw NullPointerException()
                    }
                } else {
                    // A hybrid result with no items at all also counts as finished, since its
                    // pending list is empty.
                    finishedResults.add(outcome)
                    retry = null
                }
                if (retry != null) {
                    retryAnalyses.add(retry)
                }
            }

            // Server-based analyses always send their media for upload.
            val clientMedia = ArrayList<MediaSource>()
            val serverIterator = serverAnalyses.iterator()
            while (serverIterator.hasNext()) {
                val i = flowState + 11
                flowStep = i % 128
                if (i % 2 == 0) {
                    clientMedia.addAll(serverIterator.next().media)
                    46 / 0
                    continue
                }
                clientMedia.addAll(serverIterator.next().media)
            }

            // Route 0 of invokeIndirect (-1725266308 + 1725266308 = 0): slot 1 gets the hybrid
            // results, slot 2 the pending media set and slot 3 the continuation of this
            // suspension.
            val args = arrayOfNulls<Any>(4)
            args[0] = runner
            val mediaSet = task.media
            args[1] = hybridResults
            // A new LinkedHashSet copies task.media in its iteration order, so changes made
            // through slot 2 do not touch the task's own set.
            args[2] = LinkedHashSet(mediaSet)
            // The value is returned when collectMedia finishes without suspending; otherwise
            // COROUTINE_SUSPENDED tells the coroutine machinery that the continuation will be
            // resumed later.
            val extraMedia = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                args[3] = continuation
                val value = AnalysisRunner.invokeIndirect(
                    args, -1725266308, 1725266308, System.currentTimeMillis().toInt()
                )
                if (value === COROUTINE_SUSPENDED) {
                    flowStep = (flowState + 93) % 128
                }
                value
            }

            // Upload list order is server media, then the collected media, then, only when
            // UploadPolicy allows, the on-device media from route 1 (874114254 + -874114253 = 1).
            @Suppress("UNCHECKED_CAST")
            val toUpload = clientMedia + (extraMedia as Iterable<MediaSource>) +
                (if (UploadPolicy.isEnabled())
                    AnalysisRunner.invokeIndirect(
                        arrayOf(runner, onDeviceAnalyses), 874114254, -874114253,
                        System.currentTimeMillis().toInt()
                    ) as List<MediaSource>
                else emptyList())

            val pair: Pair<String?, List<AnalysisResult>>
            // With nothing to upload there is no folder id, and every hybrid result is reported as
            // it came back, including ones with unfinished items.
            if (toUpload.isEmpty()) {
                pair = Pair(null, onDeviceResults + hybridResults)
            } else {
                // An upload requires available metadata; without it the run fails with
                // TokenException before any network call.
                if (!AnalysisRunner.metadataOf(runner).isAvailable()) {
                    throw TokenException()
                }
                // A null folder id is passed, and the folder id used from here on is the one the
                // upload returns.
                val uploaded = AnalysisRunner.uploadMedia(runner, toUpload, task.metadata, null, onProgress)
                val folderId = uploaded.first
                val uploadedMedia = uploaded.second
                // Server work is skipped only when there are no server analyses and no retries;
                // then every hybrid result is in finishedResults.
                val onlyLocal = if (serverAnalyses.isEmpty()) {
                    val i = flowStep + 67
                    flowState = i % 128
                    if (i % 2 != 0) {
                        retryAnalyses.isEmpty()
                        throw NullPointerException()
                    }
                    retryAnalyses.isEmpty()
                } else {
                    false
                }
                if (onlyLocal) {
                    pair = Pair(folderId, onDeviceResults + finishedResults)
                } else {
                    // PROCESSING is reported only when server analyses or retries are requested.
                    onProgress(ProgressStage.PROCESSING)
                    val toRun = serverAnalyses + retryAnalyses
                    // Server-based and retry requests are created in one batch against the
                    // uploaded folder, then polled together by awaitResults.
                    val responses = AnalysisRunner.requestAnalyses(runner, toRun, folderId, uploadedMedia)
                    val results = AnalysisRunner.awaitResults(runner, folderId, responses, uploadedMedia)
                    // Result order here is server results, then finished hybrid results, then
                    // on-device results, which differs from the two branches above.
                    pair = Pair(folderId, results + finishedResults + onDeviceResults)
                }
            }

            val folderId = pair.first
            val outcomes = pair.second
            // Task media are released only after results are gathered; if any earlier step throws,
            // this line is not reached.
            AnalysisRunner.releaseMedia(runner, task.media)
            // The overall status is the highest status among all outcomes.
            val iterator = outcomes.iterator()
            // Resolution values compare by enum declaration order, so the status declared last
            // among the outcomes becomes the overall status.
            val highest: Resolution?
            if (iterator.hasNext()) {
                var current = iterator.next().status
                while (iterator.hasNext()) {
                    val next = iterator.next().status
                    if (current < next) {
                        current = next
                    }
                }
                highest = current
            } else {
                val i = flowState + 115
                flowStep = i % 128
                if (i % 2 == 0) {
                    26 / 0
                }
                highest = null
            }
            // An empty outcome list yields NO_RESULT instead of null.
            val status = highest ?: Resolution.NO_RESULT
            return AnalysisReport(folderId, status, outcomes)
        }

        /**
         * The flow counters keep a parity rule: every write to flowState is flowStep plus an odd
         * number, and every write to flowStep is flowState plus an odd number, modulo 128.
         * Starting from 0 and 1, flowState stays even and flowStep stays odd, which decides every
         * parity test in execute.
         */
        companion object {
            private var decodeTable: ByteArray? = null
            private var decodeSeed = 0
            private var cipherState = 0
            private var cipherStep = 0
            private var flowState = 0
            private var flowStep = 0
            private var cipherKeys: IntArray? = null

            /**
             * initTables runs before the counters are set, so the decoding table exists before any
             * decodeName call.
             */
            init {
                initTables()
                cipherState = 0
                cipherStep = 1
                flowState = 0
                flowStep = 1
                cipherKeys = intArrayOf()
            }

            /**
             * Builds count * 4 + 1 bytes: the first is 104 - offset, and each next one adds the
             * following table entry, starting at index 4 - 3 * start. The bytes are read as
             * ISO-8859-1, one character per byte. With count 0 the result is a single character
             * and the table is not read.
             */
            private fun decodeName(count: Int, offset: Short, start: Short): String {
                var value = 104 - offset
                val length = count * 4
                val table = decodeTable
                var index = 3 - start * 3
                val bytes = ByteArray(length + 1)
                var position: Int
                if (table == null) {
                    position = 0
                    value = length + value
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = value.toByte()
                    if (position == length) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    index++
                    val step = table!![index]
                    position++
                    value += step
                }
            }

            /**
             * Decodes data two ints at a time into four characters and writes the first length
             * characters to out[0]; the caller reads and casts that slot.
             */
            private fun decryptText(data: IntArray, length: Int, out: Array<Any?>) {
                val state = BlockCipherState()
                val block = CharArray(4)
                val chars = CharArray(data.size * 2)
                // The first decoded copy of cipherKeys supplies only the key count; the second
                // copy is what the rounds use.
                var keys = cipherKeys
                val empty = StringDecryptor.decode("")
                if (keys != null) {
                    val size = keys.size
                    val decodedKeys = IntArray(size)
                    cipherState = (cipherStep + 103) % 128
                    for (i in 0 until size) {
                        val key = keys[i]
                        decodedKeys[i] = try {
                            var method = MethodCache.get(-1334966654)
                            if (method == null) {
                                val c = ((ViewConfiguration.getScrollBarSize() shr 8) + 3079).toChar()
                                val a = 40 - android.os.Process.getGidForName(empty)
                                val b = (android.os.Process.myTid() shr 22) + 943
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                method = MethodCache.load(
                                    c, a, b, 251051003, false,
                                    decodeName(first.toInt(), second.toShort(), (second - 1).toShort()),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    keys = decodedKeys
                }
                val size = keys!!.size
                val workKeys = IntArray(size)
                var sourceKeys = cipherKeys
                if (sourceKeys != null) {
                    val count = sourceKeys.size
                    val decodedKeys = IntArray(count)
                    for (i in 0 until count) {
                        val key = sourceKeys[i]
                        decodedKeys[i] = try {
                            var method = MethodCache.get(-1334966654)
                            if (method == null) {
                                val c = (TextUtils.lastIndexOf(empty, '0', 0, 0) + 3080).toChar()
                                val a = 41 - TextUtils.getOffsetBefore(empty, 0)
                                val b = 991 - AndroidCharacter.getMirror('0').code
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                method = MethodCache.load(
                                    c, a, b, 251051003, false,
                                    decodeName(first.toInt(), second.toShort(), (second - 1).toShort()),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    sourceKeys = decodedKeys
                }
                // Copies size decoded keys into workKeys; every key passes through the cached int
                // method before use.
                System.arraycopy(sourceKeys!!, 0, workKeys, 0, size)
                state.index = 0
                cipherState = (cipherStep + 55) % 128
                // Each pass reads data[index] and data[index + 1], so data is consumed in pairs,
                // and the cached method at the end of the pass takes the state and moves the loop
                // on.
                while (true) {
                    var position = state.index
                    if (position >= data.size) {
                        break
                    }
                    cipherStep = (cipherState + 23) % 128
                    val word = data[position]
                    val c1 = (word shr 16).toChar()
                    block[0] = c1
                    val c2 = word.toChar()
                    block[1] = c2
                    // Each int gives two characters, its high 16 bits and its low 16 bits; the two
                    // ints form the left and right 32-bit halves.
                    val c3 = (data[position + 1] shr 16).toChar()
                    block[2] = c3
                    position++
                    val c4 = data[position].toChar()
                    block[3] = c4
                    state.left = (c1.code shl 16) + c2.code
                    state.right = (c3.code shl 16) + c4.code
                    // The key order is changed before the rounds and changed again after them,
                    // around every block.
                    BlockCipherState.swapKeyOrder(workKeys)
                    // Sixteen Feistel-style rounds: the left half is XORed with that round's key,
                    // passed through mix and the cached method, and the halves then swap.
                    for (round in 0 until 16) {
                        cipherState = (cipherStep + 75) % 128
                        state.left = state.left xor workKeys[round]
                        val mixed = BlockCipherState.mix(state.left)
                        val next = try {
                            var method = MethodCache.get(87033342)
                            if (method == null) {
                                val c = (-16777216 - Color.rgb(0, 0, 0)).toChar()
                                val a = 44 - (android.os.Process.myPid() shr 22)
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val b = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 2958
                                val first: Byte = 0
                                val second = first
                                val any = Any::class.java
                                method = MethodCache.load(
                                    c, a, b, -1146570617, false,
                                    decodeName(first.toInt(), second.toShort(), second.toShort()),
                                    arrayOf<Class<*>>(any, Int::class.java, any, any)
                                )
                            }
                            (method as Method).invoke(null, state, mixed, state, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        state.left = state.right
                        state.right = next
                    }
                    // After the rounds the halves are swapped back, and workKeys[16] and
                    // workKeys[17] are XORed into the right and left halves.
                    val left = state.left
                    val right = state.right
                    state.left = right
                    state.right = left
                    val newRight = left xor workKeys[16]
                    state.right = newRight
                    val newLeft = right xor workKeys[17]
                    state.left = newLeft
                    block[0] = (newLeft ushr 16).toChar()
                    block[1] = newLeft.toChar()
                    block[2] = (newRight ushr 16).toChar()
                    block[3] = newRight.toChar()
                    BlockCipherState.swapKeyOrder(workKeys)
                    // Output goes to chars at twice the state index, four characters per block.
                    val blockIndex = state.index
                    chars[blockIndex * 2] = block[0]
                    chars[blockIndex * 2 + 1] = block[1]
                    chars[blockIndex * 2 + 2] = block[2]
                    chars[blockIndex * 2 + 3] = block[3]
                    try {
                        var method = MethodCache.get(-1638091051)
                        if (method == null) {
                            val c = (21446 - View.getDefaultSize(0, 0)).toChar()
                            val a = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 46
                            val b = KeyEvent.normalizeMetaState(0) + 2912
                            val first: Byte = 0
                            val second = (first + 2).toByte()
                            val any = Any::class.java
                            method = MethodCache.load(
                                c, a, b, 549718956, false,
                                decodeName(first.toInt(), second.toShort(), (second - 2).toShort()),
                                arrayOf<Class<*>>(any, any)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // chars holds two characters per input int, and only the first length of them are
                // kept; for example, 4 ints give 8 characters, and a length of 7 keeps the first
                // 7.
                out[0] = String(chars, 0, length)
            }

            fun initTables() {
                decodeTable = byteArrayOf()
                decodeSeed = 41
            }
        }
    }

    /**
     * Turns a finished report into an ANALYSIS_FINISHED event and a list of serialized payloads
     * sent through the callback's sink.
     */
    private class ResultHandler(
        private val runner: AnalysisRunner,
        private val callback: AnalysisCallback,
    ) : (AnalysisReport) -> Unit {

        private fun handle(result: AnalysisReport) {
            AnalysisRunner.statusReporter(runner)
                .AnalysisRequest(clearActionVideos.setAnalyses.ANALYSIS_FINISHED, clearActionVideos.AnalysisRequestInitParameters(result = result))
            // The callback must be a ChannelCallback; any other type fails here with
            // ClassCastException after the finished event has already been sent.
            val channel = callback as ChannelCallback
            val outcomes: List<AnalysisResult> = result.results
            // A report without results sends no payload list at all, not even an empty one.
            if (!outcomes.isEmpty()) {
                val expanded = ArrayList<AnalysisResult>()
                for (outcome in outcomes) {
                    val items = outcome.mediaResults
                    val split: List<AnalysisResult>
                    // A QUALITY result with media items becomes one result per item, each a copy
                    // with a single-item list: 3 items give 3 payloads. Other results pass through
                    // unchanged.
                    if (items != null && !items.isEmpty() && outcome.type == Category.QUALITY) {
                        val mediaResults: Iterable<MediaAnalysis> = outcome.mediaResults
                        split = mediaResults.map { item ->
                            AnalysisResult(
                                outcome.status, outcome.type, outcome.mode, listOf(item), outcome.confidence,
                                outcome.identifier, outcome.details, outcome.params, outcome.error, outcome.extras
                            )
                        }
                    } else {
                        split = listOf(outcome)
                    }
                    expanded.addAll(split)
                }
                val payloads = expanded.map { outcome ->
                    val folderId = result.folderId
                    val type = outcome.type
                    // A null type gives -1, and only mapped indices 1, 2 and 3 have a type name;
                    // any other index throws RuntimeException naming the type and stops the whole
                    // send.
                    val typeIndex = if (type == null) -1 else AnalysisTypeMapping.`$SwitchMap$F5$AnalysisType`[type.ordinal]
                    val typeName: String
                    if (typeIndex != 1) {
                        if (typeIndex != 2) {
                            if (typeIndex != 3) {
                                val prefix = StringDecryptor.decode("")
                                val message = StringBuilder(prefix).append(type).toString()
                                throw RuntimeException(message)
                            }
                            typeName = StringDecryptor.decode("")
                        } else {
                            typeName = StringDecryptor.decode("")
                        }
                    } else {
                        typeName = StringDecryptor.decode("")
                    }
                    val status = outcome.status
                    val error = outcome.error
                    var message: String? = null
                    val code: Int?
                    if (error != null) {
                        var step = LabelledValue.stateC
                        val next = step + 5
                        LabelledValue.stateD = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        step += 59
                        LabelledValue.stateD = step % 128
                        if (step % 2 == 0) {
                            59 / 0
                        }
                        code = error.code
                    } else {
                        code = null
                    }
                    val sameError = outcome.error
                    if (sameError != null) {
                        var step = LabelledValue.stateC
                        val next = step + 117
                        LabelledValue.stateD = next % 128
                        if (next % 2 == 0) {
                            44 / 0
                        }
                        step += 9
                        LabelledValue.stateD = step % 128
                        if (step % 2 == 0) {
                            80 / 0
                        }
                        message = sameError.message
                    }
                    val mode = outcome.mode
                    val confidence = outcome.confidence
                    // Every payload of a report carries its folder id and the final argument true.
                    ResultPayload(folderId, typeName, status, code, message, mode, confidence, true)
                }
                // Each payload is serialized separately, and the list is cast to ResultSink for a
                // single send.
                val serialized = payloads.map { it.serialize() }
                (channel.sink as ResultSink).send(serialized)
            }
        }

        /**
         * Handles one report per call; nothing is cached between reports.
         */
        override fun invoke(result: AnalysisReport) {
            handle(result)
        }
    }

    /**
     * Reports a LivenessException to the status listener and sends a one-element failure payload
     * list through the callback's sink.
     */
    private class ErrorHandler(
        private val runner: AnalysisRunner,
        private val callback: AnalysisCallback,
    ) : (LivenessException) -> Unit {

        private fun handle(error: LivenessException) {
            // Slot 0 is the status reporter, slot 1 the composed text, slot 4 the value 6, and the
            // other slots are null.
            val args = arrayOfNulls<Any>(6)
            args[0] = AnalysisRunner.statusReporter(runner)
            val prefixKey = intArrayOf()
            val prefixOut = arrayOfNulls<Any>(1)
            decryptText(true, "", prefixKey, prefixOut)
            val prefix = (prefixOut[0] as java.lang.String).intern()
            val message = error.message
            val suffixKey = intArrayOf()
            val suffixOut = arrayOfNulls<Any>(1)
            decryptText(false, "", suffixKey, suffixOut)
            // The text is the decrypted prefix, the exception message, the decrypted suffix and
            // the full stack trace, in that order.
            args[1] = prefix + message + (suffixOut[0] as java.lang.String).intern() + error.stackTraceToString()
            args[2] = null
            args[3] = null
            args[4] = 6
            args[5] = null
            StatusListener.dispatch(args, 2036099233, -2036099230, 6)
            val channel = callback as ChannelCallback
            // The failure payload carries only the exception's code and message, with the final
            // argument false, unlike result payloads.
            val payloads = listOf(ResultPayload(null, null, null, error.errorCode, error.message, null, null, false))
            val serialized = payloads.map { it.serialize() }
            (channel.sink as ResultSink).send(serialized)
            flowStep = (flowState + 103) % 128
        }

        /**
         * Between calls flowStep stays odd and flowState even (see the companion), so parity is 0
         * and next is odd: neither guarded branch runs.
         */
        override fun invoke(error: LivenessException) {
            val i = flowStep + 85
            flowState = i % 128
            val parity = i % 2
            handle(error)
            if (parity != 0) {
                throw NullPointerException()
            }
            val next = flowState + 37
            flowStep = next % 128
            if (next % 2 == 0) {
                94 / 0
            }
        }

        /**
         * Parity rule as in AnalysisJob: flowState = flowStep + 85 and flowStep = flowState + 103
         * or + 37, all modulo 128, so starting from 0 and 1 flowState is always even and flowStep
         * always odd.
         */
        companion object {
            private var decodeTable: ByteArray? = null
            private var decodeSeed = 0
            private var cipherState = 0
            private var cipherStep = 0
            private var flowState = 0
            private var flowStep = 0
            private var cipherTable: CharArray? = null

            init {
                initTables()
                cipherState = 0
                cipherStep = 1
                flowState = 0
                flowStep = 1
                cipherTable = charArrayOf()
            }

            /**
             * Builds count * 3 + 1 bytes. The first is start + 108, and each next one subtracts
             * the table entry at offset + 5 and onward. The bytes are read as ISO-8859-1, and with
             * count 0 the table is not read.
             */
            private fun decodeName(offset: Short, count: Int, start: Byte): String {
                var index = offset + 4
                val table = decodeTable
                var value = start + 108
                val length = count * 3 + 1
                val bytes = ByteArray(length)
                var position: Int
                if (table == null) {
                    value = -value + length
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    index++
                    val next = position + 1
                    bytes[position] = value.toByte()
                    if (next == length) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    value = -table!![index] + value
                    position = next
                }
            }

            /**
             * key holds start, length, shift, rotation and a fifth value in slots 0 to 4; mask,
             * when given, selects per character which of two cached methods decodes it.
             */
            private fun decryptText(reverse: Boolean, mask: String?, key: IntArray, out: Array<Any?>) {
                val flags = mask?.toByteArray(charset(StringDecryptor.decode("")))
                val state = CharCipherState()
                val start = key[0]
                val length = key[1]
                val shift = key[2]
                val rotation = key[3]
                // Each character of cipherTable is mapped through one cached method before use;
                // the key's start and length then pick a slice from it.
                var table = cipherTable
                val empty = StringDecryptor.decode("")
                if (table != null) {
                    cipherStep = (cipherState + 37) % 128
                    val size = table.size
                    val decodedTable = CharArray(size)
                    for (i in 0 until size) {
                        val c = table[i]
                        decodedTable[i] = try {
                            var method = MethodCache.get(1445849887)
                            if (method == null) {
                                method = MethodCache.load(
                                    TextUtils.getOffsetAfter(empty, 0).toChar(),
                                    41 - TextUtils.indexOf(empty, empty, 0, 0),
                                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 399, -390769050, false,
                                    StringDecryptor.decode(""),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = decodedTable
                }
                // Copies length characters from the decoded table starting at key[0]; a slice past
                // the table end fails in System.arraycopy.
                var chars = CharArray(length)
                System.arraycopy(table!!, start, chars, 0, length)
                if (flags != null) {
                    val result = CharArray(length)
                    state.index = 0
                    var previous = '\u0000'
                    while (true) {
                        val position = state.index
                        if (position >= length) {
                            chars = result
                            break
                        }
                        // A flag byte of 1 picks the first method, and any other value picks the
                        // second; both take the character and the previously decoded one.
                        if (flags[position] == 1.toByte()) {
                            cipherStep = (cipherState + 73) % 128
                            val c = chars[position]
                            result[position] = try {
                                var method = MethodCache.get(2035842753)
                                if (method == null) {
                                    val a = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                                    val b = (ViewConfiguration.getTouchSlop() shr 8) + 38
                                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                    val d = currentThreadTimeMillis.compareTo(-1L) + 1179
                                    val first: Byte = -1
                                    val second = (first + 1).toByte()
                                    val name = decodeName(first.toShort(), second.toInt(), (second + 2).toByte())
                                    method = MethodCache.load(
                                        a, b, d, -943668296, false, name,
                                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                    )
                                }
                                (method as Method).invoke(null, c.code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            val c = chars[position]
                            result[position] = try {
                                var method = MethodCache.get(-2024277565)
                                if (method == null) {
                                    val a = (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                                    val b = 40 - KeyEvent.getModifierMetaStateMask().toByte()
                                    val d = Color.alpha(0) + 3775
                                    val first: Byte = -1
                                    val second = (first + 1).toByte()
                                    val name = decodeName(first.toShort(), second.toInt(), (second + 1).toByte())
                                    method = MethodCache.load(
                                        a, b, d, 969884858, false, name,
                                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                    )
                                }
                                (method as Method).invoke(null, c.code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        // Each decoded character feeds the next one, so changing one output
                        // changes every character after it.
                        previous = result[state.index]
                        try {
                            var method = MethodCache.get(-1002648423)
                            if (method == null) {
                                val a = (TextUtils.indexOf(empty, '0', 0, 0) + 47486).toChar()
                                val b = 36 - (ViewConfiguration.getLongPressTimeout() shr 16)
                                val d = KeyEvent.getModifierMetaStateMask().toByte() + 985
                                val first: Byte = -1
                                val second = (first + 1).toByte()
                                val any = Any::class.java
                                method = MethodCache.load(
                                    a, b, d, 2057597408, false,
                                    decodeName(first.toShort(), second.toInt(), second),
                                    arrayOf<Class<*>>(any, any)
                                )
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                var position: Int
                // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab",
                // because split is 3, copy[2..5) moves to the front and copy[0..2) to the end.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    position = 0
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                } else {
                    position = 0
                }
                // Reversal is applied after the rotation, so the two steps do not commute.
                if (reverse) {
                    val reversed = CharArray(length)
                    while (true) {
                        state.index = position
                        position = state.index
                        if (position >= length) {
                            break
                        }
                        reversed[position] = chars[length - position - 1]
                        position++
                    }
                    chars = reversed
                }
                // cipherState is written only below, as (cipherState + 166) % 128, which from 0
                // stays even; next is therefore odd, and each character is lowered by key[2] while
                // the index advances by one.
                if (shift > 0) {
                    state.index = 0
                    while (true) {
                        val current = state.index
                        if (current >= length) {
                            break
                        }
                        val next = cipherState + 41
                        val step = next % 128
                        cipherStep = step
                        if (next % 2 == 0) {
                            chars[current] = (chars[current].code + key[4]).toChar()
                            state.index = current ushr 1
                        } else {
                            chars[current] = (chars[current].code - key[2]).toChar()
                            state.index = current + 1
                        }
                        cipherState = (step + 125) % 128
                    }
                }
                out[0] = String(chars)
            }

            /**
             * Resets only the table and seed; the counters are set by the init block after this
             * call.
             */
            fun initTables() {
                decodeTable = byteArrayOf()
                decodeSeed = 98
            }
        }
    }

    /**
     * Holds the shared counters and the static accessors and dispatcher through which AnalysisJob
     * reaches the runner's private parts.
     */
    companion object {
        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0
        private var cipherTable: CharArray? = null
        private var cipherOffset = 0
        private var cipherState = 0
        private var cipherStep = 0
        private var flowState = 0
        // Started at 0 (the class has no initialiser), which made analyze throw on every call: a slip, started at 1.
        private var flowStep = 1

        @Deprecated("")
        private lateinit var legacyName: String

        // The run's accessors of its parts (written from its calls).

        /** Checks the task before it runs: each analysis must have media. */
        @JvmStatic
        fun prepareTask(runner: AnalysisRunner, task: AnalysisTask) {
            ItemChecker().checkAll(task.analyses)
        }

        /**
         * Returns the StatusListener given to the constructor; start, finished and error events
         * all go through it.
         */
        @JvmStatic
        fun statusReporter(runner: AnalysisRunner): StatusListener = runner.config

        /** What the start event tells of the request: each analysis' type and mode. */
        @JvmStatic
        fun requestInfo(runner: AnalysisRunner, task: AnalysisTask): String =
            task.analyses.joinToString { "${it.getSource()} ${it.getMode()}" }

        /**
         * Gives the ImagePath whose isAvailable result decides whether uploading may proceed.
         */
        @JvmStatic
        fun metadataOf(runner: AnalysisRunner): ImagePath = runner.metadataProvider

        /**
         * Delegates to the lazily built processor, so the first local run constructs
         * AnalysisProcessor.
         */
        @JvmStatic
        fun runAnalyses(
            runner: AnalysisRunner,
            onProgress: (ProgressStage) -> Unit,
            analyses: List<ProviderRequest>,
        ): List<AnalysisResult> = runner.processor.buildLocalResults(onProgress, analyses)

        /**
         * Returns the folder id paired with the uploaded items, in the order that execute
         * destructures them.
         */
        @JvmStatic
        suspend fun uploadMedia(
            runner: AnalysisRunner,
            media: List<MediaSource>,
            metadata: Map<String, String>,
            folderId: String?,
            onProgress: (ProgressStage) -> Unit,
        ): Pair<String, List<MediaItem>> = runner.repository.uploadMediaToFolder(media, metadata, folderId, onProgress)

        /**
         * The result maps keys to the requests they were created for; awaitResults consumes it
         * unchanged.
         */
        @JvmStatic
        suspend fun requestAnalyses(
            runner: AnalysisRunner,
            analyses: List<ProviderRequest>,
            folderId: String,
            uploaded: List<MediaItem>,
        ): Map<String?, ProviderRequest> = runner.processor.createAnalyses(analyses, folderId, uploaded)

        /**
         * Generic types are erased, so the cast to non-null keys performs no runtime check on the
         * map.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        suspend fun awaitResults(
            runner: AnalysisRunner,
            folderId: String,
            analyses: Map<String?, ProviderRequest>,
            uploaded: List<MediaItem>,
        ): List<AnalysisResult> =
            runner.processor.pollAnalysisResults(folderId, analyses as Map<String, ProviderRequest>, uploaded)

        /**
         * Deletes the given media through the repository; execute passes the task's whole media
         * set.
         */
        @JvmStatic
        fun releaseMedia(runner: AnalysisRunner, media: Set<MediaSource>) {
            runner.repository.deleteFiles(media)
        }

        /**
         * The run's dispatcher (written from its calls). Route = first + second: 0 collects the media to keep for
         * results, a suspend call (args: runner, results, the pending media, the continuation); 1 the media of the
         * given analyses with those derived from them (args: runner, analyses).
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun invokeIndirect(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // Both routes read slot 0 as the runner, so a wrong value there fails the cast before
            // any route runs.
            val runner = args[0] as AnalysisRunner
            // The route is the sum of the two ints: -1725266308 and 1725266308 give 0, and
            // 874114254 and -874114253 give 1; salt does not choose the route.
            return when (first + second) {
                0 -> {
                    val results = args[1] as List<AnalysisResult>
                    val pending = args[2] as MutableSet<MediaSource>
                    val collect: suspend () -> List<MediaSource> = { runner.repository.collectMedia(results, pending) }
                    // Starts collectMedia directly on the caller's continuation, returning either
                    // its list or COROUTINE_SUSPENDED; the caller must pass this value straight
                    // back from its suspend point.
                    collect.startCoroutineUninterceptedOrReturn(args[3] as Continuation<List<MediaSource>>)
                }
                // Route 1 forwards the processor and the analyses list to
                // AnalysisProcessor.dispatch with its own route values and the same salt.
                1 -> AnalysisProcessor.dispatch(arrayOf(runner.processor, args[1]), 1, 0, salt)
                else -> throw IllegalArgumentException("route ${first + second}")
            }
        }
    }
}
