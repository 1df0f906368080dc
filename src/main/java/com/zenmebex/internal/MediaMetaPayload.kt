/*
 * MediaMetaPayload carries media and device metadata whose private fields are written out under
 * the JSON keys given in @SerializedName. Its companion object keeps static byte arrays, keys and
 * four counters that the static initializer sets before any method runs. The counters are advanced
 * modulo 128, and the parity of each new sum picks a branch. decryptString builds text from a char
 * table using helper methods looked up through MethodCache. decodeMethodName and decodeName build
 * the names passed to those lookups. report mixes two longs, turns the result into a boxed value
 * through a method of java.lang.Long, and hands it with an int code to a method of EventReporter.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import util.IndexMath
import java.lang.reflect.Method

/**
 * The constructor parameters become private fields with no getters here, so they are read only by
 * reflective serialization such as Gson, which uses the field annotations for the JSON names.
 */
class MediaMetaPayload(
    @field:SerializedName("hash")
    private val hash: String?,
    @field:SerializedName("iat")
    private val iat: Long,
    @field:SerializedName("tags")
    private val tags: List<String>,
    @field:SerializedName("front_camera")
    private val frontCamera: Boolean,
    @field:SerializedName("phone_info")
    private val phoneInfo: RequestPayload.Metadata.DeviceInfo?,
    @field:SerializedName("event_session_id")
    private val eventSessionId: String,
    @field:SerializedName("media_meta_data")
    private val mediaMetaData: Map<String, String>,
    @field:SerializedName("runtime_params")
    private val runtimeParams: String?,
    @field:SerializedName("on_device_liveness_confidence")
    private val onDeviceLivenessConfidence: Float?
) {

    /**
     * All state below is shared by every caller in the process and is not guarded by any lock.
     */
    companion object {
        private var nameBytes: ByteArray? = null
        private var nameKey: Int = 0
        private var methodNameBytes: ByteArray? = null
        private var methodNameKey: Int = 0
        /**
         * flowSeed and flowState feed each other in decryptString: each update takes the other
         * plus a constant, modulo 128, so both stay in 0..127.
         */
        private var flowSeed: Int = 0
        private var flowState: Int = 0
        /**
         * callState is written by report from callSeed, and callSeed is only read, so callSeed
         * keeps the 1 set in the initializer.
         */
        private var callState: Int = 0
        private var callSeed: Int = 0
        private var cipherTable: CharArray? = null
        private var encodedWidth: Char = '\u0000'

        /**
         * Order matters here: the two init functions reset their byte arrays and keys, and
         * cipherTable and encodedWidth must be set before decryptString reads them.
         */
        init {
            nameKey = 0
            methodNameBytes = null
            // Replaces the null assigned just above with a fresh array and sets methodNameKey.
            initMethodNameBytes()
            flowSeed = 0
            flowState = 1
            initNameBytes()
            callState = 0
            callSeed = 1
            cipherTable = charArrayOf()
            encodedWidth = '\u46a4'
        }

        /**
         * With b1 = 0, as at every call here, out has length 1 and last is 0, so one byte, 105 -
         * s, is written and the loop returns before source is read; for example, s = 5 gives a
         * single char with code 100.
         */
        private fun decodeMethodName(b1: Byte, s: Short, b2: Byte): String {
            var value = 105 - s
            var offset = 4 - b2 * 4
            val source = methodNameBytes
            val start = b1 * 4
            val out = ByteArray(1 - start)
            val last = 0 - start
            var pos: Int
            // The null branch only shifts value and offset, and those shifts matter only when more
            // than one byte has to be produced.
            if (source == null) {
                value += offset
                offset++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                val next = pos + 1
                if (pos == last) {
                    // Each byte becomes one char with a zero high byte
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                // Later bytes are a running sum over source starting at b2-derived offset 4 -
                // 4*b2, so source must be non-null and long enough whenever b1 is negative.
                value += source!![offset]
                offset++
                pos = next
            }
        }

        // Decodes an obfuscated string with a table cipher; the result is stored in out[0]
        private fun decryptString(key: Byte, length: Int, encoded: String?, out: Array<Any?>) {
            // chars stays null for a null input, and the pair loop and the odd tail then throw on
            // the non-null assertion.
            val chars = encoded?.toCharArray()
            val state = CipherState()
            var table = cipherTable
            val empty = StringDecryptor.decrypt("")
            // When a table exists, every char is passed through the Int-to-Char method cached
            // under 440509020, and the mapped copy is used from here on; cipherTable itself is not
            // changed.
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                flowState = (flowSeed + 49) % 128
                var index = 0
                while (index < size) {
                    val flow = flowSeed + 101
                    flowState = flow % 128
                    // The parity of flowSeed + 101 chooses between two copies of the mapping step,
                    // which differ only in the arguments used when the method has to be resolved
                    // and in how index moves next.
                    if (flow % 2 == 0) {
                        val c = table[index]
                        val charValue = try {
                            val args = arrayOf<Any?>(c.code)
                            var method = MethodCache.lookup(440509020)
                            // A cache miss resolves the method by name and parameter type; the
                            // char and ints passed come from platform calls on fixed inputs.
                            if (method == null) {
                                val c1 = (48 - AndroidCharacter.getMirror('0').code).toChar()
                                val i3 = 74 - TextUtils.lastIndexOf(empty, '0', 0, 0)
                                val i4 = TextUtils.indexOf(empty, '0') + 1379
                                val b2 = methodNameBytes!!.size.toByte()
                                method = MethodCache.resolve(
                                    c1, i3, i4, -1529274587, false,
                                    decodeMethodName(0, b2.toShort(), (b2 - 4).toByte()),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Reflection wraps failures of the called method, so the cause is
                            // rethrown when present to give callers the original exception.
                            throw e.cause ?: e
                        }
                        decoded[index] = charValue
                        index = 0
                        continue
                    }
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = MethodCache.lookup(440509020)
                        if (method == null) {
                            val c1 = Color.red(0).toChar()
                            val i3 = (ViewConfiguration.getScrollBarSize() shr 8) + 75
                            val i4 = TextUtils.indexOf(empty, empty, 0, 0) + 1378
                            val b2 = methodNameBytes!!.size.toByte()
                            method = MethodCache.resolve(
                                c1, i3, i4, -1529274587, false,
                                decodeMethodName(0, b2.toShort(), (b2 - 4).toByte()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = charValue
                    index++
                }
                table = decoded
            }
            // width is encodedWidth mapped through the same method, and its code is the row length
            // of the table: a cell is found at row * width + col.
            val width = try {
                val args = arrayOf<Any?>(encodedWidth.code)
                var method = MethodCache.lookup(440509020)
                if (method == null) {
                    val c = TextUtils.getOffsetBefore(empty, 0).toChar()
                    val i1 = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 75
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val i2 = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 1377
                    val b2 = methodNameBytes!!.size.toByte()
                    method = MethodCache.resolve(
                        c, i1, i2, -1529274587, false,
                        decodeMethodName(0, b2.toShort(), (b2 - 4).toByte()),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                    )
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val end: Int
            // For an odd length the last char is taken alone as its code minus key, and the rest
            // goes in pairs; for example, length 7 gives end 6, pairs (0,1), (2,3) and (4,5), and
            // result[6] = chars[6] - key.
            if (length % 2 != 0) {
                end = length - 1
                result[end] = (chars!![end].code - key).toChar()
                flowState = (flowSeed + 73) % 128
            } else {
                end = length
            }
            // Pairs are processed only when at least two chars precede end, and the parity of
            // flowState + 53 decides whether the first pair starts at 0 or 1.
            if (end > 1) {
                val flow = flowState + 53
                flowSeed = flow % 128
                if (flow % 2 != 0) {
                    state.index = 1
                } else {
                    state.index = 0
                }
                while (true) {
                    var pos = state.index
                    if (pos >= end) {
                        break
                    }
                    val first = chars!![pos]
                    state.first = first
                    val second = chars[pos + 1]
                    state.second = second
                    // Two equal chars skip the table; in the odd-parity branch each has key
                    // subtracted, and the local pos++ does not move state.index.
                    if (first == second) {
                        val flow2 = flowSeed + 51
                        flowState = flow2 % 128
                        if (flow2 % 2 == 0) {
                            result[pos] = (first.code shl key.toInt()).toChar()
                            result[pos] = (second.code ushr key.toInt()).toChar()
                        } else {
                            result[pos] = (first.code - key).toChar()
                            pos++
                            result[pos] = (second.code - key).toChar()
                        }
                    } else {
                        // The thirteen arguments are state and width.code in a fixed pattern
                        // matching the declared parameter types. Because state is the only object
                        // passed, the rows and columns read after the call come from state as the
                        // call leaves it.
                        val column = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = width.code
                            args[10] = state
                            args[9] = state
                            args[8] = width.code
                            args[7] = state
                            args[6] = state
                            args[5] = width.code
                            args[4] = state
                            args[3] = state
                            args[2] = width.code
                            args[1] = state
                            args[0] = state
                            var method = MethodCache.lookup(-1393398088)
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val c2 = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                                val i4 = ExpandableListView.getPackedPositionGroup(0L) + 39
                                val i5 = 3002 - Color.green(0)
                                val b2: Byte = 0
                                val b3 = (b2 + 5).toByte()
                                val name = decodeMethodName(b2, b3.toShort(), (b3 - 5).toByte())
                                val types = arrayOfNulls<Class<*>>(13)
                                types[0] = Any::class.java
                                types[1] = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                types[2] = intType
                                types[3] = Any::class.java
                                types[4] = Any::class.java
                                types[5] = intType
                                types[6] = Any::class.java
                                types[7] = Any::class.java
                                types[8] = intType
                                types[9] = Any::class.java
                                types[10] = Any::class.java
                                types[11] = intType
                                types[12] = Any::class.java
                                method = MethodCache.resolve(c2, i4, i5, 308990913, false, name, types)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val col2 = state.col2
                        // When the returned column matches state.col2, a second helper supplies
                        // the index of the first output char, and the second output char is the
                        // cell at row2 and col2.
                        if (column == col2) {
                            flowState = (flowSeed + 67) % 128
                            val tableIndex = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = width.code
                                args[8] = state
                                args[7] = width.code
                                args[6] = width.code
                                args[5] = state
                                args[4] = state
                                args[3] = width.code
                                args[2] = width.code
                                args[1] = state
                                args[0] = state
                                var method = MethodCache.lookup(432773401)
                                if (method == null) {
                                    val c2 = ((android.os.Process.myTid() shr 22) + 29959).toChar()
                                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                    val i4 = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 48
                                    val i5 = ExpandableListView.getPackedPositionType(0L) + 3183
                                    val b2: Byte = 0
                                    val b3: Byte = b2
                                    val name = decodeMethodName(b2, b3.toShort(), b3)
                                    val types = arrayOfNulls<Class<*>>(11)
                                    types[0] = Any::class.java
                                    types[1] = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    types[2] = intType
                                    types[3] = intType
                                    types[4] = Any::class.java
                                    types[5] = Any::class.java
                                    types[6] = intType
                                    types[7] = intType
                                    types[8] = Any::class.java
                                    types[9] = intType
                                    types[10] = Any::class.java
                                    method = MethodCache.resolve(c2, i4, i5, -1487723424, false, name, types)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val i4 = state.row2 * width.code + state.col2
                            val i5 = state.index
                            result[i5] = table!![tableIndex]
                            result[i5 + 1] = table[i4]
                        } else {
                            val row1 = state.row1
                            val row2 = state.row2
                            // For a pair in one row, each column goes through IndexMath.wrap with
                            // the width, and the results are saved back into state before being
                            // used as offsets in that same row.
                            if (row1 == row2) {
                                val i4 = IndexMath.wrap(state.col1, width.code, 1, width.code)
                                state.col1 = i4
                                val i5 = IndexMath.wrap(col2, width.code, 1, width.code)
                                state.col2 = i5
                                val i6 = state.index
                                result[i6] = table!![row1 * width.code + i4]
                                result[i6 + 1] = table[row2 * width.code + i5]
                            } else {
                                // Otherwise the columns are swapped across the two rows; for
                                // example, width 5, row1 1, col1 2, row2 3 and col2 4 read cells
                                // 1*5+4 = 9 and 3*5+2 = 17.
                                val i4 = row2 * width.code + state.col1
                                val i5 = state.index
                                result[i5] = table!![row1 * width.code + col2]
                                result[i5 + 1] = table[i4]
                            }
                        }
                    }
                    // Each pass consumes two chars, so the loop ends once state.index reaches end.
                    state.index += 2
                }
            }
            // flowState does not change inside this loop, so one parity holds for every pass:
            // either each char is XORed with 0x359a, or only positions 0, 98, 196 and so on are
            // XORed with 0x41e.
            var pos = 0
            while (pos < length) {
                val flow = flowState + 107
                flowSeed = flow % 128
                if (flow % 2 != 0) {
                    result[pos] = (result[pos].code xor 0x41e).toChar()
                    pos += 98
                    continue
                }
                result[pos] = (result[pos].code xor 0x359a).toChar()
                pos++
            }
            // The result goes back through out, not as a return value, so callers read decoded[0]
            // and cast it.
            out[0] = String(result)
        }

        /**
         * The output length is 15 - 2*b2, which stays odd and is at least 1 for b2 up to 7; larger
         * b2 makes the size negative and the allocation throws.
         */
        private fun decodeName(b1: Byte, i: Int, b2: Byte, out: Array<Any?>) {
            val source = nameBytes
            val length = 15 - b2 * 2
            var value = b1 * 4 + 65
            var offset = i + 4
            val bytes = ByteArray(length)
            var pos: Int
            if (source == null) {
                value = length + -value + 6
                pos = 0
            } else {
                pos = 0
            }
            // Each later byte is the previous one minus source[offset] plus 6, with offset
            // starting one past i + 4. For b2 = 0 and i = -1, as report passes, this gives 15
            // bytes and reads source[4] through source[17].
            while (true) {
                val next = pos + 1
                bytes[pos] = value.toByte()
                // The check uses next, so exactly length bytes are written and source is read
                // length - 1 times.
                if (next == length) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                offset++
                value = value + -source!![offset] + 6
                pos = next
            }
        }

        /**
         * Calling this again at any time resets nameBytes and nameKey for later calls to report.
         */
        @JvmStatic
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            // report derives its decodeName arguments from nameKey, and the value 2 makes the
            // first of them 0.
            nameKey = 2
        }

        /**
         * Calling this again replaces methodNameBytes, whose size decryptString uses when
         * resolving helper methods.
         */
        @JvmStatic
        fun initMethodNameBytes() {
            methodNameBytes = byteArrayOf()
            methodNameKey = 197
        }

        // Combines both values and passes them with a code to a reflectively resolved sink method
        @JvmStatic
        fun report(low: Long, high: Long) {
            // The parity of callSeed + 69 picks how the two longs are combined and which code is
            // sent.
            val flow = callSeed + 69
            callState = flow % 128
            val parity = flow % 2
            val fieldName = StringDecryptor.decrypt("")
            val value: Long
            val target: Any?
            val code: Int
            if (parity != 0) {
                // Kotlin masks a Long shift count to six bits, so ushr 81 shifts by 17.
                value = low xor (high ushr 81)
                // getField finds only public fields, and get(null) reads a static field, so target
                // is the value held by that static field of EventReporter.
                target = EventReporter::class.java.getField(fieldName).get(null)
                code = 9925
            } else {
                // This branch places high in the upper 32 bits before the XOR; for example, low =
                // 5 and high = 1 give 4294967301.
                value = low xor (high shl 32)
                target = EventReporter::class.java.getField(fieldName).get(null)
                code = 204
            }
            // callState is updated again after the branch, so it ends as (callSeed + 27) % 128
            // whatever parity was taken.
            callState = (callSeed + 27) % 128
            try {
                val args = arrayOf<Any?>(value)
                // Color.green(0) and MeasureSpec.getSize(0) are both 0, so decryptString gets key
                // 25 and length 7.
                val b1 = (25 - Color.green(0)).toByte()
                val i3 = View.MeasureSpec.getSize(0) + 7
                val decoded = arrayOfNulls<Any>(1)
                decryptString(b1, i3, "", decoded)
                val methodName = (decoded[0] as String).intern()
                val types = arrayOf<Class<*>>(Long::class.javaPrimitiveType!!)
                // getMethod finds a public method of java.lang.Long that takes a primitive long,
                // and invoking it with a null receiver requires it to be static.
                val method = Long::class.javaObjectType.getMethod(methodName, *types)
                method.isAccessible = true
                val boxed = method.invoke(null, *args)
                val args2 = arrayOfNulls<Any>(2)
                args2[1] = boxed
                // The code goes first and the boxed value second, matching the (int, Long)
                // parameter types used in the lookup below.
                args2[0] = code
                val b2 = (nameKey - 2).toByte()
                val b3 = (b2 - 1).toByte()
                val decodedName = arrayOfNulls<Any>(1)
                decodeName(b2, b3.toInt(), (b3 + 1).toByte(), decodedName)
                val name = decodedName[0] as String
                val types2 = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Long::class.javaObjectType)
                // getDeclaredMethod also finds non-public methods declared on EventReporter
                // itself, and setting isAccessible lets the call go through.
                val declaredMethod = EventReporter::class.java.getDeclaredMethod(name, *types2)
                declaredMethod.isAccessible = true
                declaredMethod.invoke(target, *args2)
            } catch (e: Throwable) {
                // As in decryptString, the underlying cause of a reflective failure is rethrown so
                // that callers see the exception raised by the called method.
                throw e.cause ?: e
            }
        }
    }
}
