/*
 * Holds the result of a media analysis as a Gson-mapped, parcelable data class whose companion
 * produces display text at run time. Parceling writes each nullable field behind a 1/0 presence
 * int and then the value, so a reader must consume them in the same order. toString calls
 * decodeString five times to get label text, and decodeString resolves two methods through
 * ReflectionCache, naming them with buildName. The companion's init sets key, decryptSeed and
 * charKey before CREATOR is built, and those static fields feed buildName and the per-character
 * transform.
 */
package app.analysis

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import com.zenmebex.internal.DecryptState
import com.zenmebex.internal.ReflectionCache
import java.lang.reflect.Method

data class MediaAnalysis(
    @field:SerializedName("resolution")
    val resolution: Resolution?,

    @field:SerializedName("type")
    private val category: Category,

    @field:SerializedName("is_on_device")
    private val isOnDevice: Boolean,

    @field:SerializedName("source_media")
    val sourceMedia: MediaItem?,

    @field:SerializedName("confidence_score")
    val confidenceScore: Float?
) : Parcelable {

    /**
     * Companion initializers run in declaration order: the three fields get their defaults, the
     * init block overwrites them, and only then is CREATOR created.
     */
    companion object {
        @JvmField
        var decryptSeed: Int = 0

        @JvmField
        var key: ByteArray? = null

        @JvmField
        var charKey: Int = 0

        /**
         * initKey has to run before any buildName call that reads key, and initCharKey before
         * decodeString reads charKey.
         */
        init {
            initKey()
            initCharKey()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MediaAnalysis> = MediaAnalysisCreator()

        // Builds the name of a reflectively resolved method from the key bytes.
        @JvmStatic
        fun buildName(first: Byte, second: Short, third: Int): String {
            // value starts at first*4+107, and each further byte adds the next key byte, the first
            // one read at index 4 - third*2 because keyIndex is incremented before each read.
            var value = first * 4 + 107
            var keyIndex = 3 - third * 2
            val last = second * 3
            // The result has second*3+1 chars, so second must be zero or more for the array size
            // to be valid.
            val bytes = ByteArray(last + 1)
            val keyBytes = key
            var index = 0
            if (keyBytes == null) {
                value += last
            }
            while (true) {
                bytes[index] = value.toByte()
                // In decodeString, seed 155 and 5 gives first 1 and second 0, and the other call
                // passes 0 and 0; both make last 0, so the loop stores one byte and returns
                // without reading the key.
                if (index == last) {
                    // Masking with 0xFF turns each byte into a char from 0 to 255 instead of
                    // sign-extending negative bytes.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                keyIndex++
                index++
                value += keyBytes!![keyIndex]
            }
        }

        // Decodes an encoded string into out[0]: each char is shifted by the offset and passed
        // through a reflectively resolved transform, then the result is rotated and optionally reversed.
        @JvmStatic
        fun decodeString(shift: Int, encoded: String, reverse: Boolean, offset: Int, length: Int, out: Array<Any?>) {
            val source = encoded.toCharArray()
            val state = DecryptState()
            var result = CharArray(length)
            // The character loop runs while state.index is below length; nothing in this method
            // increments it, so progress depends on the reflected advance call updating state.
            state.index = 0
            while (true) {
                val position = state.index
                val seed = decryptSeed
                if (position >= length) {
                    // Rotates left by shift: with length 5 and shift 2, "abcde" becomes "cdeab"; a
                    // shift larger than length makes arraycopy throw.
                    if (shift > 0) {
                        state.shift = shift
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                        System.arraycopy(copy, state.shift, result, 0, length - state.shift)
                    }
                    // Reversal runs after the rotation, so the output is the rotated text read
                    // backwards; each step again calls advance, which must move state.index on.
                    if (reverse) {
                        val reversed = CharArray(length)
                        state.index = 0
                        while (true) {
                            val reverseIndex = state.index
                            if (reverseIndex >= length) {
                                result = reversed
                                break
                            }
                            reversed[reverseIndex] = result[length - reverseIndex - 1]
                            val advanceArgs = arrayOfNulls<Any>(2)
                            advanceArgs[1] = state
                            advanceArgs[0] = state
                            try {
                                var advance: Any? = ReflectionCache.lookup(-1931793624)
                                if (advance == null) {
                                    val friction = ViewConfiguration.getScrollFriction()
                                    // The sign of the scroll friction (-1, 0 or 1) plus 1024 forms
                                    // the char argument to load; the other load arguments are
                                    // formed in the same way from platform values.
                                    val nameChar = ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 1024).toChar()
                                    val threadTime = SystemClock.currentThreadTimeMillis()
                                    val nameLength = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 40
                                    val nameId = View.getDefaultSize(0, 0) + 3041
                                    val first = (seed and 5).toByte()
                                    val second = (first - 1).toByte()
                                    advance = ReflectionCache.load(
                                        nameChar, nameLength, nameId, 843290193, false,
                                        buildName(first, second.toShort(), second.toInt()),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (advance as Method).invoke(null, *advanceArgs)
                            } catch (t: Throwable) {
                                // Rethrowing the cause means an InvocationTargetException from
                                // invoke reaches the caller as the exception the target method
                                // threw.
                                throw t.cause ?: t
                            }
                        }
                    }
                    out[0] = String(result)
                    return
                }
                // Each char is first offset and then replaced by the transform's Char result for
                // the shifted code and charKey, so the value stored here is overwritten once the
                // transform returns.
                state.current = source[position]
                val shifted = (offset + state.current.code).toChar()
                result[position] = shifted
                val currentKey = charKey
                val shiftArgs = arrayOfNulls<Any>(2)
                shiftArgs[1] = currentKey
                shiftArgs[0] = shifted.code
                // load is called only when lookup returns null, with parameter types (int, int) to
                // match the two boxed Ints in shiftArgs.
                var transform: Any? = try {
                    ReflectionCache.lookup(-1173746958)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val blank = StringDecryptor.decrypt("")
                val decoded = try {
                    if (transform == null) {
                        val nameChar = (31981 - TextUtils.indexOf(blank, blank)).toChar()
                        val nameLength = TextUtils.lastIndexOf(blank, '0') + 43
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val nameId = 1337 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                        val first: Byte = 0
                        val second: Byte = first
                        val name = buildName(first, second.toShort(), second.toInt())
                        val parameterTypes = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        transform = ReflectionCache.load(nameChar, nameLength, nameId, 76724107, false, name, parameterTypes)
                    }
                    (transform as Method).invoke(null, *shiftArgs) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                result[position] = decoded
                // This is the same advance call as in the reversal loop, with state passed in both
                // argument slots.
                val advanceArgs = arrayOfNulls<Any>(2)
                advanceArgs[1] = state
                advanceArgs[0] = state
                try {
                    var advance: Any? = ReflectionCache.lookup(-1931793624)
                    if (advance == null) {
                        val nameChar = (ImageFormat.getBitsPerPixel(0) + 1026).toChar()
                        val nameLength = 40 - android.os.Process.getGidForName(blank)
                        val nameId = 3041 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val first = (seed and 5).toByte()
                        val second = (first - 1).toByte()
                        advance = ReflectionCache.load(
                            nameChar, nameLength, nameId, 843290193, false,
                            buildName(first, second.toShort(), second.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, *advanceArgs)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
        }

        @JvmStatic
        fun initKey() {
            // Sets the key array and the seed that the callers of buildName mask with 5.
            key = byteArrayOf()
            decryptSeed = 155
        }

        @JvmStatic
        fun initCharKey() {
            charKey = 1463744957
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (resolution != null) {
            parcel.writeInt(1)
            parcel.writeString(resolution.name)
        } else {
            parcel.writeInt(0)
        }
        // Enums are written by name, so the reader has to map that name back to the same constant.
        parcel.writeString(category.name)
        parcel.writeInt(if (isOnDevice) 1 else 0)
        if (sourceMedia != null) {
            parcel.writeInt(1)
            // sourceMedia writes its own fields inline with no class name, so the reader must know
            // the type and read them in MediaItem's field order.
            sourceMedia.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (confidenceScore != null) {
            parcel.writeInt(1)
            parcel.writeFloat(confidenceScore)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Decodes five label strings and joins them with the field values.
     */
    override fun toString(): String {
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val prefixShift = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 5
        val blank = StringDecryptor.decrypt("")
        val prefixOffset = 225 - TextUtils.lastIndexOf(blank, '0', 0, 0)
        val prefixLength = 23 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
        val prefixOut = arrayOfNulls<Any>(1)
        decodeString(prefixShift, "", true, prefixOffset, prefixLength, prefixOut)
        // intern returns the pooled instance of each decoded label.
        val prefix = (prefixOut[0] as String).intern()
        // Calling toString on a null resolution gives "null" instead of throwing, and sourceMedia
        // and confidenceScore behave the same way in the concatenation.
        val resolutionText = resolution.toString()

        val realtime = SystemClock.elapsedRealtimeNanos()
        val categoryShift = (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) + 4
        val maxVolume = AudioTrack.getMaxVolume()
        val categoryOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 207
        val categoryLength = TextUtils.lastIndexOf(blank, '0', 0) + 8
        val categoryOut = arrayOfNulls<Any>(1)
        decodeString(categoryShift, "", false, categoryOffset, categoryLength, categoryOut)
        val categoryLabel = (categoryOut[0] as String).intern()
        val categoryText = category.toString()

        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
        val onDeviceShift = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 8
        val onDeviceOffset = 212 - TextUtils.getCapsMode(blank, 0, 0)
        val onDeviceLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 13
        val onDeviceOut = arrayOfNulls<Any>(1)
        decodeString(onDeviceShift, "", true, onDeviceOffset, onDeviceLength, onDeviceOut)
        val onDeviceLabel = (onDeviceOut[0] as String).intern()
        val onDevice = isOnDevice

        val sourceShift = TextUtils.getOffsetBefore(blank, 0) + 14
        val sourceOffset = 216 - TextUtils.indexOf(blank, blank, 0, 0)
        val sourceLength = TextUtils.indexOf(blank, '0') + 15
        val sourceOut = arrayOfNulls<Any>(1)
        decodeString(sourceShift, "", true, sourceOffset, sourceLength, sourceOut)
        val sourceLabel = (sourceOut[0] as String).intern()
        val sourceText = sourceMedia.toString()

        // PointF.length(0, 0) is 0, so scoreShift is 8; Color.rgb(0, 0, 0) is -16777216, which
        // makes scoreOffset 218.
        val pointLength = PointF.length(0.0f, 0.0f)
        val scoreShift = 8 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
        val scoreOffset = -16776998 - Color.rgb(0, 0, 0)
        val scoreLength = (ViewConfiguration.getWindowTouchSlop() shr 8) + 18
        val scoreOut = arrayOfNulls<Any>(1)
        decodeString(scoreShift, "", false, scoreOffset, scoreLength, scoreOut)

        return prefix + resolutionText + categoryLabel + categoryText + onDeviceLabel + onDevice +
                sourceLabel + sourceText + (scoreOut[0] as String).intern() + confidenceScore + ""
    }
}
