/*
 * Sends liveness media and their metadata to an analysis backend through Retrofit services and
 * OkHttp multipart bodies, and reads folders and analyses back. Two FrameQualityController
 * instances serve the main server and the alternative server. requireService, which most calls
 * use, waits only for the main one, while getAvailableService tries the alternative first. The
 * upload paths build a JSON metadata part with buildFolderJson and add file parts that report
 * progress. They repeat the request in a do-while loop, and handleRetry decides whether each
 * exception is swallowed for another attempt or rethrown. Field names and part names are produced
 * at run time by decodeChars and decodeInts, whose per-character steps call methods that
 * MethodCache looks up and that are invoked reflectively.
 */
package com.zenmebex.liveness.sdk.network

import app.security.StringDecryptor
import app.analysis.ProviderRequest
import app.liveness2.CancelHandle
import app.liveness2.ResultListener
import app.validation.ResultEvent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.JsonObject
import com.zenmebex.internal.ABFlagsRecordSettings
import com.zenmebex.internal.AnalysisTask
import com.zenmebex.internal.OzAbstractMedia
import com.zenmebex.internal.ApiService
import com.zenmebex.internal.BlockCipherState
import com.zenmebex.internal.CharCipherState
import com.zenmebex.internal.ConfigValidator
import com.zenmebex.internal.ErrorResponse
import com.zenmebex.internal.FolderDetails
import com.zenmebex.internal.FrameQualityController
import com.zenmebex.internal.InstantFolderResponse
import com.zenmebex.internal.MediaInfo
import com.zenmebex.internal.MediaSigner
import com.zenmebex.internal.MethodCache
import com.zenmebex.internal.PayloadEncoder
import com.zenmebex.internal.ProgressRequestBody
import com.zenmebex.internal.PrefsStore
import com.zenmebex.internal.RequestIds
import com.zenmebex.internal.RequestPayload
import com.zenmebex.internal.ServerType
import com.zenmebex.internal.SingleRequest
import com.zenmebex.internal.StatusListener
import com.zenmebex.internal.setMetaData
import com.zenmebex.internal.setTextAlpha
import com.zenmebex.internal.launchRequest
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import com.zenmebex.liveness.sdk.core.model.LivenessRecord
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.customization.ABFlags
import com.zenmebex.liveness.sdk.customization.SessionConfig
import com.zenmebex.liveness.sdk.exceptions.ServiceUnavailableException
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse
import com.zenmebex.liveness.sdk.network.model.AnalysisBatch
import com.zenmebex.liveness.sdk.network.model.FolderInfo
import com.zenmebex.liveness.sdk.network.model.Media
import java.lang.reflect.Method
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException

/**
 * Implements ApiClient on top of two controllers that init builds from the same validator,
 * metadata factory, status listener and coroutine scope. settings supplies the local-mode switch
 * and the retry count, and receives A/B flags. recordSettings supplies the base request payload
 * and device info. version is handed to the validator and stores fetched flags.
 */
