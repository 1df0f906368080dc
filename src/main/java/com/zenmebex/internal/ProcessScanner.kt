/*
 * Executes a command, splits each line of its output at a decoded delimiter and reports a hit when
 * a line's key is in a flagged set or maps to its expected value. The companion's init block sets
 * the byte table and both keys before decoding the flagged keys and the expected key/value table,
 * so that order matters. Both decoders change each char through a method fetched from MethodCache
 * and advance a cursor object through a second fetched method. The step and turn counters are
 * shared mutable state that check and both decoders update modulo 128.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Method

/**
 * Has no instance fields; the command, keys and expected values all live in the companion, so
 * every instance compares against the same data.
 */
class ProcessScanner : DeviceCheck {
    // Runs a command and reports a hit when its "key<delimiter>value" output lines
    // contain a flagged key or a key with its expected value.
    override fun check(): Boolean {
        // The command is decoded again and interned on each call; only the process's standard
        // output is read, so anything written to its error stream plays no part in the result.
        val runtime = Runtime.getRuntime()
        var detected = false
        val command = decodeString("", Color.alpha(0)).intern()
        val inputStream = runtime.exec(command).inputStream
        // marker is used only as an argument to TextUtils.lastIndexOf when deriving the delimiter
        // decoder's arguments.
        val marker = StringDecryptor.decode("")
        // use closes the reader and the process output stream even if reading or matching throws;
        // readLines buffers the whole output before any line is examined.
        BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
            val lines = reader.readLines()
            val matches = ArrayList<Pair<String, String>>()
            for (line in lines) {
                // The delimiter is decoded again for every line, with its length, rotation and
                // added offset derived from platform calls.
                val delimiter = decodeShifted(
                    "",
                    -TextUtils.lastIndexOf(marker, '0', 0, 0),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1,
                    TextUtils.lastIndexOf(marker, '0', 0) + 170,
                    false
                ).intern()
                // split keeps every piece, so a line holding the delimiter twice yields three
                // parts and only the first two count; a line without the delimiter gives one part
                // and is skipped.
                val parts = line.split(delimiter)
                var match: Pair<String, String>? = null
                if (parts.size > 1) {
                    val key = parts[0]
                    val value = parts[1]
                    // This first pass keeps any line whose key is known at all, with the untrimmed
                    // value; comparing values is left to the second pass.
                    if (flaggedKeys.contains(key) || expectedValues.keys.contains(key)) {
                        match = Pair(key, value)
                    }
                }
                if (match != null) {
                    // Counter bookkeeping only; it does not change which candidates are kept.
                    checkTurn = (checkStep + 103) % 128
                    matches.add(match)
                    checkTurn = (checkStep + 11) % 128
                }
            }

            val step = checkStep + 89
            checkTurn = step % 128
            if (step % 2 == 0) {
                matches.isEmpty()
                throw NullPointerException()
            }
            // A flagged key is a hit whatever its value, while an expected key is a hit only if
            // its trimmed value equals the table entry exactly, so a value with surrounding spaces
            // still matches; the loop stops at the first hit.
            if (!matches.isEmpty()) {
                for ((key, value) in matches) {
                    if (flaggedKeys.contains(key) || expectedValues[key] == value.trim()) {
                        checkStep = (checkTurn + 31) % 128
                        detected = true
                        break
                    }
                }
            }
        }
        // detected stays false when the output is empty or no candidate passes the second pass.
        checkStep = (checkTurn + 75) % 128
        return detected
    }

    companion object {
        /**
         * Read by tableString as a start byte followed by per-char deltas; set by initTable.
         */
        private var stringTable: ByteArray? = null
        private var stringSeed = 0
        /**
         * decodeString XORs this with a constant before preparing its buffer and passes it to its
         * per-char method.
         */
        private var cipherKey = 0L
        /**
         * Passed with each shifted char to the char method in decodeShifted.
         */
        private var charKey = 0
        /**
         * Shared counters written by both decoders modulo 128.
         */
        private var decodeStep = 0
        private var decodeTurn = 0
        private var checkStep = 0
        private var checkTurn = 0
        /**
         * Keys that count as a hit with any value.
         */
        private val flaggedKeys: Set<String>
        /**
         * Keys that count as a hit only when the trimmed output value equals the mapped value.
         */
        private val expectedValues: HashMap<String, String>

        init {
            // initTable and initKeys must run before the first decodeString or decodeShifted call,
            // because the byte table and keys they set are read while decoding.
            initTable()
            decodeStep = 0
            decodeTurn = 1
            checkStep = 0
            checkTurn = 1
            initKeys()

            // Each seed here is the sign of a platform value, so it is -1, 0 or 1.
            flaggedKeys = setOf(
                decodeString("", compareToZero(AudioTrack.getMinVolume())).intern(),
                decodeString("", compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0))).intern()
            )

            // Each expected entry decodes its key and its value separately, using whichever of the
            // two decoders the pair calls for.
            val firstKey = decodeShifted(
                "",
                16 - compareToZero(AudioTrack.getMaxVolume()),
                AndroidCharacter.getMirror('0').code - 46,
                210 - compareToZero(AudioTrack.getMaxVolume()),
                true
            ).intern()
            val firstValue = decodeString("", ViewConfiguration.getPressedStateDuration() shr 16).intern()
            val first = Pair(firstKey, firstValue)

            // empty is only an argument to several platform calls whose results feed the decoder
            // arguments below.
            val empty = StringDecryptor.decode("")
            val secondKey = decodeString("", -1 - TextUtils.lastIndexOf(empty, '0')).intern()
            val secondValue = decodeShifted(
                "",
                View.resolveSize(0, 0) + 3,
                TextUtils.getTrimmedLength(empty) + 1,
                (android.os.Process.myTid() shr 22) + 188,
                false
            ).intern()
            val second = Pair(secondKey, secondValue)

            val thirdKey = decodeShifted(
                "",
                (android.os.Process.myPid() shr 22) + 26,
                compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 5,
                compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 211,
                true
            ).intern()
            val thirdValue = decodeString("", android.os.Process.myTid() shr 22).intern()
            val third = Pair(thirdKey, thirdValue)

            val fourthKey = decodeString("", ViewConfiguration.getScrollBarSize() shr 8).intern()
            val fourthValue = decodeString("", ViewConfiguration.getEdgeSlop() shr 16).intern()
            val fourth = Pair(fourthKey, fourthValue)

            val fifthKey = decodeString("", TextUtils.getOffsetBefore(empty, 0)).intern()
            val fifthValue = decodeShifted(
                "",
                11 - Color.green(0),
                2 - KeyEvent.getModifierMetaStateMask().toByte(),
                215 - KeyEvent.keyCodeFromString(empty),
                false
            ).intern()
            val fifth = Pair(fifthKey, fifthValue)

            val sixthKey = decodeShifted(
                "",
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 15,
                5 - TextUtils.getTrimmedLength(empty),
                209 - compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f)),
                false
            ).intern()
            val sixthValue = decodeShifted(
                "",
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 15,
                TextUtils.indexOf(empty, empty) + 15,
                210 - compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f)),
                false
            ).intern()
            val sixth = Pair(sixthKey, sixthValue)

            val seventhKey = decodeString("", ViewConfiguration.getWindowTouchSlop() shr 8).intern()
            val seventhValue = decodeString("", ViewConfiguration.getMaximumDrawingCacheSize() shr 24).intern()
            val seventh = Pair(seventhKey, seventhValue)

            // If two decoded keys were equal, hashMapOf would keep only the later pair's value.
            expectedValues = hashMapOf(first, second, third, fourth, fifth, sixth, seventh)

            val step = checkStep + 15
            checkTurn = step % 128
            if (step % 2 == 0) {
                29 / 0
            }
        }

        @JvmStatic
        fun initTable() {
            // With an empty table, tableString can run only with count 0, the one case that never
            // reads a delta.
            stringTable = byteArrayOf()
            stringSeed = 81
        }

        @JvmStatic
        fun initKeys() {
            // decodeString reads cipherKey and decodeShifted reads charKey, so both must be
            // assigned before either decoder runs.
            cipherKey = -2705366445467292350L
            charKey = 1463744943
        }

        // Sign as -1, 0 or 1; NaN counts as -1.
        private fun compareToZero(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /**
         * Same sign mapping for doubles; NaN fails both tests and gives -1.
         */
        private fun compareToZero(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        /**
         * Negatives are tested first; longs have no NaN case.
         */
        private fun compareToZero(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        // Builds a string from the byte table; each byte becomes one Latin-1 char.
        private fun tableString(start: Byte, base: Int, count: Byte): String {
            // The output length is 1 - 3 * count, so count must be zero or negative: count 0 gives
            // one char, count -1 gives four, and a positive count makes the array size negative
            // and throws.
            var index = start + 3
            val table = stringTable
            val scaled = count * 3
            var value = base + 72
            val out = ByteArray(1 - scaled)
            val last = 0 - scaled
            var position: Int
            // A null table adds start + 3 into the first value.
            if (table == null) {
                position = 0
                value = index + value
            } else {
                position = 0
            }
            while (true) {
                index++
                out[position] = value.toByte()
                val next = position + 1
                // With count 0, last is 0, so the loop writes base + 72 and returns before any
                // table read.
                if (position == last) {
                    // Masking with 0xFF maps each byte to a char from 0 to 255 rather than to a
                    // negative code.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
                }
                // Every later char is the previous value plus the next table byte, read from start
                // + 4 onward.
                val delta = table!![index]
                position = next
                value += delta
            }
        }

        // Decodes a string whose first four chars seed the per-char key mixing.
        private fun decodeString(s: String?, seed: Int): String {
            val chars: CharArray?
            if (s != null) {
                decodeStep = (decodeTurn + 99) % 128
                chars = s.toCharArray()
            } else {
                chars = null
            }
            val cursor = DecodeCursor()
            // Chars 0 to 3 of the prepared buffer are only mixed in, and the decoded text is
            // written in place from index 4.
            val buffer = DecodeCursor.prepare(cipherKey xor 0xa63ad900de98edcL, chars, seed)
            cursor.position = 4
            while (true) {
                val position = cursor.position
                if (position >= buffer.size) {
                    break
                }
                decodeTurn = (decodeStep + 107) % 128
                val offset = position - 4
                cursor.offset = offset
                // Each char is XORed with one of the first four chars, chosen by position % 4;
                // position 9, for example, uses buffer[1].
                val mixed = (buffer[position].code xor buffer[position % 4].code).toLong()
                val offsetValue = offset.toLong()
                val key = cipherKey
                try {
                    // The char method is fetched once through MethodCache and reused; on a miss it
                    // is loaded with three long parameters, then called statically with the mixed
                    // value, the offset from index 4 and the key.
                    var method: Any? = MethodCache.cached(-8072038)
                    if (method == null) {
                        val id = (MotionEvent.axisFromString(StringDecryptor.decode("")) + 1).toChar()
                        val nameLength = 40 - Color.green(0)
                        val nameOffset = 119 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val name = StringDecryptor.decode("")
                        method = MethodCache.load(
                            id, nameLength, nameOffset, 1092381155, false, name,
                            arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        )
                    }
                    buffer[position] = (method as Method).invoke(null, mixed, offsetValue, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in InvocationTargetException, so
                    // rethrowing its cause surfaces the real failure; errors without a cause are
                    // rethrown as they are.
                    throw e.cause ?: e
                }
                try {
                    // Nothing else in this loop changes cursor.position, so this call, which gets
                    // the cursor twice, must advance it for the loop to end.
                    var method: Any? = MethodCache.cached(-793192892)
                    if (method == null) {
                        val id = (1 - compareToZero(SystemClock.elapsedRealtimeNanos())).toChar()
                        val nameLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 39
                        val nameOffset = 2514 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                        val start: Byte = -1
                        val count = (start + 1).toByte()
                        method = MethodCache.load(
                            id, nameLength, nameOffset, 1847618365, false, tableString(start, count.toInt(), count),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four leading chars; a buffer of exactly four chars gives an empty string.
            return String(buffer, 4, buffer.size - 4)
        }

        // Decodes a string by shifting each char, rotating the result and optionally reversing it.
        private fun decodeShifted(s: String?, length: Int, rotation: Int, add: Int, reverse: Boolean): String {
            val step = decodeStep + 65
            decodeTurn = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val chars: CharArray?
            if (s != null) {
                chars = s.toCharArray()
                decodeStep = (decodeTurn + 99) % 128
            } else {
                chars = null
            }
            val cursor = ShiftCursor()
            // length comes from the caller, not from s, so s needs at least length chars; a null s
            // with a positive length fails at chars!!.
            var result = CharArray(length)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                if (index >= length) {
                    break
                }
                cursor.current = chars!![index]
                // toChar keeps the low 16 bits of the sum; add 170 and code 65, for example, give
                // char code 235.
                val shiftedChar = (add + cursor.current.code).toChar()
                result[index] = shiftedChar
                val key = charKey
                try {
                    var method: Any? = MethodCache.cached(-1173746958)
                    if (method == null) {
                        val id = (31981 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                        val nameLength = 42 - compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0))
                        val nameOffset = 1335 - MotionEvent.axisFromString(StringDecryptor.decode(""))
                        val start: Byte = -1
                        val name = tableString(start, (start.toInt() and 0x23).toByte().toInt(), 0)
                        method = MethodCache.load(
                            id, nameLength, nameOffset, 76724107, false, name,
                            arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                        )
                    }
                    // The char method's result, computed from the shifted code and charKey,
                    // replaces the shifted char just stored.
                    result[index] = (method as Method).invoke(null, shiftedChar.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    // cursor.index changes only through this call, which must advance it for the
                    // loop to end.
                    var method: Any? = MethodCache.cached(-1931793624)
                    if (method == null) {
                        val id = (1025 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                        val nameLength = AndroidCharacter.getMirror('0').code - 7
                        val nameOffset = 3041 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val start: Byte = -1
                        method = MethodCache.load(
                            id, nameLength, nameOffset, 843290193, false,
                            tableString(start, (start.toInt() and 0x27).toByte().toInt(), 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotates left by rotation: copy[rotation until length] moves to the front and copy[0
            // until rotation] to the end, so length 5 with rotation 2 turns abcde into cdeab; a
            // rotation above length gives a negative copy length and throws.
            if (rotation > 0) {
                cursor.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val tail = cursor.shift
                System.arraycopy(copy, 0, result, length - tail, tail)
                val head = cursor.shift
                System.arraycopy(copy, head, result, 0, length - head)
            }

            if (reverse) {
                val reversed = CharArray(length)
                // The reverse pass reuses the cursor, resetting index to 0 so the fetched method
                // can advance it again.
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    if (index >= length) {
                        result = reversed
                        break
                    }
                    val turn = decodeStep + 67
                    decodeTurn = turn % 128
                    if (turn % 2 == 0) {
                        reversed[index] = result[length % index + 1]
                        try {
                            var method: Any? = MethodCache.cached(-1931793624)
                            if (method == null) {
                                val id = (1025 - Color.blue(0)).toChar()
                                val nameLength = 40 - compareToZero(ExpandableListView.getPackedPositionForChild(0, 0))
                                val nameOffset = Gravity.getAbsoluteGravity(0, 0) + 3041
                                val start: Byte = -1
                                method = MethodCache.load(
                                    id, nameLength, nameOffset, 843290193, false,
                                    tableString(start, (start.toInt() and 0x27).toByte().toInt(), 0),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Index i receives result[length - 1 - i], so for length 4 the indices 0
                        // to 3 read 3 down to 0.
                        reversed[index] = result[length - index - 1]
                        try {
                            var method: Any? = MethodCache.cached(-1931793624)
                            if (method == null) {
                                val id = (View.getDefaultSize(0, 0) + 1025).toChar()
                                val nameLength = ExpandableListView.getPackedPositionChild(0L) + 42
                                val nameOffset = 3089 - AndroidCharacter.getMirror('0').code
                                val start: Byte = -1
                                method = MethodCache.load(
                                    id, nameLength, nameOffset, 843290193, false,
                                    tableString(start, (start.toInt() and 0x27).toByte().toInt(), 0),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }
            // With neither rotation nor reverse, the result is the transformed chars in input
            // order.
            return String(result)
        }
    }
}
