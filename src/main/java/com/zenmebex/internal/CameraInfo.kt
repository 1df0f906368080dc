/*
 * Holds camera diagnostics that Gson serializes under snake_case keys, and renders them as text in
 * which each field's label is produced at runtime by decodeInto rather than stored as a literal.
 * decodeInto starts from the encodedChars table and maps every char through a method found by
 * reflection. It then copies a slice, optionally mixes each char with the previous output, and
 * finally rotates, reverses and shifts that slice in a fixed order. Reflective methods are looked
 * up in ReflectionCache by an integer id and resolved only when that lookup returns null. Some of
 * those methods get their names from methodName, which builds them from nameBytes.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName

internal data class CameraInfo(
    @field:SerializedName("pre_capture_frames_quality_metrics")
    val preCaptureFramesQualityMetrics: List<Map<String, Any?>>? = null,
    @field:SerializedName("camera_run_stacktrace")
    val runStacktrace: String? = null,
    @field:SerializedName("camera_id")
    val cameraId: String? = null,
    @field:SerializedName("lens_facing")
    val lensFacing: String? = null,
    @field:SerializedName("encoders")
    val encoders: List<String>? = null,
    @field:SerializedName("media_resolution")
    val mediaResolution: Resolution? = null,
    @field:SerializedName("preview_resolution")
    val previewResolution: Resolution? = null,
) {

    /**
     * Each label comes from its own decodeInto call, and the reverse flag alternates except for
     * the last two labels. The result alternates label and value, and a null property is appended
     * as the text null by string concatenation.
     */
    override fun toString(): String {
        // decodeInto returns nothing and writes its string into slot 0 of this one-element array,
        // so the cast on the next line relies on that write having happened.
        val beforeMetrics = arrayOfNulls<Any>(1)
        decodeInto(true, "", intArrayOf(), beforeMetrics)
        // intern returns the JVM's pooled instance of an equal string, so repeated toString calls
        // share one label object.
        val metricsLabel = (beforeMetrics[0] as String).intern()
        val metrics = preCaptureFramesQualityMetrics.toString()
        val beforeStacktrace = arrayOfNulls<Any>(1)
        decodeInto(false, "", intArrayOf(), beforeStacktrace)
        val stacktraceLabel = (beforeStacktrace[0] as String).intern()
        val beforeCameraId = arrayOfNulls<Any>(1)
        decodeInto(true, "", intArrayOf(), beforeCameraId)
        val cameraIdLabel = (beforeCameraId[0] as String).intern()
        val beforeLensFacing = arrayOfNulls<Any>(1)
        decodeInto(false, "", intArrayOf(), beforeLensFacing)
        val lensFacingLabel = (beforeLensFacing[0] as String).intern()
        val beforeEncoders = arrayOfNulls<Any>(1)
        decodeInto(true, "", intArrayOf(), beforeEncoders)
        val encodersLabel = (beforeEncoders[0] as String).intern()
        val encodersText = encoders.toString()
        val beforeMediaResolution = arrayOfNulls<Any>(1)
        decodeInto(false, "", intArrayOf(), beforeMediaResolution)
        val mediaResolutionLabel = (beforeMediaResolution[0] as String).intern()
        val mediaResolutionText = mediaResolution.toString()
        val beforePreviewResolution = arrayOfNulls<Any>(1)
        decodeInto(false, "", intArrayOf(), beforePreviewResolution)
        return metricsLabel + metrics + stacktraceLabel + runStacktrace + cameraIdLabel + cameraId +
            lensFacingLabel + lensFacing + encodersLabel + encodersText + mediaResolutionLabel +
            mediaResolutionText + (beforePreviewResolution[0] as String).intern() + previewResolution + ""
    }

    private companion object {

        /**
         * Source bytes for methodName; a null value only changes the starting value and is never
         * read when the requested size is 1.
         */
        private val nameBytes: ByteArray? = byteArrayOf()

        /**
         * Char table that decodeInto decodes; when null, the per-char mapping is skipped and the
         * slice is copied from null.
         */
        private val encodedChars: CharArray? = charArrayOf()

        /** Builds a reflective method name from [nameBytes]. */
        private fun methodName(seed: Short, start: Byte, offset: Byte): String {
            // Worked value: the callers below pass offsets 0, 1 and 2, which give starting values
            // 110, 109 and 108.
            var value = 110 - offset
            val bytes = nameBytes
            // With seed 0, as every caller passes, size is 1, so the loop writes one byte and
            // returns before nameBytes is indexed.
            val size = 1 - seed * 3
            var index = start + 4
            val result = ByteArray(size)
            var position = 0
            if (bytes == null) {
                value = index + value
            }
            while (true) {
                result[position] = value.toByte()
                if (++position == size) {
                    // ISO_8859_1 maps each byte to the char with the same code, so every byte
                    // value from 0 to 255 becomes one char.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += bytes!![index]
            }
        }

        /**
         * Decodes a slice of [encodedChars] and stores the result in out[0].
         * params holds offset, length, per-char shift and rotation; mask selects
         * the mixing function for each position and reverse flips the result.
         */
        private fun decodeInto(reverse: Boolean, mask: String?, params: IntArray, out: Array<Any?>) {
            // The mask is converted with a charset whose name comes from StringDecryptor; a null
            // mask skips the mixing stage entirely.
            val maskBytes: ByteArray? = mask?.toByteArray(charset(StringDecryptor.decrypt("")))
            // The cursor's index drives the mixing, reversal and shift loops, so each loop first
            // resets or rewrites it.
            val cursor = Cursor()
            // params is read positionally: offset, length, shift, rotation.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table: CharArray? = encodedChars
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    val current = table[index]
                    val value: Char
                    try {
                        val args = arrayOf<Any?>(current.code)
                        // A cached Method is used when present; on a miss, resolve receives values
                        // computed from framework calls, each made only on that miss.
                        var method: Any? = ReflectionCache.get(1445849887)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                ((Process.getThreadPriority(0) + 20) shr 6) + 41,
                                Color.alpha(0) + 399,
                                -390769050,
                                false,
                                StringDecryptor.decrypt(""),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        // The resolved method is static (invoked with a null receiver) and takes
                        // the char code as an Int; its Char result replaces the table entry.
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // original error.
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                }
                table = decoded
            }
            var chars = CharArray(length)
            // Copies length chars starting at offset from the mapped table; later stages work only
            // on this slice.
            System.arraycopy(table, offset, chars, 0, length)
            if (maskBytes != null) {
                val mixed = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val index = cursor.index
                    if (index >= length) {
                        chars = mixed
                        break
                    }
                    // A mask byte of 1 selects the first mixing method, and any other value
                    // selects the second; both receive the current char and the previous mixed
                    // char.
                    if (maskBytes[index].toInt() == 1) {
                        val current = chars[index]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method: Any? = ReflectionCache.get(2035842753)
                            if (method == null) {
                                // The values below are the arguments resolve needs for this
                                // method; they are computed only when the cache lookup misses.
                                val key = Drawable.resolveOpacity(0, 0).toChar()
                                val start = 38 - View.resolveSize(0, 0)
                                val end = 1180 - (ViewConfiguration.getScrollBarSize() shr 8)
                                val b1: Byte = 0
                                val b2 = (b1 - 1).toByte()
                                val name = methodName(b1.toShort(), b2, (b2 + 1).toByte())
                                val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                method = ReflectionCache.resolve(key, start, end, -943668296, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[index] = value
                    } else {
                        val current = chars[index]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method: Any? = ReflectionCache.get(-2024277565)
                            if (method == null) {
                                val key = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val start = (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 40
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val end = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 3774
                                val b1: Byte = 0
                                val b2 = (b1 - 1).toByte()
                                val name = methodName(b1.toShort(), b2, (-b2).toByte())
                                val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                method = ReflectionCache.resolve(key, start, end, 969884858, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[index] = value
                    }
                    // Feeds this position's output into the next position, so each mixed char
                    // depends on all earlier ones; the first position sees char code 0.
                    previous = mixed[cursor.index]
                    // Advances the cursor to the next position
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method: Any? = ReflectionCache.get(-1002648423)
                        if (method == null) {
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val key = (47486 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toChar()
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val start = 36 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                            val end = 984 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            val b1: Byte = 0
                            val b2 = (b1 - 1).toByte()
                            // The loop ends only when cursor.index reaches length, so termination
                            // depends on this call moving the cursor forward.
                            method = ReflectionCache.resolve(
                                key,
                                start,
                                end,
                                2057597408,
                                false,
                                methodName(b1.toShort(), b2, (b2 + 3).toByte()),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Left rotation by rotation places: for length 5 and rotation 2, split is 3 and abcde
            // becomes cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                var index = 0
                while (true) {
                    // The index passes through the cursor before each bound check, so the cursor
                    // ends equal to length.
                    cursor.index = index
                    index = cursor.index
                    if (index >= length) {
                        break
                    }
                    // Position i takes the char at length - i - 1; for abc the result is cba.
                    reversed[index] = chars[length - index - 1]
                    index++
                }
                chars = reversed
            }
            // The shift is applied last, after rotation and reversal, so it acts on the final char
            // order.
            if (shift > 0) {
                var index = 0
                while (true) {
                    cursor.index = index
                    index = cursor.index
                    if (index >= length) {
                        break
                    }
                    // Subtracts the shift from each char code, e.g. code 70 with shift 3 becomes
                    // 67.
                    chars[index] = (chars[index].code - params[2]).toChar()
                    index++
                }
            }
            // Callers read the decoded string from out[0]; this is the method's only output.
            out[0] = String(chars)
        }
    }
}