class AnalysisNetworkService(

    @JvmField val settings: SessionConfig,

    @JvmField val dispatcherProvider: CoroutineScope,

    /**
     * Status listener
     */
    @JvmField val statusListener: StatusListener,

    /**
     * Record settings
     */
    @JvmField val recordSettings: ABFlagsRecordSettings,

    @JvmField val version: PrefsStore,
) : ApiClient {
    /**
     * Controller for ServerType.MAIN. requireService, isServiceAvailable and the A/B-flag fallback
     * use only this one.
     */
    @JvmField val analysesService: FrameQualityController
    /**
     * Controller for ServerType.ALTERNATIVE. getAvailableService asks it first, and execute uses
     * it when the type is ALTERNATIVE.
     */
    @JvmField val analysesServiceFallback: FrameQualityController
    /**
     * Shared with both controllers, and used directly in updateAbFlags to build an ApiService for
     * an explicit base URL.
     */
    @JvmField val metaData: setMetaData
    /**
     * Encodes each serialized MediaInfo in buildMediaInfo before it goes into the per-file
     * metadata map.
     */
    @JvmField val resultFactory: PayloadEncoder
    @JvmField val singleRequest: SingleRequest
    /**
     * Built from NativeLibWrapper and the PrefsStore. Its baseUrl drives the first A/B-flag
     * request.
     */
    @JvmField val validator: ConfigValidator
    /** The SDK's log store, which the log writer fills and the log upload empties. */
    private val logStore = OzAbstractMedia()

    /**
     * Order matters here. The validator must exist before singleRequest and both controllers,
     * which all take it, and resultFactory must exist before singleRequest. The two create calls
     * differ only in defaultPath.
     */
    init {
        validator = ConfigValidator(NativeLibWrapper, version)
        metaData = setMetaData
        resultFactory = PayloadEncoder()
        singleRequest = SingleRequest(
            validator = validator, resultFactory = resultFactory
        )

        analysesService = FrameQualityController.create(
            validator = validator,
            defaultPath = ServerType.MAIN,
            metaData = metaData,
            statusListener = statusListener,
            dispatcherProvider = dispatcherProvider,
        )

        analysesServiceFallback = FrameQualityController.create(
            validator = validator,
            defaultPath = ServerType.ALTERNATIVE,
            metaData = metaData,
            statusListener = statusListener,
            dispatcherProvider = dispatcherProvider,
        )
    }

    /**
     * Posts the batch to the given folder through the main service. It throws
     * ServiceUnavailableException when that service yields none.
     */
    override suspend fun sendFolderRequest(folderId: String, request: AnalysisBatch): List<AnalysesResponse> {
        val api = requireService()
        return api.createAnalyses(folderId, request)
    }

    /**
     * Serializes the base payload for the current mode and merges extraParams as string properties
     * into the nested object found under a decoded key. It then posts the whole JSON as one form
     * part to createFolder. When either the nested object or extraParams is null, the payload is
     * sent unchanged.
     */
    override suspend fun sendDeviceMeta(extraParams: Map<String, String>?): FolderInfo {
        val remote = !settings.isLocalMode()
        val json = setTextAlpha.AnalysisRequest().toJsonTree(recordSettings.getHintozRelease(remote)).asJsonObject
        val params = json.get(
            decodedInts(intArrayOf(), (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16)
        ) as JsonObject?
        if (params != null && extraParams != null) {
            // addProperty replaces a member of the same name, so an extra parameter overrides any
            // value the payload already had.
            for ((key, value) in extraParams) {
                params.addProperty(key, value)
            }
        }
        val body = json.toString()
        val api = requireService()
        val empty = StringDecryptor.decode("")
        val partName = decodedChars(
            4 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0), "", false,
            TextUtils.indexOf(empty, '0') + 189,
            7 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        )
        // The part has no file name, so it is sent as a plain form field, and its body has no
        // media type.
        val part = MultipartBody.Part.createFormData(partName, null, wrap(RequestBody.create(null, body)))
        return api.createFolder(part)
    }

    /**
     * Tries the flags endpoint at validator.baseUrl first. If that URL is null, the call throws or
     * it returns null, it asks the main controller's service instead. The result is still null
     * when both attempts fail, and it is stored in version and then applied to settings in that
     * order.
     */
    suspend fun updateAbFlags() {
        val baseUrl = validator.baseUrl
        val api = if (baseUrl != null) metaData.create(baseUrl, statusListener, emptyList()) else null
        var flags = fetchAbFlags(api)
        if (flags == null) {
            flags = fetchAbFlags(analysesService.awaitAnnotations())
        }
        version.putFlags(flags)
        settings.applyFlags(flags)
    }

    // Errors are reported to the status listener and yield null
    private suspend fun fetchAbFlags(api: ApiService?): ABFlags? {
        // A null api short-circuits to a successful null, so only a thrown exception is reported.
        val result = runCatching { api?.getAbTestingConfigs() }
        val error = result.exceptionOrNull()
        if (error != null) {
            // The report is a decoded prefix followed by the full stack trace.
            statusListener.report(
                decodedInts(intArrayOf(), 45 - (ViewConfiguration.getLongPressTimeout() shr 16)) +
                    error.stackTraceToString()
            )
        }
        return result.getOrNull()
    }

    /**
     * Unlike requireService, this prefers the alternative controller and falls back to the main
     * one. It throws ServiceUnavailableException only when neither yields a service.
     */
    suspend fun getAvailableService(): ApiService {
        val fallback = analysesServiceFallback.awaitAnnotations()
        if (fallback != null) {
            return fallback
        }
        return analysesService.awaitAnnotations() ?: throw ServiceUnavailableException()
    }

    /**
     * Reads the folder through the main service only.
     */
    override suspend fun loadFolder(folderId: String): FolderDetails {
        val api = requireService()
        return api.getFolder(folderId)
    }

    /**
     * Reads the folder's analyses through the main service only.
     */
    override suspend fun loadAnalyses(folderId: String): List<AnalysesResponse> {
        val api = requireService()
        return api.getFolderAnalyses(folderId)
    }

    /**
     * Uploads all media of all analyses in one instant-folder request and returns the analyses of
     * the response. It returns null when the service gave no response within the allowed attempts
     * and no error was rethrown.
     */
    override suspend fun uploadFolder(
        analyses: List<ProviderRequest>,
        extraParams: Map<String, Any?>?,
        listener: (ResultEvent) -> Unit,
    ): List<AnalysesResponse>? {
        val empty = StringDecryptor.decode("")
        // each file is sent once, even when several analyses use it
        @Suppress("UNCHECKED_CAST")
        val medias = analyses.flatMap { it.getItems() as List<MediaSource> }.distinctBy { it.file.name }
        // The metadata is built from the deduplicated media but keeps the full analyses, whose
        // file-name lists refer to these parts.
        val json = buildFolderJson(this, medias, analyses, extraParams).toString()
        // One counter object is shared by the loop and every progress callback, so the callbacks
        // can see which attempt is running.
        val attempts = Ref.IntRef()
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val metaName = decodedChars(
            4 - KeyEvent.getDeadChar(0, 0), "", false,
            187 - TextUtils.lastIndexOf(empty, '0'),
            7 - (Process.myTid() shr 22)
        )
        // The metadata part is added before any file part.
        builder.addPart(MultipartBody.Part.createFormData(metaName, null, wrap(RequestBody.create(null, json))))
        medias.forEachIndexed { position, media ->
            val file = media.file
            // Each file is read fully into memory. Its callback receives the media, its position
            // and a copy of the whole deduplicated list.
            builder.addPart(
                MultipartBody.Part.createFormData(
                    file.name, file.name,
                    wrap(ProgressRequestBody(file.readBytes(), IndexedCallback(listener, media, position, ArrayList(medias), attempts)))
                )
            )
        }
        // The body is built once and reused by every attempt.
        val body = builder.build()
        var response: InstantFolderResponse?
        do {
            // The counter starts at 1, so with retryCount 3 the loop makes at most attempts 1, 2
            // and 3.
            attempts.element++
            val result = runCatching { requireService().createInstantFolder(body) }
            val error = result.exceptionOrNull()
            if (error != null) {
                val attempt = attempts.element
                val maxAttempts = settings.connectionSettings.retryCount
                // handleRetry returns only for a retryable error on a non-final attempt; otherwise
                // the error propagates out of uploadFolder. With retryCount 3, a timeout on
                // attempt 2 lets the loop continue, while the same timeout on attempt 3 is
                // rethrown.
                handleRetry(attempt, maxAttempts, error)
            }
            response = result.getOrNull()
            if (response != null) {
                break
            }
            settings.connectionSettings
            delay(0L)
            // The loop ends once attempt reaches retryCount. With retryCount 0 or 1 only one
            // attempt is made, and any error in it is rethrown because attempt 1 is not below the
            // limit.
            val attempt = attempts.element
            val maxAttempts = settings.connectionSettings.retryCount
        } while (attempt < maxAttempts)
        return response?.analyses
    }

    /**
     * Returns the field itself rather than a snapshot.
     */
    fun fetchAnalysisResult(): OzAbstractMedia = logStore

    /**
     * Reports on the main controller only; the alternative is not consulted.
     */
    override fun isServiceAvailable(): Boolean {
        return analysesService.hasAnnotations()
    }

    /**
     * Suspends until the main controller yields its service, and turns a null result into
     * ServiceUnavailableException.
     */
    suspend fun requireService(): ApiService {
        return analysesService.awaitAnnotations() ?: throw ServiceUnavailableException()
    }

    /**
     * Runs analyzeSource on the controller chosen by type, in this service's scope, and delivers
     * the result to callback. The handle returned comes from launchRequest. A RequestStateMachine
     * for the same type and this service is passed as the fallback block.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(call: ServerConfig?, type: ServerType, callback: ResultListener?): CancelHandle {
        val provider = when (type) {
            ServerType.MAIN -> analysesService
            ServerType.ALTERNATIVE -> analysesServiceFallback
        }
        return launchRequest(
            dispatcherProvider,
            { provider.analyzeSource(call) },
            callback,
            fallback = RequestStateMachine(type, this, null) as suspend () -> Unit,
        )
    }

    /**
     * Uploads one media file to an existing folder with retries and returns the first Media of the
     * response, or null when no attempt produced a response. first() throws NoSuchElementException
     * if the response list is empty.
     */
    override suspend fun uploadMedia(
        folderId: String,
        media: MediaSource,
        index: Int?,
        listener: (Int, Int) -> Unit,
    ): Media? {
        val attempts = Ref.IntRef()
        // The file bytes and the metadata are prepared once, before the loop, while the parts are
        // rebuilt on each attempt.
        val bytes = media.file.readBytes()
        // Passing index makes the metadata record that index instead of 0, which is the single
        // media's position in its one-element list.
        val json = buildFolderJson(this, listOf(media), index = index)
        var responses: List<Media>?
        do {
            attempts.element++
            val result = runCatching {
                // Because the service is resolved inside runCatching, a
                // ServiceUnavailableException also goes through handleRetry, which rethrows it as
                // an unexpected exception.
                val api = requireService()
                val filePart = MultipartBody.Part.createFormData(
                    media.file.name, media.file.name,
                    wrap(ProgressRequestBody(bytes, MediaUploadProgress(listener, attempts)))
                )
                val metaName = decodedChars(
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 4, "", false,
                    ExpandableListView.getPackedPositionGroup(0L) + 188,
                    View.getDefaultSize(0, 0) + 7
                )
                val metaPart = MultipartBody.Part.createFormData(
                    metaName, null, wrap(RequestBody.create(null, json.toString()))
                )
                api.uploadMedia(folderId, filePart, metaPart)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                val attempt = attempts.element
                val maxAttempts = settings.connectionSettings.retryCount
                // Same rule as in uploadFolder: a retryable error on a non-final attempt lets the
                // loop run again, and anything else leaves this method.
                handleRetry(attempt, maxAttempts, error)
            }
            responses = result.getOrNull()
            if (responses != null) {
                break
            }
            settings.connectionSettings
            delay(0L)
            // With retryCount 2, at most attempts 1 and 2 run. A null response on attempt 2 ends
            // the loop and returns null.
            val attempt = attempts.element
            val maxAttempts = settings.connectionSettings.retryCount
        } while (attempt < maxAttempts)
        return responses?.first()
    }

    companion object {
        /**
         * Table of deltas for decodeBytes. Each byte read is added to the running value.
         */
        @JvmField
        val BYTE_TABLE: ByteArray = byteArrayOf()

        // Opaque counters of the continuations of this class' functions
        @JvmField
        var flowState: Int = 0

        @JvmField
        var flowSeed: Int = 1

        /**
         * Masked with 0x2f or with 7 to give the seeds passed to decodeBytes.
         */
        @JvmField
        val KEY_MASK: Int = 25

        /**
         * Passed with each shifted character to the reflective character step in decodeChars.
         */
        @JvmField
        val CHAR_KEY: Int = 1463744914

        /**
         * Round keys for decodeInts. The 16 rounds read entries 0 to 15 and the final step reads
         * entries 16 and 17, so at least 18 are needed.
         */
        @JvmField
        val BLOCK_KEYS: IntArray = intArrayOf()

        // Decodes a string from BYTE_TABLE; every byte is read as one character
        @JvmStatic
        fun decodeBytes(seed: Byte, start: Short, size: Short): String {
            // Produces size * 4 + 1 bytes. The first byte is seed + 102, and each following byte
            // adds the next table byte to the running value. Reading starts at table index start +
            // 5, because position is incremented before each read. For size 2 this gives 9 bytes
            // from 8 table entries.
            var position = start + 4
            val last = size * 4
            var value = seed + 102
            val bytes = ByteArray(last + 1)
            val table = BYTE_TABLE
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    return hibyteString(bytes)
                }
                index++
                value += table[position]
            }
        }

        private fun hibyteString(bytes: ByteArray): String {
            // Masking with 0xff maps each byte to a char in U+0000..U+00FF instead of
            // sign-extending negative bytes.
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        // Calls a cached method; the cause of a failed invocation is rethrown
        private inline fun <T> invokeCached(call: () -> T): T {
            // Method.invoke wraps the callee's exception in InvocationTargetException. Unwrapping
            // the cause lets callers see the original exception type.
            try {
                return call()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Decodes an encoded string with a shift, rotation and optional reversal; the result goes to out[0]
        @JvmStatic
        fun decodeChars(rotation: Int, encoded: String, reverse: Boolean, offset: Int, length: Int, out: Array<Any?>) {
            // Each of the first length characters of encoded is shifted by offset and then
            // replaced by the reflective step's result, so encoded must have at least length
            // characters.
            val source = encoded.toCharArray()
            val state = CharCipherState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                state.current = source[position]
                val shifted = (offset + state.current.code).toChar()
                chars[position] = shifted
                // The cached method receives the shifted code and CHAR_KEY and returns the final
                // character. It is loaded on first use and then found by its id.
                chars[position] = invokeCached {
                    val method = MethodCache.get(-1173746958) ?: run {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val minVolume = AudioTrack.getMinVolume()
                        MethodCache.load(
                            (31981 - fraction.compareTo(0.0f)).toChar(),
                            42 - minVolume.compareTo(0.0f),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1336,
                            76724107, false,
                            decodeBytes(5, -1, 0),
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, shifted.code, CHAR_KEY)
                } as Char
                // Nothing else in the loop changes state.index, so this call must advance it or
                // the loop does not end.
                invokeCached {
                    val method = MethodCache.get(-1931793624) ?: MethodCache.load(
                        (1025 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                        41 - Color.argb(0, 0, 0, 0),
                        Drawable.resolveOpacity(0, 0) + 3041,
                        843290193, false,
                        decodeBytes((KEY_MASK and 0x2f).toByte(), -1, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, state, state)
                }
            }
            // This is a left rotation: with length 5 and rotation 2, the chars abcde become cdeab.
            // rotation must not exceed length, or arraycopy throws.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so with both set, abcde becomes cdeab and then baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val position = state.index
                    reversed[position] = chars[length - position - 1]
                    // As in the first loop, this cached call is what moves state.index forward.
                    invokeCached {
                        val method = MethodCache.get(-1931793624) ?: MethodCache.load(
                            (Gravity.getAbsoluteGravity(0, 0) + 1025).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 41,
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3041,
                            843290193, false,
                            decodeBytes((KEY_MASK and 0x2f).toByte(), -1, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, state, state)
                    }
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        @JvmStatic
        suspend fun refreshAbFlags(service: AnalysisNetworkService) {
            // Static entry point that delegates to updateAbFlags.
            return service.updateAbFlags()
        }

        /** Route = first + second: 0 sends the device meta (args: the service, the extra params, the continuation). */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? = when (first + second) {
            // Starts sendDeviceMeta on the caller's continuation without a dispatcher hop. The
            // return value is either the FolderInfo or the suspended marker, in which case the
            // value is later delivered to that continuation.
            0 -> {
                val service = args[0] as AnalysisNetworkService
                @Suppress("UNCHECKED_CAST")
                val extraParams = args[1] as Map<String, String>?
                @Suppress("UNCHECKED_CAST")
                (suspend { service.sendDeviceMeta(extraParams) }).startCoroutineUninterceptedOrReturn(
                    args[2] as Continuation<FolderInfo>
                )
            }
            else -> throw IllegalArgumentException("route ${first + second}")
        }

        // Decodes an int-packed string with the round keys of BLOCK_KEYS; the result goes to out[0]
        @JvmStatic
        fun decodeInts(input: IntArray, length: Int, out: Array<Any?>) {
            // Treats input as pairs of ints. Each pair is a 64-bit block of four 16-bit chars, and
            // each block yields four output chars. input needs an even size, and the result is cut
            // to length.
            val state = BlockCipherState()
            val block = CharArray(4)
            val chars = CharArray(input.size * 2)
            var keys = BLOCK_KEYS
            val empty = StringDecryptor.decode("")
            val transformed = IntArray(keys.size)
            for (i in keys.indices) {
                val key = keys[i]
                // Each key is passed through the same cached single-int method.
                transformed[i] = invokeCached {
                    val method = MethodCache.get(-1334966654) ?: run {
                        val seed = (KEY_MASK and 7).toByte()
                        val start = (-seed).toByte()
                        MethodCache.load(
                            (Gravity.getAbsoluteGravity(0, 0) + 3079).toChar(),
                            AndroidCharacter.getMirror('0').code - 7,
                            Process.getGidForName(empty) + 944,
                            251051003, false,
                            decodeBytes(seed, start.toShort(), (start + 1).toByte().toShort()),
                            arrayOf<Class<*>>(Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, key)
                } as Int
            }
            // roundKeys takes its size from the key count and its values from the second pass,
            // once keys has been replaced by rekeyed.
            val roundKeys = IntArray(transformed.size)
            val rekeyed = IntArray(keys.size)
            for (i in keys.indices) {
                val key = keys[i]
                rekeyed[i] = invokeCached {
                    val method = MethodCache.get(-1334966654) ?: run {
                        val seed = (KEY_MASK and 7).toByte()
                        val start = (-seed).toByte()
                        MethodCache.load(
                            ((ViewConfiguration.getScrollBarSize() shr 8) + 3079).toChar(),
                            Color.alpha(0) + 41,
                            943 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
                            251051003, false,
                            decodeBytes(seed, start.toShort(), (start + 1).toByte().toShort()),
                            arrayOf<Class<*>>(Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, key)
                } as Int
            }
            keys = rekeyed
            System.arraycopy(keys, 0, roundKeys, 0, transformed.size)
            state.index = 0
            // state.index is advanced only by the cached call at the end of each block. The output
            // offset index * 2 fills chars without gaps only when that call steps by 2, which also
            // keeps input[position + 1] in range.
            while (state.index < input.size) {
                val position = state.index
                val first = input[position]
                // The high and low 16 bits of each int become two chars, and the halves are
                // rebuilt from them, so each half equals its original int.
                block[0] = (first shr 16).toChar()
                block[1] = first.toChar()
                val second = input[position + 1]
                block[2] = (second shr 16).toChar()
                block[3] = second.toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // swapKeys is applied before the rounds and again after the block.
                BlockCipherState.swapKeys(roundKeys)
                // There are 16 Feistel-style rounds. In each, the left half is xored with that
                // round's key and mixed, the cached method derives the new right half from the
                // state and the mixed value, and the old right half becomes the new left.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipherState.mix(state.left)
                    val next = invokeCached {
                        val method = MethodCache.get(87033342) ?: MethodCache.load(
                            View.getDefaultSize(0, 0).toChar(),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 44,
                            TextUtils.lastIndexOf(empty, '0', 0) + 2959,
                            -1146570617, false,
                            decodeBytes(2, -1, 0),
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, state, mixed, state, state)
                    } as Int
                    state.left = state.right
                    state.right = next
                }
                // After the rounds the halves are swapped and xored with round keys 16 and 17 to
                // give the output block.
                val previousLeft = state.left
                val previousRight = state.right
                state.left = previousRight
                state.right = previousLeft
                val newRight = previousLeft xor roundKeys[16]
                state.right = newRight
                val newLeft = previousRight xor roundKeys[17]
                state.left = newLeft
                // ushr keeps the high chars free of sign bits, and toChar keeps the low 16 bits.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                BlockCipherState.swapKeys(roundKeys)
                val target = state.index * 2
                chars[target] = block[0]
                chars[target + 1] = block[1]
                chars[target + 2] = block[2]
                chars[target + 3] = block[3]
                invokeCached {
                    val method = MethodCache.get(-1638091051) ?: MethodCache.load(
                        (SystemClock.currentThreadTimeMillis().compareTo(-1L) + 21445).toChar(),
                        KeyEvent.normalizeMetaState(0) + 46,
                        Color.green(0) + 2912,
                        549718956, false,
                        decodeBytes(0, -1, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, state, state)
                }
            }
            // The output holds input.size * 2 chars, so a length larger than that makes the String
            // constructor throw.
            out[0] = String(chars, 0, length)
        }

        /**
         * Interning returns one shared instance per decoded text, so repeated decodes of the same
         * name yield the same object.
         */
        private fun decodedChars(rotation: Int, encoded: String, reverse: Boolean, offset: Int, length: Int): String {
            val out = arrayOfNulls<Any>(1)
            decodeChars(rotation, encoded, reverse, offset, length, out)
            return (out[0] as String).intern()
        }

        private fun decodedInts(input: IntArray, length: Int): String {
            val out = arrayOfNulls<Any>(1)
            decodeInts(input, length, out)
            return (out[0] as String).intern()
        }

        /**
         * Builds the request JSON shared by both upload paths. It is the base payload for the
         * current mode, plus per-file tags and per-file metadata and, when given, the analyses and
         * the extra parameters.
         */
        @JvmStatic
        fun buildFolderJson(
            service: AnalysisNetworkService,
            medias: List<MediaSource>,
            analyses: List<ProviderRequest>? = null,
            extraParams: Map<String, Any?>? = null,
            index: Int? = null,
        ): JsonObject {
            val deviceInfo = service.recordSettings.getDeviceInfo()
            val remote = !service.settings.isLocalMode()
            val payload = service.recordSettings.getHintozRelease(remote)
            // Keys are file names; with duplicate names, mapOf keeps the later entry.
            val mediaTags = mapOf(*medias.map { it.file.name to collectTags(it) }.toTypedArray())
            val mediaMeta = mapOf(*medias.mapIndexed { position, media ->
                val name = media.file.name
                val meta = media.store
                // Each file's metadata is its own store map plus one entry, under a decoded key,
                // holding the encoded MediaInfo. That entry overrides a same-named key from the
                // store.
                val key = decodedInts(intArrayOf(-822661273, 1287828592), -16777213 - Color.rgb(0, 0, 0))
                // index overrides the list position; uploadMedia passes its own index here.
                val mediaIndex = index ?: position
                // A fresh request id is taken for each media, so two calls produce different ids.
                val requestId = RequestIds.next()
                val info = buildMediaInfo(service, media, deviceInfo, remote, requestId, mediaIndex)
                name to (meta + mapOf(key to info))
            }.toTypedArray())
            // Each analysis becomes an AnalysisTask that names its media by file name, matching
            // the names of the file parts.
            val analysisInfos = analyses?.map { analysis ->
                @Suppress("UNCHECKED_CAST")
                AnalysisTask(analysis.getSource(), (analysis.getItems() as List<MediaSource>).map { it.file.name }, analysis.getExtras() as Map<String, Any?>)
            }
            val request = payload.copy(mediaTags = mediaTags, mediaMeta = mediaMeta, analyses = analysisInfos)
            val json = setTextAlpha.AnalysisRequest().toJsonTree(request).asJsonObject
            val params = json.get(decodedInts(intArrayOf(), 16 - Gravity.getAbsoluteGravity(0, 0))) as JsonObject?
            if (params != null) {
                // Unlike in sendDeviceMeta, values may be of any type and are serialized to JSON
                // trees. A key already present is replaced.
                extraParams?.forEach { (key, value) ->
                    params.add(key, setTextAlpha.AnalysisRequest().toJsonTree(value))
                }
            }
            return json
        }

        private fun buildMediaInfo(
            service: AnalysisNetworkService,
            media: MediaSource,
            deviceInfo: RequestPayload.Metadata.DeviceInfo,
            remote: Boolean,
            requestId: String?,
            index: Int,
        ): String? {
            // The name falls back to the file name, and the timestamp falls back to the current
            // time in milliseconds when duration is null.
            val name = media.name ?: media.file.name
            val timestamp = media.duration ?: Date().time
            var extras = media.items
            val signature = runCatching {
                // Only the media at index 0 is signed with its items; the others are signed with
                // an empty list. Any exception from signing leaves signature null instead of
                // failing the upload.
                if (index != 0) {
                    extras = emptyList()
                }
                MediaSigner.sign(name, timestamp, extras, service.statusListener.getAnalyses(), index)
            }.getOrNull()
            val tags = collectTags(media)
            val meta = media.store
            val score = media.cachedSize
            val info = MediaInfo(name, timestamp, tags, remote, deviceInfo, requestId, meta, signature, score)
            // The MediaInfo is serialized to JSON and then encoded by resultFactory, giving the
            // string stored in the per-file metadata.
            return service.resultFactory.encode(setTextAlpha.AnalysisRequest().toJson(info))
        }

        @JvmStatic
        fun collectTags(media: MediaSource): List<String> {
            // Tags come in this order: the LivenessRecord's action tag if it has one, then
            // defaultState, then two decoded tags added only for a LivenessRecord. For example, a
            // LivenessRecord with a tag and a defaultState of two entries yields five tags, while
            // any other media yields only its defaultState.
            val actionTag = (media as? LivenessRecord)?.tag
            val tags = (if (actionTag != null) listOf(actionTag) else emptyList()) + media.defaultState
            val first = decodedInts(intArrayOf(), Process.getGidForName(StringDecryptor.decode("")) + 13)
            val second = decodedChars(
                2 - ExpandableListView.getPackedPositionChild(0L), "", false,
                190 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                20 - ((Process.getThreadPriority(0) + 20) shr 6)
            )
            val videoTags = listOf(first, second)
            var extra: List<String>? = null
            if (media is LivenessRecord) {
                extra = videoTags
            }
            return tags + (extra ?: emptyList())
        }

        /**
         * Decides the outcome of each failed attempt: returning lets the caller's loop try again,
         * and throwing ends it. Attempts are counted from 1, so an attempt equal to maxAttempts is
         * the last one.
         */
        @JvmStatic
        fun handleRetry(attempt: Int, maxAttempts: Int, error: Throwable) {
            if (attempt >= maxAttempts) {
                // last attempt
                throw error
            } else {
                when (error) {
                    is SocketTimeoutException,
                    is UnknownHostException,
                    is TimeoutException -> {
                        // network failure: the caller may try again
                    }

                    is HttpException -> {
                        // The error body is parsed as ErrorResponse only when present, and
                        // string() consumes it.
                        val errorBody = error.response()?.errorBody()
                        val response = if (errorBody != null) {
                            setTextAlpha.AnalysisRequest().fromJson(errorBody.string(), ErrorResponse::class.java)
                        } else {
                            null
                        }
                        val code = error.code()
                        // A 400 with error code 3 is final, and so are any code below 300 and a
                        // 401. Other codes are retried: a 503 or 404 on attempt 1 of 3 returns and
                        // the loop repeats, while a 401 is thrown at once.
                        if (code == 400 && response?.getErrorCode() == 3) {
                            throw error
                        }
                        if (code < 300 || code == 401) {
                            throw error
                        }
                    }

                    else -> {
                        // unexpected exception
                        throw error
                    }
                }
            }
        }

        /**
         * Every multipart body built in this class goes through this wrapper.
         */
        @JvmStatic
        fun wrap(body: RequestBody): RequestBody {
            return DelegatingRequestBody(body)
        }
    }
}
