/*
 * Holds a singleton that rebuilds short strings at runtime from key fields set during
 * initialization, then uses them in three public boolean checks. The init block runs keyBytes()
 * and then getMediaSet(), so every decoder reads key state that is already in place.
 * applySubtractionForLetters turns each character into a long through a reflected method found by
 * getIndex.AnalysisRequest and masks it with longKey. _ByteArrayAndEmptyArray decodes character
 * pairs against charTable, using a transformed charKey as the row width, and decodeString builds
 * the names of the reflected methods. The public checks compare Build.MODEL or a settings value
 * with decoded strings, and each call steps mod-128 counter pairs whose parity picks branches.
 */
package com.zenmebex.internal

import util.IndexMath

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method

object getOrientation {
    /**
     * Byte table that decodeString reads as successive increments; it is assigned by keyBytes()
     * before anything else runs in init.
     */
    private var keyBytes: ByteArray? = null
    private var keyOffset: Int = 0

    /**
     * Lookup grid for the pair decoder, indexed as row * keyChar + column. Each entry is passed
     * through a reflected char transform before use, and the field itself is never rewritten.
     */
    private var charTable: CharArray? = null

    /**
     * Passed through the same reflected transform as the table entries; the result, keyChar, is
     * the grid's row width and the modulus given to IndexMath.wrap.
     */
    private var charKey: Char = '\u0000'

    /**
     * XORed with a fixed constant and then with each transformed letter in
     * applySubtractionForLetters.
     */
    private var longKey: Long = 0L

    /**
     * Counter pair stepped by the private decoders, each step taken mod 128. The parity of a step
     * chooses between code paths.
     */
    private var decodeCounter: Int = 0
    private var decodeParity: Int = 0
    /**
     * Second counter pair, stepped by the public checks in the same mod-128 way.
     */
    private var AnalysisRequest: Int = 0
    private var setMediaSet: Int = 0

    /**
     * Order matters here: the key fields must be set before any decoder runs. The counters start
     * at 0 and 1.
     */
    init {
        keyBytes()
        decodeCounter = 0
        decodeParity = 1
        AnalysisRequest = 0
        setMediaSet = 1
        getMediaSet()

        val localValue = AnalysisRequest
        // With AnalysisRequest still 0, setMediaSet ends init at (0 + 23) % 128 = 23.
        setMediaSet = (localValue + 23) % 128
    }

