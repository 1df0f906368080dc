/*
 * Reads a JSON array of strings into a list of FloatOperation constants, or nulls where nothing
 * matches. Each string passes through DecryptingInvoker and then MediaSetMatcher.
 * DecryptingInvoker builds a key string by calling methods that MethodCache finds by reflection,
 * then hands the key and the input to StringTransformer.transform. Its counters and seeds live in
 * one shared object, so their values carry over from one call to the next and nothing synchronizes
 * them. Writing sends nothing to the JsonWriter.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Method

/**
 * Only read produces a value; write performs a cast and leaves the JsonWriter untouched.
 */
class MediaSetListAdapter : TypeAdapter<Any?>() {

    companion object {
        /**
         * Singleton state: all fields below are shared by every string decoded through this
         * object, and the counters change on each call.
         */
        private object DecryptingInvoker : (String) -> String {
            // Same bits as the unsigned constant 0x8E6B439580B084A0.
            private const val XOR_KEY = -0x7194bc6a7f4f7b60L

            /**
             * Read only on the branches taken when encodedBytes is null.
             */
            private var encodedShorts: ShortArray? = null
            /**
             * Starts empty and is reset to empty by initKeys; when it is non-null, invoke takes
             * the byte-based paths instead of the short-based ones.
             */
            private var encodedBytes: ByteArray? = ByteArray(0)
            /**
             * Table that decodeName subtracts from once it needs more than one byte.
             */
            private var keyBytes: ByteArray? = ByteArray(0)
            /**
             * seedA and seedB are both XORed with XOR_KEY to form index offsets and passed as the
             * second argument to the reflective int lookup; seedC goes to the builder call.
             */
            private var seedA = -1229220514
            private var seedB = -2135915335
            private var seedC = -1218390074
            private var keySeed = 22
            /**
             * stateA/stateB and flagA/flagB are kept in 0..127 by % 128, and the parity of each
             * update picks the branch taken.
             */
            private var stateA = 0
            private var stateB = 1
            private var flagA = 0
            private var flagB = 1

            /**
             * Restores the same starting values as the field initializers, so seeds and
             * encodedBytes match their declarations once init has run.
             */
            private fun initKeys() {
                seedA = -1229220514
                seedB = -2135915335
                seedC = -1218390074
                encodedBytes = ByteArray(0)
            }

            init {
                initKeys()
                // With flagB at its initial 1, flagA becomes (1 + 115) % 128 = 116.
                flagA = (flagB + 115) % 128
            }

            // Builds a reflective method name from the key table.
            private fun decodeName(offsetSeed: Byte, valueSeed: Int, lengthSeed: Byte): String {
                // Output length is 1 - 2*lengthSeed and the start index is 4 - 3*offsetSeed; every
                // caller passes lengthSeed 0, so the array has one byte, last is 0 and the loop
                // returns before reading the table.
                val table = keyBytes
                var index = 4 - offsetSeed * 3
                var value = valueSeed * 2 + 66
                val doubled = lengthSeed * 2
                val result = ByteArray(1 - doubled)
                val last = 0 - doubled
                var pos: Int
                // A null table negates the start value and shifts the index; past the first byte
                // the loop still dereferences the table with !!.
                if (table == null) {
                    value = -value + last
                    index++
                    pos = 0
                } else {
                    pos = 0
                }
                while (true) {
                    result[pos] = value.toByte()
                    if (pos == last) {
                        // ISO_8859_1 maps each byte to the char with the same unsigned value, so
                        // the name has exactly as many chars as bytes.
                        return result.toString(Charsets.ISO_8859_1)
                    }
                    pos++
                    value = -table!![index] + value
                    index++
                }
            }

            // Decodes the key string and stores it in out[0].
            private fun invoke(mask: Byte, offset: Int, seed: Int, countSeed: Int, shift: Short, out: Array<Any?>) {
                // Gets a length count, optionally recomputes it from a table, then produces count
                // chars into a StringBuilder and stores the text in out[0]. A count of 0 or less
                // leaves out[0] as the empty string.
                val state = DecodeState()
                val builder = StringBuilder()
                val countKey = seedB
                // Method id -180918044 is looked up first; resolve runs only on a miss, with
                // arguments computed from platform calls and a name from decodeName. args[0] is
                // countSeed and args[1] is seedB.
                var count: Int = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = countKey
                    args[0] = countSeed
                    var method = MethodCache.lookup(-180918044)
                    if (method == null) {
                        val c = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        val first = 41 - View.resolveSizeAndState(0, 0, 0)
                        val second = 2473 - (android.os.Process.myTid() shr 22)
                        val zero: Byte = 0
                        val name = decodeName(zero, zero.toInt() or 0x1a, zero)
                        val types = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        method = MethodCache.resolve(c, first, second, 1269814685, false, name, types)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions in InvocationTargetException; rethrowing the
                    // cause lets callers see the original exception.
                    throw e.cause ?: e
                }
                // flag is 1 only for a count of -1; besides selecting the recount, it is added to
                // the start position at 183.
                val flag = if (count == -1) 1 else 0
                if (flag != 0) {
                    var table = encodedBytes
                    val name = StringDecryptor.decrypt("")
                    if (table != null) {
                        val length = table.size
                        val decoded = ByteArray(length)
                        var index = 0
                        // Each byte of encodedBytes is mapped through the one-int reflective
                        // method -363763247; both parity branches use that id, differing only in
                        // how resolve's arguments are derived, and only the even branch advances
                        // index.
                        while (index < length) {
                            val counter = stateB + 17
                            stateA = counter % 128
                            if (counter % 2 != 0) {
                                val value = table[index]
                                val mapped: Byte = try {
                                    val args = arrayOf<Any?>(value.toInt())
                                    var method = MethodCache.lookup(-363763247)
                                    if (method == null) {
                                        val c = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                                        val first = 44 - View.getDefaultSize(0, 0)
                                        val second = 2553 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                                        val zero: Byte = 0
                                        val methodName = decodeName(zero, zero.toInt(), zero)
                                        method = MethodCache.resolve(c, first, second, 1422513320, false, methodName,
                                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                                    }
                                    (method as Method).invoke(null, *args) as Byte
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                decoded[index] = mapped
                                continue
                            }
                            val value = table[index]
                            val mapped: Byte = try {
                                val args = arrayOf<Any?>(value.toInt())
                                var method = MethodCache.lookup(-363763247)
                                if (method == null) {
                                    val c = (-1 - MotionEvent.axisFromString(name)).toChar()
                                    val first = Color.rgb(0, 0, 0) + 16777260
                                    val second = 2553 - KeyEvent.getDeadChar(0, 0)
                                    val zero: Byte = 0
                                    val methodName = decodeName(zero, zero.toInt(), zero)
                                    method = MethodCache.resolve(c, first, second, 1422513320, false, methodName,
                                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = mapped
                            index++
                        }
                        // The mapped copy replaces table only locally; the count below indexes
                        // encodedBytes itself.
                        table = decoded
                    }
                    if (table != null) {
                        val source = encodedBytes
                        val keyIndex = seedA
                        // The same two-int method as above, now called with offset and seedA,
                        // yields the index into encodedBytes.
                        val index: Int = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = keyIndex
                            args[0] = offset
                            var method = MethodCache.lookup(-180918044)
                            if (method == null) {
                                val c = TextUtils.getTrimmedLength(name).toChar()
                                val first = 89 - AndroidCharacter.getMirror('0').code
                                val second = TextUtils.indexOf(name, '0', 0) + 2474
                                val zero: Byte = 0
                                val methodName = decodeName(zero, zero.toInt() or 0x1a, zero)
                                val types = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                method = MethodCache.resolve(c, first, second, 1269814685, false, methodName, types)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The table byte XORed with the key is added to seedB XOR key and
                        // truncated to a byte, so the recounted length lies in -128..127.
                        count = ((source!![index].toLong() xor XOR_KEY).toInt().toByte()
                                + (seedB.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                    } else {
                        // Short variant of the recount, indexing at offset plus seedA XOR key and
                        // truncating to a short.
                        count = ((encodedShorts!![offset + (seedA.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                                .toInt().toShort() + (seedB.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                    }
                }
                if (count > 0) {
                    // Characters are read backwards from this position, because each step below
                    // post-decrements it.
                    state.position = offset + count - 2 + (seedA.toLong() xor XOR_KEY).toInt() + flag
                    val builderKey = seedC
                    // A four-argument reflective call receives state, seed, seedC and builder; its
                    // result must be a StringBuilder, and the current char is appended to it as
                    // the first output.
                    val target: Any? = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = builder
                        args[2] = builderKey
                        args[1] = seed
                        args[0] = state
                        var method = MethodCache.lookup(-253532712)
                        if (method == null) {
                            val cpuTime = android.os.Process.getElapsedCpuTime()
                            val c = ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1).toChar()
                            val minVolume = AudioTrack.getMinVolume()
                            val first = 36 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                            val second = 3566 - ExpandableListView.getPackedPositionType(0L)
                            val zero: Byte = 0
                            val one = (zero + 1).toByte()
                            val methodName = decodeName(zero, one.toInt(), (one - 1).toByte())
                            val types = arrayOf<Class<*>>(
                                    Any::class.java,
                                    Int::class.javaPrimitiveType!!,
                                    Int::class.javaPrimitiveType!!,
                                    Any::class.java
                            )
                            method = MethodCache.resolve(c, first, second, 1316739233, false, methodName, types)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (target as StringBuilder).append(state.current)
                    // previous tracks the last char emitted, since each next char is computed as a
                    // delta from it.
                    state.previous = state.current
                    // Both parity branches allocate the same length; the XOR copy is used only for
                    // the null test that follows.
                    var table = encodedBytes
                    if (table != null) {
                        val counter = stateA + 5
                        stateB = counter % 128
                        val length: Int
                        val decoded: ByteArray
                        if (counter % 2 == 0) {
                            length = table.size
                            decoded = ByteArray(length)
                        } else {
                            length = table.size
                            decoded = ByteArray(length)
                        }
                        for (i in 0 until length) {
                            decoded[i] = (table[i].toLong() xor XOR_KEY).toInt().toByte()
                        }
                        table = decoded
                    }
                    val useBytes: Int
                    var next: Int
                    if (table != null) {
                        val counter = stateA + 41
                        var reduced = counter % 128
                        stateB = reduced
                        // The parity of stateA + 41 decides whether the loop below reads
                        // encodedBytes or encodedShorts; with no table the short path is forced.
                        useBytes = if (counter % 2 == 0) 0 else 1
                        reduced += 87
                        stateA = reduced % 128
                        next = 1
                    } else {
                        next = 1
                        useBytes = 0
                    }
                    // state.index runs from 1 to count - 1, so the loop appends count - 1 chars to
                    // builder; for count 3 it runs twice, at indexes 1 and 2.
                    while (true) {
                        state.index = next
                        if (state.index >= count) {
                            break
                        }
                        val counter = stateB + 7
                        stateA = counter % 128
                        if (counter % 2 != 0) {
                            // Odd parity of stateB + 7 aborts decoding with a
                            // NullPointerException.
                            throw NullPointerException()
                        }
                        if (useBytes != 0) {
                            val value = (encodedBytes!![state.position--].toLong() xor XOR_KEY).toInt().toByte()
                            // Char = previous + ((entry + shift) as byte XOR mask); for example
                            // previous 65, entry 3, shift 2 and mask 0 give 70.
                            state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            val value = (encodedShorts!![state.position--].toLong() xor XOR_KEY).toInt().toShort()
                            state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        builder.append(state.current)
                        state.previous = state.current
                        next = state.index + 1
                    }
                }
                // The caller reads the result from this slot and casts it to String.
                out[0] = builder.toString()
            }

            /**
             * Updates flagB, builds invoke's arguments from platform calls, decodes the key and
             * combines it with the input through StringTransformer.transform.
             */
            private fun decrypt(it: String): String {
                flagB = (flagA + 55) % 128
                val name = StringDecryptor.decrypt("")
                val mask = Color.blue(0).toByte()
                // Shifting right by 16 yields 0 for any duration below 65536, so offset then
                // equals -906695166.
                val offset = -906695166 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val seed = KeyEvent.keyCodeFromString(name) - 936399619
                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                // The sign of the packed position, -1, 0 or 1, is offset by -25.
                val countSeed = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) - 25
                val shift = (-4 - View.getDefaultSize(0, 0)).toShort()
                val res = arrayOfNulls<Any>(1)
                invoke(mask, offset, seed, countSeed, shift, res)
                // The key is interned before transform, so identical keys share one String
                // instance.
                val result = StringTransformer.transform((res[0] as String).intern(), it)
                val counter = flagB + 113
                flagA = counter % 128
                // When flagB + 113 is odd, a NullPointerException is thrown after the result has
                // already been computed.
                if (counter % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }

            /**
             * Same parity pattern: an odd flagB + 99 runs decrypt and then throws, and an even
             * value returns decrypt's result.
             */
            override fun invoke(p0: String): String {
                val i = flagB + 99
                flagA = i % 128
                if (i % 2 != 0) {
                    decrypt(p0)
                    throw NullPointerException()
                }
                return decrypt(p0)
            }
        }
    }

    override fun write(out: JsonWriter, value: Any?) {
        // Checks that value is a List or null and writes nothing; a value of any other type throws
        // ClassCastException.
        value as List<*>?
    }

    override fun read(`in`: JsonReader): Any? {
        return readAnalyses(`in`)
    }

    /**
     * The array must be open before the sequence pulls elements and closed only after toList has
     * consumed them, so the sequence has to be fully collected before endArray.
     */
    private fun readAnalyses(reader: JsonReader): List<FloatOperation?> {
        reader.beginArray()
        // generateSequence stops at the first null, which MediaSetSource returns once the array
        // has no more elements; each string is decrypted and then matched, and an unmatched string
        // adds a null entry.
        val analyses = generateSequence(MediaSetSource(reader)).map { DecryptingInvoker.invoke(it) }.map { MediaSetMatcher.invoke(it) }.toList()
        reader.endArray()
        return analyses
    }

    private class MediaSetSource(private val reader: JsonReader)  : () -> String? {
        override fun invoke(): String? {
            // nextString accepts string and number tokens; a nested array or object here throws
            // and ends the read.
            if(reader.hasNext()) return reader.nextString()
            return null
        }
    }

    private object MediaSetMatcher : (String) -> FloatOperation? {
        override fun invoke(text: String): FloatOperation? {
            return text.run {
                // Linear search in declaration order; if several constants share the same text the
                // first wins, and no match yields null.
                FloatOperation.values().find { it.text() == this }
            }
        }
    }
}
