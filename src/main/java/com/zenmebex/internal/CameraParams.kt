/*
 * Holds a camera description that Gson reads from snake_case JSON keys, and renders it as text.
 * toString joins the six field values with six text pieces that the companion's decodeChars
 * produces. decodeChars shifts each source char by an offset and passes it, with cacheSeed,
 * through a method loaded by reflection, then may rotate and reverse the array. decryptText builds
 * the names of those methods from the keyBytes table. The companion init fills the table through
 * initKeys and then seeds the counters; decodeChars and toString rewrite sequenceStep,
 * sequenceIndex and cacheStep modulo 128.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

import app.security.StringDecryptor

import com.google.gson.annotations.SerializedName

/**
 * Equality, hashing and copy use all six constructor fields; only focalLengths is declared
 * non-null, so each of the others may be absent and then prints as "null" in toString.
 */
internal data class CameraParams(
    /**
     * facing camera
     */
    @field:SerializedName("lens_facing")
    val lensFacing: String?,
    /**
     * available resolutions
     */
    @field:SerializedName("resolutions")
    val resolutions: List<String>?,
    /**
     * available view angles
     */
    @field:SerializedName("view_angles")
    val viewAngles: List<Dimension>?,
    /**
     * available focal lengths
     */
    @field:SerializedName("focal_lengths")
    val focalLengths: List<Float>,
    /**
     * sensor size
     */
    @field:SerializedName("sensor_size")
    val sensorSize: Dimension?,
    /**
     * camera characteristics that are missing
     */
    @field:SerializedName("missing_camera_characteristics")
    val missingCameraCharacteristics: List<String>?
) {
    /**
     * Emits the prefix, then each field value followed by its decoded separator, ending with
     * missingCameraCharacteristics. Lists and Dimension values render through their own toString,
     * and interning makes repeated calls share one instance per distinct piece.
     */
    override fun toString(): String {
        // Each decode parameter here is a literal adjusted by a platform call on fixed arguments;
        // shifting right by 16 or 8 keeps only the high bits of the configuration value that is
        // added in.
        val prefixRotation = 10 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val prefixOffset = 137 - ExpandableListView.getPackedPositionType(0L)
        val prefixLength = (ViewConfiguration.getTouchSlop() shr 8) + 22
        val prefixResult = arrayOfNulls<Any>(1)
        // decodeChars hands back its string through a one-element array, so result[0] must be read
        // after the call and cast to String.
        decodeChars(prefixRotation, "", true, prefixOffset, prefixLength, prefixResult)
        val prefix = (prefixResult[0] as String).intern()

        // decrypted only feeds the parameter adjustments below and never appears in the output.
        val decrypted = StringDecryptor.decrypt("")

        val afterLensFacingRotation = 4 - android.os.Process.getGidForName(decrypted)
        val afterLensFacingOffset = 139 - Color.argb(0, 0, 0, 0)
        val afterLensFacingLength = MotionEvent.axisFromString(decrypted) + 15
        val afterLensFacingResult = arrayOfNulls<Any>(1)
        decodeChars(afterLensFacingRotation, "", false, afterLensFacingOffset, afterLensFacingLength, afterLensFacingResult)
        val afterLensFacing = (afterLensFacingResult[0] as String).intern()

        val afterResolutionsRotation = 7 - TextUtils.lastIndexOf(decrypted, '0', 0, 0)
        val afterResolutionsOffset = 132 - (ViewConfiguration.getTouchSlop() shr 8)
        val afterResolutionsLength = 13 - Color.alpha(0)
        val afterResolutionsResult = arrayOfNulls<Any>(1)
        decodeChars(afterResolutionsRotation, "", true, afterResolutionsOffset, afterResolutionsLength, afterResolutionsResult)
        val afterResolutions = (afterResolutionsResult[0] as String).intern()

        val afterViewAnglesRotation = TextUtils.getOffsetAfter(decrypted, 0) + 11
        val afterViewAnglesOffset = Color.green(0) + 133
        val afterViewAnglesLength = 15 - KeyEvent.getDeadChar(0, 0)
        val afterViewAnglesResult = arrayOfNulls<Any>(1)
        decodeChars(afterViewAnglesRotation, "", true, afterViewAnglesOffset, afterViewAnglesLength, afterViewAnglesResult)
        val afterViewAngles = (afterViewAnglesResult[0] as String).intern()

        val afterFocalLengthsRotation = ImageFormat.getBitsPerPixel(0) + 9
        val afterFocalLengthsOffset = TextUtils.getCapsMode(decrypted, 0, 0) + 135
        // The sign of the minimum volume (-1, 0 or 1) is added to 13, so a positive minimum gives
        // 14 and zero gives 13.
        val minVolume = AudioTrack.getMinVolume()
        val afterFocalLengthsLength =
            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 13
        val afterFocalLengthsResult = arrayOfNulls<Any>(1)
        decodeChars(afterFocalLengthsRotation, "", true, afterFocalLengthsOffset, afterFocalLengthsLength, afterFocalLengthsResult)
        val afterFocalLengths = (afterFocalLengthsResult[0] as String).intern()

        val afterSensorSizeRotation = 30 - View.resolveSizeAndState(0, 0, 0)
        val afterSensorSizeOffset = 140 - ExpandableListView.getPackedPositionGroup(0L)
        val afterSensorSizeLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 31
        val afterSensorSizeResult = arrayOfNulls<Any>(1)
        decodeChars(afterSensorSizeRotation, "", false, afterSensorSizeOffset, afterSensorSizeLength, afterSensorSizeResult)
        val afterSensorSize = (afterSensorSizeResult[0] as String).intern()

        // String plus a null operand appends the word "null", so missing fields still produce
        // text.
        val text = prefix + lensFacing + afterLensFacing + resolutions + afterResolutions + viewAngles +
            afterViewAngles + focalLengths + afterFocalLengths + sensorSize + afterSensorSize +
            missingCameraCharacteristics + ""
        // Keeps cacheStep within 0..127; with cacheIndex at its initial 0, cacheStep becomes 41.
        cacheStep = (cacheIndex + 41) % 128
        return text
    }

    companion object {

        /**
         * Table of byte deltas that decryptText reads; it is null until initKeys runs.
         */
        private var keyBytes: ByteArray? = null

        /**
         * Set by initKeys, but decodeChars has a parameter of the same name that shadows it, so
         * this field is not the value decodeChars adds to each char.
         */
        private var keyOffset: Int = 0

        private var sequenceStep: Int = 0

        private var sequenceIndex: Int = 0

        private var cacheIndex: Int = 0

        private var cacheStep: Int = 0

        /**
         * Passed as the second argument to the char-mapping method for every char decodeChars
         * handles.
         */
        private var cacheSeed: Int = 0

        /**
         * Runs once when the companion is first used, so the table and counters exist before
         * toString calls decodeChars.
         */
        init {
            initKeys()
            sequenceStep = 0
            sequenceIndex = 1
            cacheIndex = 0
            cacheStep = 1
            cacheSeed = 1463745002
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyOffset = 123
        }

        /**
         * Builds a string from running differences over the key table.
         */
        private fun decryptText(start: Int, position: Byte, varargs: Byte): String {
            // The table index starts at 3 - 3*start, the first byte is 111 - 4*varargs, and the
            // output holds 1 - 3*position bytes. Position -1 gives 4 bytes; position 0 gives one
            // byte, and the loop returns before reading the table.
            var tableIndex = 3 - start * 3
            var value = 111 - varargs * 4
            val lengthBase = position * 3
            val table = keyBytes
            val buffer = ByteArray(1 - lengthBase)
            val last = 0 - lengthBase
            var i: Int
            // With a null table the first value is lowered by tableIndex and the index advances,
            // but any second byte would dereference the table, so a null table allows only
            // single-byte output.
            if (table == null) {
                var next = tableIndex
                next++
                i = 0
                value = -tableIndex + value
                tableIndex = next
            } else {
                i = 0
            }
            // Each later byte is the previous one minus the next table delta, for example 100 then
            // delta 7 gives 93; toByte wraps values outside -128..127.
            while (true) {
                buffer[i] = value.toByte()
                if (i == last) {
                    // every byte becomes the char with the same low 8 bits
                    return String(buffer, Charsets.ISO_8859_1)
                }
                i++
                val delta = table!![tableIndex]
                tableIndex++
                value = -delta + value
            }
        }

        /**
         * Shifts every char of [str] by [keyOffset], maps it through a reflectively
         * resolved method, then optionally rotates by [rotation] and reverses.
         * The decoded string is stored in result[0].
         */
        private fun decodeChars(
            rotation: Int,
            str: String?,
            shouldReverse: Boolean,
            keyOffset: Int,
            length: Int,
            result: Array<Any?>
        ) {
            // A null str works only when length is 0; otherwise seqChars!! throws on the first
            // char.
            val seqChars: CharArray? = str?.toCharArray()
            val state = DecodeState()
            var decodedChars = CharArray(length)
            state.index = 0
            // The loop never increments state.index itself; the index moves only through the
            // reflected call at the end of each pass, which receives the state twice.
            while (true) {
                val packedGroupIndex = state.index
                val decrypted = StringDecryptor.decrypt("")
                // Once every position is filled, the array is rotated and then reversed, in that
                // order.
                if (packedGroupIndex >= length) {
                    // Rotates left by rotation places, moving the first r chars to the end: with
                    // length 5 and r 2, abcde becomes cdeab. A rotation larger than length gives a
                    // negative copy count, and arraycopy throws.
                    if (rotation > 0) {
                        sequenceIndex = (sequenceStep + 31) % 128
                        state.second = rotation
                        val tempChars = CharArray(length)
                        System.arraycopy(decodedChars, 0, tempChars, 0, length)
                        val e11 = state.second
                        System.arraycopy(tempChars, 0, decodedChars, length - e11, e11)
                        val e12 = state.second
                        System.arraycopy(tempChars, e12, decodedChars, 0, length - e12)
                    }
                    // Reverses by reading from the end, so xyz becomes zyx; both branches allocate
                    // an array of the same size.
                    if (shouldReverse) {
                        val is2 = sequenceIndex + 35
                        sequenceStep = is2 % 128
                        val reversedCArr = if (is2 % 2 != 0) {
                            CharArray(length)
                        } else {
                            CharArray(length)
                        }
                        // The index is reset so that the same reflected call that advanced the
                        // main loop also drives this loop.
                        state.index = 0
                        while (true) {
                            val k = state.index
                            if (k >= length) {
                                decodedChars = reversedCArr
                                break
                            }
                            sequenceStep = (sequenceIndex + 49) % 128
                            reversedCArr[k] = decodedChars[length - k - 1]
                            try {
                                val args = arrayOf<Any?>(state, state)
                                // A Method cached under this id is reused; otherwise load resolves
                                // one from a name built by decryptText and two parameter types,
                                // which must match the two arguments passed to invoke.
                                var method = MethodCache.find(-1931793624)
                                if (method == null) {
                                    val first = (1025 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                                    val second = 16777257 + Color.rgb(0, 0, 0)
                                    val third = 3040 - android.os.Process.getGidForName(decrypted)
                                    val nameStart: Byte = 0
                                    val nameLength: Byte = nameStart
                                    method = MethodCache.load(
                                        first, second, third, 843290193, false,
                                        decryptText(nameStart.toInt(), nameLength, nameLength),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                // Reflection wraps the target's exception in
                                // InvocationTargetException; rethrowing the cause shows callers
                                // the original exception.
                                throw e.cause ?: e
                            }
                        }
                    }
                    // result[0] receives a new String built from the final char array.
                    result[0] = String(decodedChars)
                    return
                }
                state.current = seqChars!![packedGroupIndex]
                // keyOffset here is the parameter: a source char with code 65 and offset 3 gives
                // code 68, and toChar keeps the low 16 bits.
                val c = (keyOffset + state.current.code).toChar()
                decodedChars[packedGroupIndex] = c
                // cacheSeed is read again for every char, so changing it between calls changes the
                // mapping.
                val seed = cacheSeed
                val mapped: Char
                try {
                    val args = arrayOf<Any?>(c.code, seed)
                    var method = MethodCache.find(-1173746958)
                    if (method == null) {
                        val first = (TextUtils.getOffsetBefore(decrypted, 0) + 31981).toChar()
                        val second = 41 - TextUtils.lastIndexOf(decrypted, '0', 0)
                        val third = 1335 - TextUtils.lastIndexOf(decrypted, '0', 0, 0)
                        val nameStart: Byte = 0
                        val nameLength: Byte = nameStart
                        val name = decryptText(nameStart.toInt(), nameLength, (nameLength + 1).toByte())
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        method = MethodCache.load(first, second, third, 76724107, false, name, types)
                    }
                    // The mapped char overwrites the shifted one stored just above; the cast
                    // requires the reflected method to return a boxed Char.
                    mapped = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodedChars[packedGroupIndex] = mapped
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = MethodCache.find(-1931793624)
                    if (method == null) {
                        val first = (TextUtils.indexOf(decrypted, decrypted, 0, 0) + 1025).toChar()
                        val second = AndroidCharacter.getMirror('0').code - 7
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // Subtracts the sign of elapsedRealtime from 3042, which gives 3041
                        // whenever the clock reading is positive.
                        val third = 3042 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                        val nameStart: Byte = 0
                        val nameLength: Byte = nameStart
                        method = MethodCache.load(
                            first, second, third, 843290193, false,
                            decryptText(nameStart.toInt(), nameLength, nameLength),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }
}