    /**
     * Writes its result to result[0]. nameLength seeds thisBuffer.code, which both reflected
     * methods receive. The first loop maps every character to a masked long, and the second keeps
     * the low 16 bits of each long as a character. Neither loop increments thisBuffer.count
     * itself, so each loop ends only because the reflected call 1789918835 advances the count.
     */
    private fun applySubtractionForLetters(name: String, nameLength: Int, result: Array<Any?>) {
        val emptyText = StringDecryptor.decrypt("")
        // Steps the counters. For example, with decodeCounter 0, i becomes 111 and is stored in
        // decodeParity; 111 + 27 = 138 is even, decodeCounter becomes 10, and decoding goes on. An
        // odd sum throws NullPointerException instead.
        var i = (decodeCounter + 111) % 128
        decodeParity = i
        i += 27
        decodeCounter = i % 128

        if (i % 2 != 0) {
            name.toCharArray()
            throw NullPointerException()
        }

        val sourceLetters = name.toCharArray()

        // One object is passed twice to each reflected call: code carries the seed and count
        // carries the position, so the calls can read and advance both.
        val thisBuffer = AnalysisRequestAnalysisStatus()
        thisBuffer.code = nameLength

        val longData = LongArray(sourceLetters.size)
        thisBuffer.count = 0

        // Every letter is passed through a reflected transform and masked with the long key.
        while (thisBuffer.count < sourceLetters.size) {
            val position = thisBuffer.count
            val sourceLetter = sourceLetters[position]

            val sourceByte = try {
                // Uses a lookup cached by numeric id. On a miss, the method is resolved from a
                // char, a length and an offset built from platform calls and fixed numbers, plus
                // an id, a flag, a name from decodeString and the parameter types.
                var method: Any? = getIndex.AnalysisRequest(148762173)
                if (method == null) {
                    val lookupChar = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                    val lookupLength = 44 - TextUtils.indexOf(emptyText, emptyText, 0)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val lookupOffset = elapsedRealtime.compareTo(0L) + 2957
                    val zero: Byte = 0
                    method = getIndex.AnalysisRequest(lookupChar, lookupLength, lookupOffset, -1236970684, false,
                        decodeString(21, zero, zero - 1),
                        arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java))
                }
                (method as Method).invoke(null, sourceLetter.code, thisBuffer, thisBuffer) as Long
            } catch (t: Throwable) {
                // Method.invoke wraps errors in InvocationTargetException; rethrowing the cause
                // lets the invoked method's own exception reach the caller.
                throw t.cause ?: t
            }

            // Each slot holds the transformed letter XOR (longKey XOR constant). With the same key
            // and seed, the output for a given input is the same on every call.
            longData[position] = sourceByte xor (longKey xor 0x53731348bbf2de4bL)

            try {
                var method: Any? = getIndex.AnalysisRequest(1789918835)
                if (method == null) {
                    val lookupChar = (7519 - Color.alpha(0)).toChar()
                    val lookupLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 43
                    val lookupOffset = (ViewConfiguration.getEdgeSlop() shr 16) + 2192
                    val zero: Byte = 0
                    method = getIndex.AnalysisRequest(lookupChar, lookupLength, lookupOffset, -734575862, false,
                        decodeString(20, zero, zero - 1),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                }
                (method as Method).invoke(null, thisBuffer, thisBuffer)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }

        // The count is reset so that the second pass revisits every slot from position 0.
        val resultLetters = CharArray(longData.size)
        thisBuffer.count = 0

        while (thisBuffer.count < sourceLetters.size) {
            val position = thisBuffer.count
            // Steps decodeCounter from decodeParity on every character, which changes the parity
            // seen by later decoder calls.
            decodeCounter = (decodeParity + 103) % 128

            // Masking with 0xFFFF keeps exactly one UTF-16 code unit per slot.
            resultLetters[position] = (longData[position] and 0xFFFF).toInt().toChar()

            try {
                var method: Any? = getIndex.AnalysisRequest(1789918835)
                if (method == null) {
                    val lookupChar = (View.combineMeasuredStates(0, 0) + 7519).toChar()
                    val lookupLength = ExpandableListView.getPackedPositionChild(0L) + 44
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val lookupOffset = elapsedCpuTime.compareTo(0L) + 2191
                    val zero: Byte = 0
                    method = getIndex.AnalysisRequest(lookupChar, lookupLength, lookupOffset, -734575862, false,
                        decodeString(20, zero, zero - 1),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                }
                (method as Method).invoke(null, thisBuffer, thisBuffer)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }

        result[0] = String(resultLetters)
    }

    /**
     * Builds size = 1 - stringSize * 4 bytes. The first byte is firstByte + 100, and each later
     * byte adds keyArray[index] after index is incremented from key + 4. For example, stringSize
     * -1 gives size 5, which reads keyArray at key + 5 through key + 8. A stringSize of 0 gives
     * size 1, and the method returns after writing one byte without reading the table. ISO-8859-1
     * maps each byte to exactly one character.
     */
    private fun decodeString(firstByte: Short, stringSize: Byte, key: Int): String {
        val keyArray = keyBytes
        val size = 1 - stringSize * 4
        var index = key + 4
        var localValue = firstByte + 100
        val resultArray = ByteArray(size)

        // Without a key table, the start value is shifted by key + 4.
        if (keyArray == null) {
            localValue += index
        }

        var position = 0
        while (true) {
            val next = position + 1
            resultArray[position] = localValue.toByte()

            // The loop ends when the next position equals size, so exactly size bytes are written.
            if (next == size) {
                return String(resultArray, 0, resultArray.size, Charsets.ISO_8859_1)
            }
            index++
            localValue += keyArray!![index]
            position = next
        }
    }

    /**
     * Writes a string of length characters to resultArray[0]. First it transforms the table and
     * charKey. Then it decodes the input in pairs on a grid keyChar characters wide, and it ends
     * with an XOR pass. The fields of the environment object carry each pair's row and column
     * values between the reflected calls.
     */
    private fun _ByteArrayAndEmptyArray(shift: Byte, length: Int, string: String, resultArray: Array<Any?>) {
        val obfuscateBytes = string.toCharArray()
        val environment = getMedia()

        var table = charTable

        // A local copy holds the transformed entries; the charTable field keeps its raw values for
        // the next call.
        if (table != null) {
            val thisinput = CharArray(table.size)
            var local3 = 0
            while (local3 < thisinput.size) {
                val tableChar = table[local3]
                thisinput[local3] = try {
                    var method: Any? = getIndex.AnalysisRequest(440509020)
                    if (method == null) {
                        val lookupChar = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        val lookupLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 75
                        val lookupOffset = 1378 - Color.blue(0)
                        val one: Byte = 1
                        val zero = (one - 1).toByte()
                        method = getIndex.AnalysisRequest(lookupChar, lookupLength, lookupOffset, -1529274587, false,
                            decodeString(one.toShort(), zero, zero - 1), arrayOf<Class<*>>(Int::class.java))
                    }
                    (method as Method).invoke(null, tableChar.code) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }

                local3++
            }

            table = thisinput
        }

        val thisVar = charKey
        val keyArgs = arrayOf<Any?>(thisVar.code)
        // Fetches the same cached transform again for charKey, and errors are unwrapped in the
        // same way as elsewhere.
        val keyMethod = try {
            getIndex.AnalysisRequest(440509020)
        } catch (t: Throwable) {
            throw t.cause ?: t
        }
        val emptyText = StringDecryptor.decrypt("")
        val keyChar = try {
            var method: Any? = keyMethod
            if (method == null) {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val lookupChar = (packedPositionForChild.compareTo(0L) + 1).toChar()
                val lookupLength = TextUtils.indexOf(emptyText, emptyText, 0) + 75
                val lookupOffset = (ViewConfiguration.getTapTimeout() shr 16) + 1378
                val one: Byte = 1
                val zero = (one - 1).toByte()
                method = getIndex.AnalysisRequest(lookupChar, lookupLength, lookupOffset, -1529274587, false,
                    decodeString(one.toShort(), zero, zero - 1), arrayOf<Class<*>>(Int::class.java))
            }
            (method as Method).invoke(null, *keyArgs) as Char
        } catch (t: Throwable) {
            throw t.cause ?: t
        }

        // string must hold at least length characters, or the indexing below fails.
        val firstBuffer = CharArray(length)

        // An odd trailing character is only shifted; the rest is decoded in pairs.
        val localLength: Int
        // For example, length 7 gives localLength 6. Index 6 is only shifted, and pairs 0-1, 2-3
        // and 4-5 go through the grid.
        if (length % 2 != 0) {
            localLength = length - 1
            firstBuffer[localLength] = (obfuscateBytes[localLength].code - shift).toChar()
        } else {
            localLength = length
        }

        // Pair decoding runs only when at least one full pair exists.
        if (localLength > 1) {
            environment.AnalysisRequest = 0

            while (environment.AnalysisRequest < localLength) {
                val local5 = environment.AnalysisRequest
                decodeParity = (decodeCounter + 79) % 128
                val local6 = obfuscateBytes[local5]
                environment.setAnalyses = local6
                val local7 = obfuscateBytes[local5 + 1]
                environment.getMediaSet = local7

                // A pair of equal characters skips the grid and only has shift subtracted.
                if (local6 == local7) {
                    firstBuffer[local5] = (local6.code - shift).toChar()
                    firstBuffer[local5 + 1] = (local7.code - shift).toChar()
                } else {
                    // This reflected call receives the environment and keyChar, and it fills the
                    // environment's row and column fields. Its return value is compared with
                    // environment.setMediaSet to pick the case below.
                    val code = try {
                        var method: Any? = getIndex.AnalysisRequest(-1393398088)
                        if (method == null) {
                            val lookupChar = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                            val lookupLength = 39 - View.getDefaultSize(0, 0)
                            val lookupOffset = 3002 - View.resolveSizeAndState(0, 0, 0)
                            val zero: Byte = 0
                            val methodName = decodeString(zero.toShort(), zero, zero - 1)
                            val parameterTypes = arrayOf<Class<*>>(
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java
                            )
                            method = getIndex.AnalysisRequest(lookupChar, lookupLength, lookupOffset, 308990913, false,
                                methodName, parameterTypes)
                        }
                        (method as Method).invoke(null,
                            environment, environment, keyChar.code,
                            environment, environment, keyChar.code,
                            environment, environment, keyChar.code,
                            environment, environment, keyChar.code,
                            environment) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }

                    val local11 = environment.setMediaSet
                    // In the matching case, a second reflected call gives the first index, and the
                    // second index is getAnalyses * keyChar + setMediaSet.
                    if (code == local11) {
                        decodeParity = (decodeCounter + 59) % 128
                        val resultCode = try {
                            var method: Any? = getIndex.AnalysisRequest(432773401)
                            if (method == null) {
                                val lookupChar = (29959 - Color.green(0)).toChar()
                                val lookupLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 49
                                val lookupOffset = TextUtils.lastIndexOf(emptyText, '0') + 3184
                                val five: Byte = 5
                                val zero = (five - 5).toByte()
                                val methodName = decodeString(five.toShort(), zero, zero - 1)
                                val parameterTypes = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Int::class.java, Any::class.java, Any::class.java,
                                    Int::class.java, Int::class.java, Any::class.java,
                                    Int::class.java, Any::class.java
                                )
                                method = getIndex.AnalysisRequest(lookupChar, lookupLength, lookupOffset, -1487723424, false,
                                    methodName, parameterTypes)
                            }
                            (method as Method).invoke(null,
                                environment, environment, keyChar.code,
                                keyChar.code, environment, environment,
                                keyChar.code, keyChar.code, environment,
                                keyChar.code, environment) as Int
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }

                        val second = environment.getAnalyses * keyChar.code + environment.setMediaSet
                        val local8 = environment.AnalysisRequest
                        firstBuffer[local8] = table!![resultCode]
                        firstBuffer[local8 + 1] = table[second]
                    } else {
                        val firstRow = environment.firstRow
                        val secondRow = environment.getAnalyses
                        // When both characters share a row, both columns are replaced by
                        // IndexMath.wrap results using keyChar, and the new values are stored back
                        // into the environment.
                        if (firstRow == secondRow) {
                            decodeCounter = (decodeParity + 61) % 128
                            val firstColumn = IndexMath.wrap(environment.getFolderId, keyChar.code, 1, keyChar.code)
                            environment.getFolderId = firstColumn
                            val secondColumn = IndexMath.wrap(local11, keyChar.code, 1, keyChar.code)
                            environment.setMediaSet = secondColumn

                            val local8 = environment.AnalysisRequest
                            // Grid index is row * keyChar + column; for example, keyChar 5, row 2
                            // and column 3 give index 13.
                            firstBuffer[local8] = table!![firstRow * keyChar.code + firstColumn]
                            firstBuffer[local8 + 1] = table[secondRow * keyChar.code + secondColumn]
                        } else {
                            // Otherwise each character takes the other's column: the first keeps
                            // firstRow with local11, and the second keeps secondRow with
                            // getFolderId.
                            val second = secondRow * keyChar.code + environment.getFolderId

                            val local8 = environment.AnalysisRequest
                            firstBuffer[local8] = table!![firstRow * keyChar.code + local11]
                            firstBuffer[local8 + 1] = table[second]
                        }
                    }
                }
                // Moves on to the next pair; the odd trailing character, if any, was already
                // handled.
                environment.AnalysisRequest += 2
            }
        }

        // decodeCounter does not change inside this loop, so the parity of step is the same for
        // the whole string. An odd step XORs every character with 0x359a. An even step XORs only
        // indices 0, 21, 42 and so on with 0x4070.
        var localInt = 0
        while (localInt < length) {
            val step = decodeCounter + 1
            decodeParity = step % 128
            if (step % 2 == 0) {
                firstBuffer[localInt] = (firstBuffer[localInt].code xor 0x4070).toChar()
                localInt += 21
                continue
            }
            firstBuffer[localInt] = (firstBuffer[localInt].code xor 0x359a).toChar()
            localInt++
        }

        resultArray[0] = String(firstBuffer)
    }

    /**
     * Returns true without checking the model when the parity-chosen threshold is met and the SDK
     * is not 33. For example, with an odd b the threshold is 33, so SDK 34 returns true; with an
     * even b the threshold is 37, so SDK 34 returns false. Only SDK 33 with an odd b reaches the
     * model check.
     */
    @JvmStatic
    fun isVersionRequired(): Boolean {
        val b = AnalysisRequest + 1
        setMediaSet = b % 128

        if (if (b % 2 == 0) Build.VERSION.SDK_INT >= 37 else Build.VERSION.SDK_INT >= 33) {
            if (Build.VERSION.SDK_INT != 33) {
                return true
            }
            setMediaSet = (AnalysisRequest + 59) % 128

            // Six names are decoded by the two decoders in turn, and each is interned before the
            // array is searched.
            val models = arrayOfNulls<String>(6)

            val firstSeed = 37019 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val first = arrayOfNulls<Any>(1)
            applySubtractionForLetters("", firstSeed, first)
            models[0] = (first[0] as String).intern()

            val secondShift = (23 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte()
            val secondLength = 10 - View.resolveSizeAndState(0, 0, 0)
            val second = arrayOfNulls<Any>(1)
            _ByteArrayAndEmptyArray(secondShift, secondLength, "", second)
            models[1] = (second[0] as String).intern()

            val thirdShift = (TextUtils.indexOf(StringDecryptor.decrypt(""), '0', 0, 0) + 11).toByte()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val thirdLength = elapsedCpuTime.compareTo(0L) + 6
            val third = arrayOfNulls<Any>(1)
            _ByteArrayAndEmptyArray(thirdShift, thirdLength, "", third)
            models[2] = (third[0] as String).intern()

            val fourthShift = (79 - Color.green(0)).toByte()
            val fourthLength = (ViewConfiguration.getWindowTouchSlop() shr 8) + 10
            val fourth = arrayOfNulls<Any>(1)
            _ByteArrayAndEmptyArray(fourthShift, fourthLength, "", fourth)
            models[3] = (fourth[0] as String).intern()

            val fifthShift = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 91).toByte()
            val fifthLength = View.MeasureSpec.getMode(0) + 8
            val fifth = arrayOfNulls<Any>(1)
            _ByteArrayAndEmptyArray(fifthShift, fifthLength, "", fifth)
            models[4] = (fifth[0] as String).intern()

            val complexToFloat = TypedValue.complexToFloat(0)
            val sign = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
            val sixthSeed = sign + 52081
            val sixth = arrayOfNulls<Any>(1)
            applySubtractionForLetters("", sixthSeed, sixth)
            models[5] = (sixth[0] as String).intern()

            // Array.contains compares with equals, so Build.MODEL must match one decoded name
            // exactly.
            if (models.contains(Build.MODEL)) {
                return true
            }
        }
        return false
    }

    /**
     * Parity of setMediaSet + 75 picks the branch. Both branches decode one string from seed 43038
     * minus the sign of the uptime, and both return true when the setting differs from it.
     */
    @JvmStatic
    fun isSurveyIdEqualsUserId(settings: ABFlagsRecordSettings): Boolean {
        val z = setMediaSet + 75
        AnalysisRequest = z % 128

        if (z % 2 != 0) {
            val result = arrayOfNulls<String>(1)
            val uptimeMillis = SystemClock.uptimeMillis()
            val seed = 43038 - uptimeMillis.compareTo(0L)
            val decoded = arrayOfNulls<Any>(1)
            applySubtractionForLetters("", seed, decoded)
            result[1] = (decoded[0] as String).intern()

            if (!listOf(*result).contains(settings.getAnalysisSetting())) {
                return true
            }
        } else {
            val uptimeMillis = SystemClock.uptimeMillis()
            val seed = 43038 - uptimeMillis.compareTo(0L)
            val result = arrayOfNulls<String>(1)
            val decoded = arrayOfNulls<Any>(1)
            applySubtractionForLetters("", seed, decoded)
            result[0] = (decoded[0] as String).intern()

            if (!listOf(*result).contains(settings.getAnalysisSetting())) {
                return true
            }
        }
        // Reached only when the setting matches; the counter is stepped before returning false.
        AnalysisRequest = (setMediaSet + 81) % 128
        return false
    }

    /**
     * Returns true when the setting equals either of two decoded strings. The counters are stepped
     * before and after the comparison, whatever the result.
     */
    @JvmStatic
    fun getAnalyses(settings: ABFlagsRecordSettings): Boolean {
        setMediaSet = (AnalysisRequest + 19) % 128

        val emptyText = StringDecryptor.decrypt("")
        val firstSeed = 60208 - TextUtils.indexOf(emptyText, '0')
        val result = arrayOfNulls<String>(2)
        val first = arrayOfNulls<Any>(1)
        applySubtractionForLetters("", firstSeed, first)
        result[0] = (first[0] as String).intern()

        // Shift and length come from platform calls plus fixed offsets, and the result goes into
        // the second slot.
        val secondShift = (85 - (android.os.Process.myPid() shr 22)).toByte()
        val secondLength = Drawable.resolveOpacity(0, 0) + 15
        val second = arrayOfNulls<Any>(1)
        _ByteArrayAndEmptyArray(secondShift, secondLength, "", second)
        result[1] = (second[0] as String).intern()

        val contains = listOf(*result).contains(settings.getAnalysisSetting())
        setMediaSet = (AnalysisRequest + 91) % 128
        return contains
    }

    /**
     * Sets the long key, char table and char key that the decoders read. Calling it again resets
     * them.
     */
    @JvmStatic
    fun getMediaSet() {
        longKey = 6697894246249992538L
        charTable = CharArray(0)
        charKey = '\u46a2'
    }

    /**
     * Sets the byte table read by decodeString. init calls it first, so the table is in place
     * before any method name is built.
     */
    @JvmStatic
    fun keyBytes() {
        keyBytes = ByteArray(0)
        keyOffset = 50
    }
}
