package com.zenmebex.liveness.sdk.network

import J6.l_2
import J6.p_2
import Y6.e_2
import analysis.Analysis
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
import com.zenmebex.internal.AnalysisInfo
import com.zenmebex.internal.ApiServiceFactory
import com.zenmebex.internal.BlockCipherState
import com.zenmebex.internal.CharCipherState
import com.zenmebex.internal.ConfigValidator
import com.zenmebex.internal.ErrorResponse
import com.zenmebex.internal.FolderInfo
import com.zenmebex.internal.FolderResponse
import com.zenmebex.internal.MediaInfo
import com.zenmebex.internal.MediaSigner
import com.zenmebex.internal.MethodCache
import com.zenmebex.internal.PayloadEncoder
import com.zenmebex.internal.ProgressRequestBody
import com.zenmebex.internal.SdkState
import com.zenmebex.internal.ServerType
import com.zenmebex.internal.ServiceApi
import com.zenmebex.internal.ServiceProvider
import com.zenmebex.internal.SessionState
import com.zenmebex.internal.SingleRequest
import com.zenmebex.internal.StatusReporter
import com.zenmebex.internal.gson
import com.zenmebex.internal.launchRequest
import com.zenmebex.internal.mediaName
import com.zenmebex.internal.toTimestamp
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import com.zenmebex.liveness.sdk.core.model.Media
import com.zenmebex.liveness.sdk.core.model.VideoMedia
import com.zenmebex.liveness.sdk.customization.ABFlags
import com.zenmebex.liveness.sdk.customization.LivenessSettings
import com.zenmebex.liveness.sdk.exceptions.ServiceUnavailableException
import com.zenmebex.liveness.sdk.network.model.AnalysesResponse
import com.zenmebex.liveness.sdk.network.model.FolderRequest
import java.lang.reflect.Method
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import okhttp3.MultipartBody
import okhttp3.RequestBody
import request.RequestCallback
import request.RequestIds
import request.RequestJob
import retrofit2.HttpException
import app.security.StringDecoder

