/*
 * Holds three upload results mapped to the JSON keys start, reset and gesture, and exposes them
 * through read-only properties. Each getter, equals, hashCode and toString also moves the
 * companion counters stateA and stateB, which every instance shares. toString builds its text from
 * three pieces produced by unscrambleInto, which runs each character pair through 16 rounds of two
 * methods found by reflection. decodeString supplies the names for those lookups from the byte
 * table that initData sets when the companion is initialized.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

class UploadSteps {
    /**
     * Mapped to the JSON key start. The analyses property returns it, and toString prints it
     * first.
     */
    @SerializedName("start")
    private var start: OzUploadResult? = null

    @SerializedName("reset")
    private var reset: OzUploadResult? = null

    @SerializedName("gesture")
    private var gesture: OzUploadResult? = null

    val gestureUpload: OzUploadResult?
        get() {
            // Adds 53 to stateA and keeps the result modulo 128 in stateB; for example, stateA 10
            // gives step 63, so stateB becomes 63.
            val step = stateA + 53
            stateB = step % 128
            val result = gesture
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return result
        }

    val resetUpload: OzUploadResult?
        get() {
            // stateA is derived from stateB, then stateB from the new stateA; starting from stateB
            // 1, stateA becomes 10 and stateB becomes 71.
            stateA = (stateB + 9) % 128
            val r0 = reset
            stateB = (stateA + 61) % 128
            return r0
        }

    val analyses: OzUploadResult?
        get() {
            // This property returns the start field, not a separate value.
            val result = start
            stateB = (stateA + 79) % 128
            return result
        }

    override fun toString(): String {
        val realtime = SystemClock.elapsedRealtime()
        // The sign of elapsedRealtime is subtracted from 22, so a positive clock gives a first
        // piece 21 characters long.
        val firstLength = 22 - (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1)
        val first = arrayOfNulls<Any>(1)
        unscrambleInto("", firstLength, first)
        val prefix = (first[0] as String).intern()
        val startText = start.toString()
        val probe = StringDecryptor.decrypt("")
        // axisFromString returns -1 for a name it does not recognize, which gives a length of 8 in
        // that case.
        val secondLength = MotionEvent.axisFromString(probe) + 9
        val second = arrayOfNulls<Any>(1)
        unscrambleInto("", secondLength, second)
        val separator = (second[0] as String).intern()
        val resetText = reset.toString()
        // Searching backward from index 0 returns 0 when the first character is '0' and -1
        // otherwise, so this length is 11 or 10.
        val thirdLength = TextUtils.lastIndexOf(probe, '0', 0) + 11
        val third = arrayOfNulls<Any>(1)
        unscrambleInto("", thirdLength, third)
        // A null gesture prints as null through concatenation, just as start.toString() and
        // reset.toString() give "null" for null fields above.
        val s = prefix + startText + separator + resetText + (third[0] as String).intern() + gesture + ""
        val step = stateA + 123
        stateB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return s
    }

    /**
     * Fields are compared in the order start, reset, gesture, and the first mismatch returns
     * false; each path also moves stateA or stateB.
     */
    override fun equals(other: Any?): Boolean {
        val previous = stateB
        val step = previous + 45
        stateA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        // Identity is checked first, so an object always equals itself without comparing fields.
        if (this === other) {
            return true
        }
        if (other !is UploadSteps) {
            val shifted = previous + 109
            stateA = shifted % 128
            stateB = (stateA + 61) % 128
            return false
        }
        if (start != other.start) {
            val next = stateB + 1
            stateA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }
        // Only when start and reset both match does the gesture comparison decide the result.
        if (reset == other.reset) {
            if (gesture != other.gesture) {
                stateA = (stateB + 115) % 128
                return false
            }
            return true
        }
        val next = stateA + 115
        stateB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return false
    }

    override fun hashCode(): Int {
        stateA = (stateB + 1) % 128
        // Uses the usual 31-multiplier combination with null fields counted as 0; for example,
        // field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        val result = ((start?.hashCode() ?: 0) * 31 + (reset?.hashCode() ?: 0)) * 31 + (gesture?.hashCode() ?: 0)
        stateB = (stateA + 25) % 128
        return result
    }

    companion object {
        /**
         * Table read by decodeString; initData sets it, so it is non-null once the companion is
         * initialized.
         */
        private var dataBytes: ByteArray? = null
        private var dataSeed = 0

        /**
         * Shared by all instances; each update takes a non-negative sum modulo 128, so both values
         * stay in 0..127.
         */
        private var stateA = 0
        private var stateB = 1

        /**
         * Separate counters that only unscrambleInto advances.
         */
        private var cursorA = 0
        private var cursorB = 1

        /**
         * Mixed into each round of unscrambleInto; before use, the add keys are XORed with a
         * 64-bit constant and truncated to a char.
         */
        private var secondAddKey = '\u7977'
        private var secondMixKey = '\u99cb'
        private var firstAddKey = '\u5561'
        private var firstMixKey = '\u6f4e'

        @JvmStatic
        fun initData() {
            dataBytes = ByteArray(0)
            dataSeed = 94
        }

        /**
         * Runs when the companion loads, so dataBytes is set before decodeString first reads it.
         */
        init {
            initData()
        }

        // Builds a short name by running a sum over the byte table.
        private fun decodeString(units: Int, seed: Int, offset: Int): String {
            // Each output byte is the running key. After each store, base moves on and the table
            // entry at that index is added, so reading starts at index 4 - offset*3. With units 0
            // the size is 1, and the loop returns after one byte without reading the table.
            var key = seed * 55 + 67
            var base = 3 - offset * 3
            val table = dataBytes
            val size = units * 3 + 1
            val result = ByteArray(size)
            var pos = 0
            // With no table, base is added to the starting key once, before the loop.
            if (table == null) {
                key += base
            }
            while (true) {
                result[pos] = key.toByte()
                base++
                pos++
                if (pos == size) {
                    // ISO-8859-1 maps each byte to one char of the same value, so the string has
                    // units*3+1 characters.
                    return String(result, Charsets.ISO_8859_1)
                }
                key += table!![base].toInt()
            }
        }

        // Decodes the packed text two characters at a time, each pair through 16 reflectively invoked rounds.
        private fun unscrambleInto(packed: String, len: Int, out: Array<Any?>) {
            // cursorA and cursorB change on every call, separately from stateA and stateB.
            val step = cursorB + 63
            var position = step % 128
            cursorA = position
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            position += 65
            cursorB = position % 128
            // Characters are read in pairs at index and index+1, so the packed text must have an
            // even length.
            val chars = packed.toCharArray()
            // The uploadedCount of this holder serves as the pair index and starts at 0.
            val dst = AnalysisRequestAnalysisStatusUploadingMedia()
            val buffer = CharArray(chars.size)
            dst.uploadedCount = 0
            val pair = CharArray(2)
            while (dst.uploadedCount < chars.size) {
                var index = dst.uploadedCount
                pair[0] = chars[index]
                index++
                pair[1] = chars[index]
                cursorA = (cursorB + 97) % 128
                // sum starts at 58224 and drops by 40503 each round, giving 58224, 17721, -22782
                // and so on, in 16-bit char arithmetic once the result is converted.
                var sum = 58224

                for (round in 0 until 16) {
                    val right = pair[1]
                    val left = pair[0]
                    // The left half is combined with sum, its own value shifted left by 4 and a
                    // key; the looked-up method then receives this along with the right half, the
                    // left half shifted right by 5 and the other key.
                    val mixed = (left.code + sum) xor
                        ((left.code shl 4) + (firstAddKey.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val firstArgs = arrayOf<Any?>(right.code, mixed, left.code ushr 5, firstMixKey.code)
                    // The cached lookup is tried first, and findMethod runs only when it returns
                    // null. Exceptions are rethrown as their cause, so callers see the invoked
                    // method's own error.
                    var firstMethod = try {
                        MethodLookup.findCached(-1107524369)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val probe = StringDecryptor.decrypt("")
                    val newRight = try {
                        if (firstMethod == null) {
                            val intType = Int::class.java
                            firstMethod = MethodLookup.findMethod(
                                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 52251).toChar(),
                                TextUtils.getTrimmedLength(probe) + 47,
                                1611 - TextUtils.getOffsetBefore(probe, 0),
                                56899990,
                                false,
                                decodeString(0, 0, 0),
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (firstMethod as Method).invoke(null, *firstArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The right half is replaced before the left half is computed, so the second
                    // mix uses the new right value.
                    pair[1] = newRight
                    val currentLeft = pair[0]
                    val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (secondAddKey.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val newLeft = try {
                        val secondArgs = arrayOf<Any?>(currentLeft.code, mixedRight, newRight.code ushr 5, secondMixKey.code)
                        // This uses the same cache key as the first lookup, so once one method is
                        // cached, both halves use it.
                        var secondMethod = MethodLookup.findCached(-1107524369)
                        if (secondMethod == null) {
                            val cpuTime = android.os.Process.getElapsedCpuTime()
                            val intType = Int::class.java
                            secondMethod = MethodLookup.findMethod(
                                (52252 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar(),
                                TextUtils.indexOf(probe, '0') + 48,
                                Gravity.getAbsoluteGravity(0, 0) + 1611,
                                56899990,
                                false,
                                decodeString(0, 0, 0),
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (secondMethod as Method).invoke(null, *secondArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    sum -= 40503
                }
                val target = dst.uploadedCount
                // Each decoded pair is written back at the index it was read from.
                buffer[target] = pair[0]
                buffer[target + 1] = pair[1]
                // Reflective call on the position holder; the loop relies on it to move the index on.
                try {
                    var advance = MethodLookup.findCached(-2071584778)
                    if (advance == null) {
                        val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                        advance = MethodLookup.findMethod(
                            (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1).toChar(),
                            43 - Color.green(0),
                            2279 - (ViewConfiguration.getEdgeSlop() shr 16),
                            975086223,
                            false,
                            decodeString(0, 1, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, dst, dst)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first len characters are kept, so len must not exceed the decoded length;
            // the first piece in toString, for example, takes 21.
            out[0] = String(buffer, 0, len)
        }
    }
}
