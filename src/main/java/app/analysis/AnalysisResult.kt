/*
 * Holds one liveness-analysis outcome as an immutable record that Gson can read and write under
 * snake_case keys and that Android can pass between components as a Parcelable. The secondary
 * constructor builds an on-device result from a ProviderRequest, with buildMedia turning each of
 * its items into a MediaAnalysis entry. equals, hashCode, toString and writeToParcel all walk the
 * properties in declaration order, and writeToParcel fixes the field order that ReportCreator must
 * read back. The companion object holds static state set once at class load, and all instances
 * share it: the key table read by lookupName, the state used by the two decoders that toString
 * calls for its field labels, and counters that most methods update as a side effect. Helper
 * methods inside the decoders are fetched through MethodLookup, which is asked first for a cached
 * Method by numeric id and resolves one by a name from lookupName only when that returns null.
 */
package app.analysis

import android.graphics.Color
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import com.zenmebex.internal.AnalysisRequestAnalysisStatus
import com.zenmebex.internal.CharCursor
import com.zenmebex.internal.MethodLookup
import com.zenmebex.liveness.sdk.core.model.MediaSource
import java.lang.reflect.Method
import java.util.LinkedHashMap

/**
 * Each SerializedName maps a Kotlin property to its JSON key, so the two names can differ, as with
 * resultMedia and result_media. The nullable properties default to null, so callers of the primary
 * constructor may leave them out.
 */