class AnalysisNetworkService(

    @JvmField val settings: LivenessSettings,

    @JvmField val dispatcherProvider: e_2,

    /**
     * Status listener
     */
    @JvmField val statusListener: StatusReporter,

    /**
     * Record settings
     */
    @JvmField val recordSettings: ABFlagsRecordSettings,

    @JvmField val version: SdkState,
) {
    @JvmField val analysesService: ServiceProvider
    @JvmField val analysesServiceFallback: ServiceProvider
    @JvmField val metaData: ApiServiceFactory
    @JvmField val resultFactory: PayloadEncoder
    @JvmField val singleRequest: SingleRequest
    @JvmField val validator: ConfigValidator

    init {
        validator = ConfigValidator(NativeLibWrapper, version)
        metaData = ApiServiceFactory
        resultFactory = PayloadEncoder()
        singleRequest = SingleRequest(
            validator = validator, resultFactory = resultFactory
        )

        analysesService = ServiceProvider.create(
            validator = validator,
            defaultPath = ServerType.MAIN,
            metaData = metaData,
            statusListener = statusListener,
            dispatcherProvider = dispatcherProvider,
        )

        analysesServiceFallback = ServiceProvider.create(
            validator = validator,
            defaultPath = ServerType.ALTERNATIVE,
            metaData = metaData,
            statusListener = statusListener,
            dispatcherProvider = dispatcherProvider,
        )
    }

    suspend fun sendFolderRequest(folderId: String, request: FolderRequest): Any? {
        val api = requireService()
        return api.postFolderRequest(folderId, request)
    }

    suspend fun sendDeviceMeta(extraParams: Map<String, String>?): Any? {
        val remote = !settings.isLocalMode()
        val json = gson().toJsonTree(recordSettings.createPayload(remote)).asJsonObject
        val params = json.get(
            decodedInts(intArrayOf(), (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16)
        ) as JsonObject?
        if (params != null && extraParams != null) {
            for ((key, value) in extraParams) {
                params.addProperty(key, value)
            }
        }
        val body = json.toString()
        val api = requireService()
        val empty = StringDecoder.decode("")
        val partName = decodedChars(
            4 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0), "", false,
            TextUtils.indexOf(empty, '0') + 189,
            7 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        )
        val part = MultipartBody.Part.createFormData(partName, null, wrap(RequestBody.create(null, body)))
        return api.uploadMeta(part)
    }

    suspend fun updateAbFlags() {
        val baseUrl = validator.baseUrl
        val api = if (baseUrl != null) metaData.create(baseUrl, statusListener, emptyList()) else null
        var flags = fetchAbFlags(api)
        if (flags == null) {
            flags = fetchAbFlags(analysesService.getService())
        }
        version.setAbFlags(flags)
        settings.applyAbFlags(flags)
    }

    // Errors are reported to the status listener and yield null
    private suspend fun fetchAbFlags(api: ServiceApi?): ABFlags? {
        val result = runCatching { api?.getAbFlags() }
        val error = result.exceptionOrNull()
        if (error != null) {
            statusListener.report(
                decodedInts(intArrayOf(), 45 - (ViewConfiguration.getLongPressTimeout() shr 16)) +
                    error.stackTraceToString()
            )
        }
        return result.getOrNull()
    }

    suspend fun getAvailableService(): ServiceApi {
        val fallback = analysesServiceFallback.getService()
        if (fallback != null) {
            return fallback
        }
        return analysesService.getService() ?: throw ServiceUnavailableException()
    }

    suspend fun loadFolder(folderId: String): Any? {
        val api = requireService()
        return api.getFolder(folderId)
    }

    suspend fun loadAnalyses(folderId: String): Any? {
        val api = requireService()
        return api.fetchAnalyses(folderId)
    }

    suspend fun uploadFolder(
        analyses: List<Analysis>,
        extraParams: Map<String, Any?>?,
        listener: l_2,
    ): List<AnalysesResponse>? {
        val empty = StringDecoder.decode("")
        // each file is sent once, even when several analyses use it
        val medias = analyses.flatMap { it.medias }.distinctBy { it.file.name }
        val json = buildFolderJson(this, medias, analyses, extraParams).toString()
        val attempts = Ref.IntRef()
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val metaName = decodedChars(
            4 - KeyEvent.getDeadChar(0, 0), "", false,
            187 - TextUtils.lastIndexOf(empty, '0'),
            7 - (Process.myTid() shr 22)
        )
        builder.addPart(MultipartBody.Part.createFormData(metaName, null, wrap(RequestBody.create(null, json))))
        medias.forEachIndexed { position, media ->
            val file = media.file
            builder.addPart(
                MultipartBody.Part.createFormData(
                    file.name, file.name,
                    wrap(ProgressRequestBody(file.readBytes(), FolderUploadProgress(listener, media, position, medias, attempts)))
                )
            )
        }
        val body = builder.build()
        var response: FolderResponse?
        do {
            attempts.element++
            val result = runCatching { requireService().uploadFolder(body) }
            val error = result.exceptionOrNull()
            if (error != null) {
                val attempt = attempts.element
                settings.connectionSettings.retryCount
                handleRetry(attempt, 2, error)
            }
            response = result.getOrNull()
            if (response != null) {
                break
            }
            settings.connectionSettings
            delay(0L)
            val attempt = attempts.element
            settings.connectionSettings.retryCount
        } while (attempt < 2)
        return response?.analyses
    }

    fun isServiceAvailable(): Boolean {
        return analysesService.isAvailable()
    }

    suspend fun requireService(): ServiceApi {
        return analysesService.getService() ?: throw ServiceUnavailableException()
    }

    fun execute(call: ApiCall, type: ServerType, callback: RequestCallback): RequestJob {
        val provider = when (type) {
            ServerType.MAIN -> analysesService
            ServerType.ALTERNATIVE -> analysesServiceFallback
        }
        return launchRequest(
            dispatcherProvider,
            ServiceCallBlock(provider, call, null),
            callback,
            fallback = ServiceFallbackBlock(type, this, null),
        )
    }

    suspend fun uploadMedia(
        folderId: String,
        media: Media,
        index: Int?,
        listener: p_2,
    ): AnalysesResponse? {
        val attempts = Ref.IntRef()
        val bytes = media.file.readBytes()
        val json = buildFolderJson(this, listOf(media), index = index)
        var responses: List<AnalysesResponse>?
        do {
            attempts.element++
            val result = runCatching {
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
                settings.connectionSettings.retryCount
                handleRetry(attempt, 2, error)
            }
            responses = result.getOrNull()
            if (responses != null) {
                break
            }
            settings.connectionSettings
            delay(0L)
            val attempt = attempts.element
            settings.connectionSettings.retryCount
        } while (attempt < 2)
        return responses?.first()
    }

    companion object {
        @JvmField
        val BYTE_TABLE: ByteArray = byteArrayOf()

        @JvmField
        val KEY_MASK: Int = 25

        @JvmField
        val CHAR_KEY: Int = 1463744914

        @JvmField
        val BLOCK_KEYS: IntArray = intArrayOf()

        // Decodes a string from BYTE_TABLE; every byte is read as one character
        @JvmStatic
        fun decodeBytes(seed: Byte, start: Short, size: Short): String {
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
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        // Calls a cached method; the cause of a failed invocation is rethrown
        private inline fun <T> invokeCached(call: () -> T): T {
            try {
                return call()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Decodes an encoded string with a shift, rotation and optional reversal; the result goes to out[0]
        @JvmStatic
        fun decodeChars(rotation: Int, encoded: String, reverse: Boolean, offset: Int, length: Int, out: Array<Any?>) {
            val source = encoded.toCharArray()
            val state = CharCipherState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                state.current = source[position]
                val shifted = (offset + state.current.code).toChar()
                chars[position] = shifted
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
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val position = state.index
                    reversed[position] = chars[length - position - 1]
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
            return service.updateAbFlags()
        }

        // Decodes an int-packed string with the round keys of BLOCK_KEYS; the result goes to out[0]
        @JvmStatic
        fun decodeInts(input: IntArray, length: Int, out: Array<Any?>) {
            val state = BlockCipherState()
            val block = CharArray(4)
            val chars = CharArray(input.size * 2)
            var keys = BLOCK_KEYS
            val empty = StringDecoder.decode("")
            val transformed = IntArray(keys.size)
            for (i in keys.indices) {
                val key = keys[i]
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
            while (state.index < input.size) {
                val position = state.index
                val first = input[position]
                block[0] = (first shr 16).toChar()
                block[1] = first.toChar()
                val second = input[position + 1]
                block[2] = (second shr 16).toChar()
                block[3] = second.toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockCipherState.swapKeys(roundKeys)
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
                val previousLeft = state.left
                val previousRight = state.right
                state.left = previousRight
                state.right = previousLeft
                val newRight = previousLeft xor roundKeys[16]
                state.right = newRight
                val newLeft = previousRight xor roundKeys[17]
                state.left = newLeft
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
            out[0] = String(chars, 0, length)
        }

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

        @JvmStatic
        fun buildFolderJson(
            service: AnalysisNetworkService,
            medias: List<Media>,
            analyses: List<Analysis>? = null,
            extraParams: Map<String, Any?>? = null,
            index: Int? = null,
        ): JsonObject {
            val deviceInfo = service.recordSettings.getDeviceInfo()
            val remote = !service.settings.isLocalMode()
            val payload = service.recordSettings.createPayload(remote)
            val mediaTags = mapOf(*medias.map { it.file.name to collectTags(it) }.toTypedArray())
            val mediaMeta = mapOf(*medias.mapIndexed { position, media ->
                val name = media.file.name
                val meta = media.meta
                val key = decodedInts(intArrayOf(-822661273, 1287828592), -16777213 - Color.rgb(0, 0, 0))
                val mediaIndex = index ?: position
                val requestId = RequestIds.next()
                val info = buildMediaInfo(service, media, deviceInfo, remote, requestId, mediaIndex)
                name to (meta + mapOf(key to info))
            }.toTypedArray())
            val analysisInfos = analyses?.map { analysis ->
                AnalysisInfo(analysis.type, analysis.medias.map { it.file.name }, analysis.params)
            }
            val request = payload.copy(mediaTags = mediaTags, mediaMeta = mediaMeta, analyses = analysisInfos)
            val json = gson().toJsonTree(request).asJsonObject
            val params = json.get(decodedInts(intArrayOf(), 16 - Gravity.getAbsoluteGravity(0, 0))) as JsonObject?
            if (params != null) {
                extraParams?.forEach { (key, value) ->
                    params.add(key, gson().toJsonTree(value))
                }
            }
            return json
        }

        private fun buildMediaInfo(
            service: AnalysisNetworkService,
            media: Media,
            deviceInfo: FolderInfo.Meta.Device,
            remote: Boolean,
            requestId: String?,
            index: Int,
        ): String? {
            val name = media.name ?: mediaName(media.file)
            val timestamp = media.timestamp ?: toTimestamp(Date())
            var extras = media.extras
            val signature = runCatching {
                if (index != 0) {
                    extras = emptyList()
                }
                MediaSigner.sign(name, timestamp, extras, SessionState.value().toString(), index)
            }.getOrNull()
            val tags = collectTags(media)
            val meta = media.meta
            val score = media.score
            val info = MediaInfo(name, timestamp, tags, remote, deviceInfo, requestId, meta, signature, score)
            return service.resultFactory.encode(gson().toJson(info))
        }

        @JvmStatic
        fun collectTags(media: Media): List<String> {
            val actionTag = media.action?.tag
            val tags = (if (actionTag != null) listOf(actionTag) else emptyList()) + media.tags
            val first = decodedInts(intArrayOf(), Process.getGidForName(StringDecoder.decode("")) + 13)
            val second = decodedChars(
                2 - ExpandableListView.getPackedPositionChild(0L), "", false,
                190 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                20 - ((Process.getThreadPriority(0) + 20) shr 6)
            )
            val videoTags = listOf(first, second)
            var extra: List<String>? = null
            if (media is VideoMedia) {
                extra = videoTags
            }
            return tags + (extra ?: emptyList())
        }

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
                        val errorBody = error.response()?.errorBody()
                        val response = if (errorBody != null) {
                            gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        } else {
                            null
                        }
                        val code = error.code()
                        if (code == 400 && response?.errorCode == 3) {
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

        @JvmStatic
        fun wrap(body: RequestBody): RequestBodyWrapper {
            return RequestBodyWrapper(body)
        }
    }
}