class AnalysisResult(
    @field:SerializedName(value = "resolution")
    val resolution: Resolution,
    @field:SerializedName(value = "type")
    val type: Category,
    @field:SerializedName(value = "mode")
    val mode: CameraFacing,
    @field:SerializedName(value = "result_media")
    val resultMedia: List<MediaAnalysis>,
    @field:SerializedName(value = "confidence_score")
    val confidenceScore: Float? = null,
    @field:SerializedName(value = "analysis")
    val analysis: ProviderRequest? = null,
    @field:SerializedName(value = "analysis_id")
    val analysisId: String? = null,
    @field:SerializedName(value = "params")
    val params: Map<String, Any?>? = null,
    @field:SerializedName(value = "error")
    val error: LabelledValue? = null,
    @field:SerializedName(value = "server_raw_response")
    val serverRawResponse: String? = null
): Parcelable {
    /**
     * The init block runs once when the class loads, and no instance is involved. Every value here
     * is therefore shared by all AnalysisResult objects and by any thread that calls into them.
     */
    companion object {
        // Key material for the reflective method-name builder
        @JvmField
        var LegacyPlayerUpdater: ByteArray? = null
        /**
         * Only the low three bits are used, as nameSeed in decodeTable. With 106 (binary 1101010),
         * lookupBase and 7 gives 2, so that nameSeed is 2 and nameOffset is 0.
         */
        @JvmField
        var lookupBase = 0

        // State of the string decoders
        @JvmField
        var values = 0L
        /**
         * decodeTable copies this table and maps the copy character by character, then indexes the
         * copy with the input bytes, so the static array itself is never changed.
         */
        @JvmField
        var staticFacingMap: CharArray? = null
        /**
         * Not used directly: decodeTable passes it to a reflectively resolved method and uses that
         * method's Int result as the shift amount.
         */
        @JvmField
        var shiftSeed = 0
        /**
         * decodeTable goes past its shift step only when decodeEnabled is true and throws
         * NullPointerException otherwise, whatever this flag holds. initializeImgErrorTxt sets
         * both flags to true.
         */
        @JvmField
        var altDecodeEnabled = false
        @JvmField
        var decodeEnabled = false

        // Control-flow counters
        @JvmField
        var ICustomGradientStop = 0
        /**
         * Each update takes a result modulo 128, so these counters stay in 0..127. Several methods
         * branch on whether an intermediate sum is even or odd.
         */
        @JvmField
        var invoke = 0
        @JvmField
        var flowCounter = 0
        @JvmField
        var InvalidOffscreenTexture = 0

        /**
         * Required by the Parcelable contract. It is assigned in init and must read fields in
         * exactly the order that writeToParcel writes them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnalysisResult>

        /**
         * The order matters: the key table and decoder state must be in place before anything
         * calls lookupName, decodeXor or decodeTable. The counters start at 0 and 1, and the last
         * line leaves flowCounter at (1 + 39) % 128 = 40.
         */
        init {
            initializeToolbars()
            ICustomGradientStop = 0
            invoke = 1
            flowCounter = 0
            InvalidOffscreenTexture = 1
            initializeImgErrorTxt()
            CREATOR = ReportCreator()
            flowCounter = (InvalidOffscreenTexture + 39) % 128
        }

        @JvmStatic
        fun initializeToolbars() {
            // lookupName reads this array as a running-sum table. With no entries, only names one
            // byte long can be built without indexing it.
            LegacyPlayerUpdater = byteArrayOf()
            lookupBase = 106
        }

        @JvmStatic
        fun initializeImgErrorTxt() {
            // decodeXor XORs this value with a fixed constant to form the key applied to every
            // transformed character.
            values = -6931596965581796542L
            staticFacingMap = charArrayOf()
            shiftSeed = 285397457
            altDecodeEnabled = true
            decodeEnabled = true
        }

        /** Builds the name of a reflectively resolved method from the key table. */
        @JvmStatic
        fun lookupName(valueSeed: Byte, startSeed: Short, lengthSeed: Int): String {
            // The three seeds set the first byte, the table start and the name length. Length is 1
            // - 2 * lengthSeed, so lengthSeed must be 0 or negative for the array size to be
            // positive. Trace with all seeds 0: value is 121, position is 3, length is 1, one byte
            // is written and the method returns before it reads the table.
            var value = 121 - valueSeed
            var position = 3 - startSeed * 2
            val length = 1 - lengthSeed * 2
            val bytes = ByteArray(length)
            val table = LegacyPlayerUpdater
            var index = 0
            // With no table, the first byte becomes length + position instead of 121 - valueSeed.
            if (table == null) {
                value = length + position
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (++index == length) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned code, so the
                    // name has exactly length characters.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each following byte is the previous value plus the next table entry. The table
                // is read from index startSeed-derived position + 1 onward.
                value += table!![position]
            }
        }

        /** Decodes a string whose characters are transformed reflectively and XOR-ed with the key. */
        @JvmStatic
        fun decodeXor(encoded: String, seed: Int, out: Array<Any?>) {
            val empty = StringDecryptor.getDecryptedString("")
            invoke = (ICustomGradientStop + 45) % 128
            ICustomGradientStop = (invoke + 83) % 128
            val chars = encoded.toCharArray()
            // status carries the seed in code and serves as the loop cursor in count. Both
            // resolved helpers receive it, so the loop depends on the advance method raising
            // count.
            val status = AnalysisRequestAnalysisStatus()
            status.code = seed
            val length = chars.size
            val decoded = LongArray(length)
            status.count = 0
            try {
                while (status.count < chars.size) {
                    val position = status.count
                    val current = chars[position]
                    // A non-null find result is reused as is. Otherwise resolve builds the Method
                    // from the computed arguments, a name from lookupName and the listed parameter
                    // types.
                    var transform = MethodLookup.find(148762173)
                    if (transform == null) {
                        val nameSeed: Byte = 0
                        transform = MethodLookup.resolve(
                            Color.argb(0, 0, 0, 0).toChar(),
                            16777260 + Color.rgb(0, 0, 0),
                            (KeyEvent.getMaxKeyCode() shr 16) + 2958,
                            -1236970684,
                            false,
                            lookupName(nameSeed, nameSeed.toShort(), nameSeed.toInt()),
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    // The call is static (null receiver). It receives the character code and the
                    // shared status, and its boxed result must be a Long or the cast throws.
                    val longValue = (transform as Method).invoke(null, current.code, status, status) as Long
                    // The same key is applied at every position, so what varies per character
                    // comes only from the transform method and the status it reads.
                    decoded[position] = longValue xor (values xor 0x53731348bbf2de4bL)
                    var advance = MethodLookup.find(1789918835)
                    if (advance == null) {
                        val nameSeed: Byte = 1
                        val nameOffset = (nameSeed - 1).toByte()
                        advance = MethodLookup.resolve(
                            (TextUtils.indexOf(empty, '0', 0) + 7520).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 44,
                            TextUtils.getTrimmedLength(empty) + 2192,
                            -734575862,
                            false,
                            lookupName(nameSeed, nameOffset.toShort(), nameOffset.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, status, status)
                }
                // The second pass restarts the cursor at 0 and, like the first, depends on the
                // advance method to end the loop.
                val result = CharArray(length)
                status.count = 0
                invoke = (ICustomGradientStop + 39) % 128
                while (status.count < chars.size) {
                    val position = status.count
                    // toInt().toChar() keeps only the low 16 bits of each decoded Long.
                    result[position] = decoded[position].toInt().toChar()
                    var advance = MethodLookup.find(1789918835)
                    if (advance == null) {
                        val nameSeed: Byte = 1
                        val nameOffset = (nameSeed - 1).toByte()
                        advance = MethodLookup.resolve(
                            (7519 - Color.green(0)).toChar(),
                            43 - (ViewConfiguration.getTapTimeout() shr 16),
                            2192 - View.resolveSize(0, 0),
                            -734575862,
                            false,
                            lookupName(nameSeed, nameOffset.toShort(), nameOffset.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, status, status)
                }
                // The result is returned through the first slot of the caller's array, so out must
                // have at least one element.
                out[0] = String(result)
            } catch (e: Throwable) {
                // Method.invoke wraps an exception thrown inside the called method in
                // InvocationTargetException. Rethrowing its cause lets callers see the original
                // exception, and an exception without a cause is rethrown unchanged.
                throw e.cause ?: e
            }
        }

        /** Decodes a string by looking its bytes up in the shifted character table. */
        @JvmStatic
        fun decodeTable(encoded: String, seed: Int, out: Array<Any?>) {
            ICustomGradientStop = (invoke + 49) % 128
            // The charset name comes from StringDecryptor, so the byte values that index the table
            // depend on that charset.
            val bytes = encoded.toByteArray(charset(StringDecryptor.getDecryptedString("")))
            val cursor = CharCursor()
            var table = staticFacingMap
            val keys = LegacyPlayerUpdater
            try {
                // The mapped copy replaces the local reference only. Later calls start again from
                // the unmapped staticFacingMap.
                if (table != null) {
                    val size = table.size
                    val mapped = CharArray(size)
                    for (position in 0 until size) {
                        val current = table[position]
                        var mapper = MethodLookup.find(-1971899797)
                        if (mapper == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            mapper = MethodLookup.resolve(
                                (16941 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 42,
                                901 - ((Process.getThreadPriority(0) + 20) shr 6),
                                888114962,
                                false,
                                lookupName((keys!![2] + 1).toByte(), 0, 0),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        mapped[position] = (mapper as Method).invoke(null, current.code) as Char
                    }
                    table = mapped
                }
                val shiftSource = shiftSeed
                var shifter = MethodLookup.find(-114420809)
                val empty = StringDecryptor.getDecryptedString("")
                if (shifter == null) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val timeoutSign = if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1
                    val nameSeed = (lookupBase and 7).toByte()
                    val nameOffset = (nameSeed - 2).toByte()
                    shifter = MethodLookup.resolve(
                        (timeoutSign + 29014).toChar(),
                        88 - Color.red(0),
                        TextUtils.lastIndexOf(empty, '0', 0, 0) + 2061,
                        1203154638,
                        false,
                        lookupName(nameSeed, nameOffset.toShort(), nameOffset.toInt()),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                // The helper turns shiftSeed into the amount applied to every character: an
                // unsigned right shift in the even branch and a subtraction in the odd branch.
                val shift = (shifter as Method).invoke(null, shiftSource) as Int
                if (!decodeEnabled) {
                    if (!altDecodeEnabled) {
                        throw NullPointerException()
                    }
                    throw NullPointerException()
                }
                // cursor plays the role that status plays in decodeXor, and the advance method
                // called at the end of each iteration must raise cursor.index.
                cursor.length = bytes.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val position = cursor.index
                    var end = cursor.length
                    // ICustomGradientStop is not changed inside the loop, so step, and with it the
                    // branch taken, stays the same for the whole call. For example, if invoke is 1
                    // on entry, ICustomGradientStop becomes 50, step is 95 and every character
                    // goes through the odd branch.
                    val step = ICustomGradientStop + 45
                    invoke = step % 128
                    if (step % 2 == 0) {
                        result[position] = (table!![bytes[(end ushr 1) / position] * seed].code ushr shift).toChar()
                        var advance = MethodLookup.find(378187345)
                        if (advance == null) {
                            val nameSeed = keys!!.size.toByte()
                            val nameOffset = (nameSeed - 4).toByte()
                            advance = MethodLookup.resolve(
                                Color.blue(0).toChar(),
                                TextUtils.getOffsetBefore(empty, 0) + 41,
                                2821 - TextUtils.getOffsetBefore(empty, 0),
                                -1475210456,
                                false,
                                lookupName(nameSeed, nameOffset.toShort(), nameOffset.toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, cursor, cursor)
                    } else {
                        // end is reset to cursor.length on each iteration, so this reads
                        // bytes[length - 1 - position] and walks the input backwards. With 5
                        // bytes, position 0 reads bytes[4] and position 1 reads bytes[3]. Each
                        // byte plus seed indexes the table, and shift is subtracted from the
                        // character found there.
                        end--
                        result[position] = (table!![bytes[end - position] + seed].code - shift).toChar()
                        var advance = MethodLookup.find(378187345)
                        if (advance == null) {
                            val nameSeed = keys!!.size.toByte()
                            val nameOffset = (nameSeed - 4).toByte()
                            advance = MethodLookup.resolve(
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 42,
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 2821,
                                -1475210456,
                                false,
                                lookupName(nameSeed, nameOffset.toShort(), nameOffset.toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, cursor, cursor)
                    }
                }
                // As in decodeXor, the decoded text is returned through out[0].
                out[0] = String(result)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Makes one MediaAnalysis per item of sessionConfig. An item's own (passed, score) pair
         * wins, and a null map or missing key falls back to the overall result with a null score.
         * Every entry is marked on-device and takes sessionConfig's source as its category. Each
         * item must be a MediaSource or the cast throws ClassCastException.
         */
        private fun buildMedia(
            result: Boolean,
            sessionConfig: ProviderRequest,
            confidenceMap: Map<MediaSource, Pair<Boolean, Float?>>?
        ): List<MediaAnalysis> =
            sessionConfig.getItems().map { item ->
                val pair = confidenceMap?.get(item) ?: Pair(result, null)
                MediaAnalysis(
                    resolution = if (pair.first) Resolution.SUCCESS else Resolution.FAILURE,
                    category = sessionConfig.getSource(),
                    isOnDevice = true,
                    sourceMedia = MediaItem(source = item as MediaSource),
                    confidenceScore = pair.second
                )
            }
    }

    /**
     * The on-device path leaves analysisId, error and serverRawResponse null, and it sets analysis
     * to the same ProviderRequest the other fields are read from. getExtras() must return a Map,
     * or the cast throws.
     */
    constructor(result: Boolean, sessionConfig: ProviderRequest, confidenceScore: Float?, confidenceMap: LinkedHashMap<MediaSource, Pair<Boolean, Float?>>?) : this(
        resolution = if (result) Resolution.SUCCESS else Resolution.FAILURE,
        type = sessionConfig.getSource(),
        mode = sessionConfig.getMode(),
        resultMedia = buildMedia(result, sessionConfig, confidenceMap),
        confidenceScore = confidenceScore,
        analysis = sessionConfig,
        params = sessionConfig.getExtras() as Map<String, Any?>
    )

    /**
     * Returns 0, the Parcelable value for contents with no special objects such as file
     * descriptors. It also refreshes InvalidOffscreenTexture from flowCounter.
     */
    override fun describeContents(): Int {
        val step = flowCounter + 97
        InvalidOffscreenTexture = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val step = flowCounter + 1
        InvalidOffscreenTexture = step % 128
        if (step % 2 == 0) {
            val trap = 39 / 0
            if (this === other) {
                return true
            }
        } else if (this === other) {
            return true
        }
        // From here the properties are compared in declaration order, and the first difference
        // returns false. confidenceScore is compared as a boxed Float, so NaN equals NaN, while
        // 0.0f and -0.0f differ.
        if (other !is AnalysisResult) {
            return false
        }
        if (resolution != other.resolution) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (mode != other.mode) {
            return false
        }
        if (resultMedia != other.resultMedia) {
            flowCounter = (InvalidOffscreenTexture + 33) % 128
            return false
        }
        if (confidenceScore != other.confidenceScore) {
            return false
        }
        if (analysis != other.analysis) {
            return false
        }
        if (analysisId != other.analysisId) {
            InvalidOffscreenTexture = (flowCounter + 103) % 128
            return false
        }
        if (params != other.params) {
            return false
        }
        // Only when error also matches does serverRawResponse decide the outcome, so true requires
        // every property to be equal.
        if (error == other.error) {
            if (serverRawResponse != other.serverRawResponse) {
                return false
            }
            return true
        }
        InvalidOffscreenTexture = (flowCounter + 23) % 128
        return false
    }

    override fun hashCode(): Int {
        flowCounter = (InvalidOffscreenTexture + 7) % 128
        // Folds every property with multiplier 31, in the same order and over the same fields as
        // equals, so equal objects get equal hashes. A null property adds 0, and the counter
        // updates here do not affect the value.
        var result = resolution.hashCode() * 31
        result = (type.hashCode() + result) * 31
        result = (mode.hashCode() + result) * 31
        result = (resultMedia.hashCode() + result) * 31
        val confidenceHash = if (confidenceScore == null) {
            InvalidOffscreenTexture = (flowCounter + 93) % 128
            0
        } else {
            confidenceScore.hashCode()
        }
        result = (result + confidenceHash) * 31
        result = (result + (analysis?.hashCode() ?: 0)) * 31
        val analysisIdHash = if (analysisId == null) {
            InvalidOffscreenTexture = (flowCounter + 27) % 128
            0
        } else {
            analysisId.hashCode()
        }
        result = (result + analysisIdHash) * 31
        result = (result + (params?.hashCode() ?: 0)) * 31
        result = (result + (error?.hashCode() ?: 0)) * 31
        var rawResponseHash = 0
        if (serverRawResponse == null) {
            flowCounter = (InvalidOffscreenTexture + 85) % 128
        } else {
            rawResponseHash = serverRawResponse.hashCode()
        }
        // The last hash is added without a further multiply by 31, so it ends the fold.
        return result + rawResponseHash
    }

    override fun toString(): String {
        // Each property is appended after a label returned by decodeXor or decodeTable through a
        // one-element array, in declaration order, and ')' closes the text. The seeds mix
        // constants with platform calls, and each label is interned before use.
        val builder = StringBuilder()
        val resolutionLabel = arrayOfNulls<Any>(1)
        decodeXor("", KeyEvent.getModifierMetaStateMask().toByte() + 56360, resolutionLabel)
        builder.append((resolutionLabel[0] as String).intern()).append(resolution)
        val pointLength = PointF.length(0.0f, 0.0f)
        val typeLabel = arrayOfNulls<Any>(1)
        decodeXor("", 45161 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1), typeLabel)
        builder.append((typeLabel[0] as String).intern()).append(type)
        val empty = StringDecryptor.getDecryptedString("")
        val modeLabel = arrayOfNulls<Any>(1)
        decodeTable("", 126 - TextUtils.lastIndexOf(empty, '0'), modeLabel)
        builder.append((modeLabel[0] as String).intern()).append(mode)
        val resultMediaLabel = arrayOfNulls<Any>(1)
        decodeXor("", 10589 - TextUtils.indexOf(empty, empty), resultMediaLabel)
        builder.append((resultMediaLabel[0] as String).intern()).append(resultMedia)
        val confidenceLabel = arrayOfNulls<Any>(1)
        decodeXor("", 32089 - (ViewConfiguration.getEdgeSlop() shr 16), confidenceLabel)
        builder.append((confidenceLabel[0] as String).intern()).append(confidenceScore)
        val analysisLabel = arrayOfNulls<Any>(1)
        decodeTable("", (ViewConfiguration.getFadingEdgeLength() shr 16) + 127, analysisLabel)
        builder.append((analysisLabel[0] as String).intern()).append(analysis)
        val analysisIdLabel = arrayOfNulls<Any>(1)
        decodeTable("", 127 - KeyEvent.normalizeMetaState(0), analysisIdLabel)
        builder.append((analysisIdLabel[0] as String).intern()).append(analysisId)
        val paramsLabel = arrayOfNulls<Any>(1)
        decodeXor("", 32099 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), paramsLabel)
        builder.append((paramsLabel[0] as String).intern()).append(params)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val errorLabel = arrayOfNulls<Any>(1)
        decodeTable("", (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 126, errorLabel)
        builder.append((errorLabel[0] as String).intern()).append(error)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val rawResponseLabel = arrayOfNulls<Any>(1)
        decodeXor("", (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 43968, rawResponseLabel)
        // The final counter update happens after the text is built and has no effect on the
        // returned string.
        val text = builder.append((rawResponseLabel[0] as String).intern()).append(serverRawResponse).append(')').toString()
        flowCounter = (InvalidOffscreenTexture + 63) % 128
        return text
    }

    /**
     * ReportCreator must read fields in this order. Enums are written as their names, the media
     * list as its size followed by each entry, and the nullable score, analysis, params and error
     * as a 0 or 1 flag followed by the value only when the flag is 1. writeString accepts null
     * directly, so analysisId and serverRawResponse need no flag.
     */
    override fun writeToParcel(parcel: Parcel, index: Int) {
        InvalidOffscreenTexture = (flowCounter + 101) % 128
        parcel.writeString(resolution.name)
        parcel.writeString(type.name)
        parcel.writeString(mode.name)
        parcel.writeInt(resultMedia.size)
        // Each MediaAnalysis writes itself with the same flags value, so the reader has to read
        // exactly resultMedia.size entries back.
        resultMedia.forEach { mediaAnalysis ->
            mediaAnalysis.writeToParcel(parcel, index)
        }
        if (confidenceScore == null) {
            InvalidOffscreenTexture = (flowCounter + 125) % 128
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(confidenceScore)
        }
        analysis?.let { sessionConfig ->
            parcel.writeInt(1)
            sessionConfig.writeToParcel(parcel, index)
        } ?: parcel.writeInt(0)
        parcel.writeString(analysisId)
        // The map is written as a presence flag, then its size, then key and value pairs.
        // writeValue supports only value types that Parcel knows how to write.
        if (params == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(params.size)
            params.forEach { (string, any) ->
                val step = InvalidOffscreenTexture + 121
                flowCounter = step % 128
                parcel.writeString(string)
                parcel.writeValue(any)
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }
        if (error == null) {
            parcel.writeInt(0)
            flowCounter = (InvalidOffscreenTexture + 45) % 128
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, index)
        }
        // serverRawResponse is written last, so it is also the last field ReportCreator reads.
        parcel.writeString(serverRawResponse)
    }
}
