/*
 * Wraps a hex colour string as a ColorValue and adds static helpers that rebuild text at run time
 * and call methods by reflection. decodeString turns a seed plus the step table tableQ into short
 * names. decryptInto uses those names to resolve helper methods through MethodCache, then builds a
 * string from keyBytes as a running sum of character deltas. toString and dispatchValue both call
 * decryptInto, and dispatchValue also builds an EventRegistry method name from tableN. Most
 * methods advance the shared counters opIndexA to opIndexD, kept in 0..127; their parity picks
 * branches, so the order of calls changes what happens.
 */
package com.zenmebex.liveness.sdk.customization

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.EventRegistry
import com.zenmebex.internal.MethodCache
import app.security.StringDecryptor
import java.lang.reflect.Method

/**
 * Equality, hash code and getHex depend only on hex; the parent is always built with 0.
 */
class ColorHex(private val hex: String) : ColorValue(0) {

    fun getHex(): String {
        // On the first call opIndexD is 1, so counter is 10 and even and does not throw; next
        // becomes 105, which is odd, so hex is returned and opIndexD is left at 105.
        val counter = opIndexD + 9
        var next = counter % 128
        opIndexC = next
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        next += 95
        opIndexD = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return hex
    }

    companion object {

        // 0x8e6b439580b084a0 as a signed long
        private const val XOR_MASK: Long = -0x7194bc6a7f4f7b60L

        /**
         * The four counters are static, so every ColorHex instance and every static helper shares
         * them; each update reduces modulo 128.
         */
        @kotlin.jvm.JvmField
        public var opIndexA: Int = 0;
        @kotlin.jvm.JvmField
        public var opIndexB: Int = 1;
        @kotlin.jvm.JvmField
        public var opIndexC: Int = 0;
        @kotlin.jvm.JvmField
        public var opIndexD: Int = 1;
        /**
         * Passed unchanged as the third argument of the first-character method in decryptInto.
         */
        @kotlin.jvm.JvmField
        public val keyA: Int = 619791024
        /**
         * Both tables stay null until the companion init block fills them; decodeString and
         * dispatchValue read them afterwards.
         */
        @kotlin.jvm.JvmField
        public var tableN: ByteArray? = null
        @kotlin.jvm.JvmField
        public var tableQ: ByteArray? = null
        /**
         * keyB is the offset key and keyC the salt in decryptInto; both are also XORed with
         * XOR_MASK there.
         */
        @kotlin.jvm.JvmField
        public val keyB: Int = -400942721
        @kotlin.jvm.JvmField
        public val keyC: Int = -2135915302
        /**
         * decryptInto reads these 25 bytes backwards, starting at an index computed from its
         * offset argument.
         */
        @kotlin.jvm.JvmField
        public val keyBytes: ByteArray = byteArrayOf(101,-77,-67,118,-93,-93,93,-84,-101,16,-77,-67,118,-93,-93,93,-116,-73,74,80,-87,-85,75,-96,-96)

        /**
         * tableQ is filled first because later code may call decodeString, which reads it; the
         * counters are then reset so every run starts from the same parity.
         */
        init {
            initTableQ();

            opIndexA = 0;
            opIndexB = 1;

            initEncodedBytes();

            opIndexC = 0;
            opIndexD = 1;
        }

        @kotlin.jvm.JvmStatic
        public fun initEncodedBytes() {
            // 18 entries; dispatchValue reads indices 4 to 17 as steps between name characters.
            val bArr = byteArrayOf(23,73,37,12,39,-19,5,7,-12,-16,4,-39,13,6,-2,-22,8,-5)
            tableN = bArr
        }

        // Builds a string from a running sum over the steps in tableQ.
        @kotlin.jvm.JvmStatic
        public fun decodeString(start: Byte, seed: Int, halfLength: Short): String {
            // With halfLength 0 the size is 1, so the loop writes a single byte derived from seed
            // and returns before reading tableQ; every call in this class passes 0.
            var current = seed * 2 + 66
            val size = halfLength * 2 + 1
            var position = start + 4
            val result = ByteArray(size)
            val table = tableQ
            var index: Int
            // With no table the first byte comes from position and size instead of seed, and any
            // second byte would fail on table!!.
            if (table == null) {
                index = 0
                current = position + size
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                position++
                result[index] = current.toByte()
                if (next == size) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // position is incremented before the read, so the first step comes from
                // tableQ[start + 5], one entry per further byte.
                val step = table!![position]
                index = next
                current = step + current
            }
        }

        // Decodes a string from keyBytes; the helper methods are resolved through MethodCache.
        @kotlin.jvm.JvmStatic
        public fun decryptInto(offset: Int, addend: Short, mask: Byte, lengthKey: Int, seed: Int, out: Array<Any?>) {
            val salt = keyC
            val state = CipherState()
            val builder = StringBuilder()
            // The string length comes from a helper method called with lengthKey and the salt; a
            // result of -1 switches to the alternative path below.
            var length: Int = try {
                // A cached method is used when lookup returns one; otherwise resolve is given a
                // tag, group and slot computed from platform calls, a name from decodeString and
                // the parameter types, and returns the method to invoke statically.
                var lengthMethod = MethodCache.lookup(-180918044)
                if (lengthMethod == null) {
                    val tag = View.combineMeasuredStates(0, 0).toChar()
                    val group = 41 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val slot = 2474 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)
                    val zero: Byte = 0
                    val name = decodeString((-1).toByte(), (zero.toInt() or 0x1a).toByte().toInt(), zero.toShort())
                    lengthMethod = MethodCache.resolve(tag, group, slot, 1269814685, false, name,
                            arrayOf<Class<*>>(Int::class.java, Int::class.java))
                }
                (lengthMethod as Method).invoke(null, lengthKey, salt) as Int
            } catch (e: Throwable) {
                // Reflection wraps failures of the called method, so the cause is rethrown when
                // present and the original error otherwise.
                throw e.cause ?: e
            }
            val negative: Int
            // negative records that the length must be recomputed from keyBytes and later adds 1
            // to the start index.
            if (length == -1) {
                opIndexA = (opIndexB + 37) % 128
                negative = 1
            } else {
                negative = 0
            }
            val offsetKey = keyB
            val bytes = keyBytes
            if (negative == 1) {
                val marker = StringDecryptor.decrypt("}y")
                val copy: ByteArray
                if (bytes != null) {
                    val size = bytes.size
                    copy = ByteArray(size)
                    // Each key byte is passed through a resolved single-int method to fill copy.
                    for (index in 0 until size) {
                        val raw = bytes[index]
                        val value: Byte = try {
                            var byteMethod = MethodCache.lookup(-363763247)
                            if (byteMethod == null) {
                                val cpuTime = android.os.Process.getElapsedCpuTime()
                                val tag = (1 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar()
                                val group = TextUtils.lastIndexOf(marker, '0') + 45
                                val slot = 2552 - MotionEvent.axisFromString(marker)
                                val zero: Byte = 0
                                val start: Byte = zero
                                byteMethod = MethodCache.resolve(tag, group, slot, 1422513320, false,
                                        decodeString((start - 1).toByte(), start.toInt(), zero.toShort()),
                                        arrayOf<Class<*>>(Int::class.java))
                            }
                            (byteMethod as Method).invoke(null, raw.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        copy[index] = value
                    }
                } else {
                    copy = bytes
                }
                val keyIndex: Int = try {
                    var indexMethod = MethodCache.lookup(-180918044)
                    if (indexMethod == null) {
                        val tag = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        val group = 41 - TextUtils.getTrimmedLength(marker)
                        val slot = 2473 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        val zero: Byte = 0
                        val name = decodeString((-1).toByte(), (zero.toInt() or 0x1a).toByte().toInt(), zero.toShort())
                        indexMethod = MethodCache.resolve(tag, group, slot, 1269814685, false, name,
                                arrayOf<Class<*>>(Int::class.java, Int::class.java))
                    }
                    (indexMethod as Method).invoke(null, offset, offsetKey) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Only the low byte of the keyBytes term survives, and the sum is truncated to a
                // byte, so the recomputed length lies in -128..127.
                length = ((bytes[keyIndex].toLong() xor XOR_MASK).toInt().toByte()
                        + (salt.toLong() xor XOR_MASK).toInt()).toByte().toInt()
            }
            // A length of zero or below skips decoding, leaving out[0] as an empty string.
            if (length > 0) {
                // Example: with length 5, startIndex is offset + 3 plus the low 32 bits of keyB
                // XOR XOR_MASK.
                val startIndex = offset + length - 2 + (offsetKey.toLong() xor XOR_MASK).toInt()
                val extra: Int
                if (negative != 0) {
                    opIndexB = (opIndexA + 9) % 128
                    extra = 1
                } else {
                    extra = 0
                }
                // state.intA is the read cursor into keyBytes; the loop below decrements it once
                // per character.
                state.intA = startIndex + extra
                val progressKey = keyA
                val result: Any? = try {
                    var firstMethod = MethodCache.lookup(-253532712)
                    if (firstMethod == null) {
                        val tag = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                        val group = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 36
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val slot = 3567 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        val name = decodeString((-one).toByte(), one.toInt(), zero.toShort())
                        firstMethod = MethodCache.resolve(tag, group, slot, 1316739233, false, name,
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java))
                    }
                    (firstMethod as Method).invoke(null, state, seed, progressKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.currentChar)
                state.previousChar = state.currentChar
                val decoded: ByteArray
                if (bytes != null) {
                    val counter = opIndexB + 77
                    opIndexA = counter % 128
                    val size: Int
                    if (counter % 2 != 0) {
                        size = bytes.size
                        decoded = ByteArray(size)
                    } else {
                        size = bytes.size
                        decoded = ByteArray(size)
                    }
                    for (index in 0 until size) {
                        // Each byte is XORed with the mask and cut to its low byte.
                        decoded[index] = (bytes[index].toLong() xor XOR_MASK).toInt().toByte()
                    }
                } else {
                    decoded = bytes
                }
                var next = 1
                // decoded is only checked for null here; the loop reads bytes directly.
                val hasDecoded = if (decoded != null) 1 else 0
                // Positions 1 to length - 1 each add one character, so the result has length
                // characters in total.
                while (true) {
                    state.position = next
                    if (state.position >= length) {
                        break
                    }
                    val counter = opIndexB + 89
                    opIndexA = counter % 128
                    // An odd counter throws NullPointerException before any character is added.
                    if (counter % 2 != 0) {
                        throw NullPointerException()
                    }
                    if (hasDecoded == 0) {
                        state.intA--
                        throw NullPointerException()
                    }
                    // Reads keyBytes at the cursor and then moves it one step toward index 0.
                    val key = (bytes[state.intA--].toLong() xor XOR_MASK).toInt().toByte()
                    // Each new character is the previous one plus (key + addend) cut to a byte and
                    // XORed with mask, so an error in one character carries into all later ones.
                    state.currentChar = (state.previousChar.code + ((key + addend).toByte().toInt() xor mask.toInt())).toChar()
                    builder.append(state.currentChar)
                    state.previousChar = state.currentChar
                    next = state.position + 1
                }
            }
            // The result is returned through the one-element array rather than as a return value.
            out[0] = builder.toString()
        }

        @kotlin.jvm.JvmStatic
        public fun initTableQ() {
            // Four step values used by decodeString when more than one byte is requested.
            val bArr = byteArrayOf(87,-78,-28,-52)
            tableQ = bArr
        }

        // Mixes both values, converts the result through a Long method and passes it to the EventRegistry instance.
        @kotlin.jvm.JvmStatic
        public fun dispatchValue(base: Long, mixer: Long) {
            // The parity of opIndexC + 11 picks both the value formula and the code passed to the
            // target method.
            val counter = opIndexC + 11
            opIndexD = counter % 128
            val parity = counter % 2
            val fieldName = StringDecryptor.decrypt("}{z\u007fz")
            val value: Long
            val instance: Any?
            val code: Int
            if (parity == 0) {
                // Kotlin uses only the low six bits of a Long shift count, so this shifts by 59;
                // if the top five bits of mixer are clear the divisor is zero and % throws
                // ArithmeticException.
                value = base % (mixer ushr 123)
                // The EventRegistry instance is read from a public static field whose name comes
                // from StringDecryptor.
                instance = EventRegistry::class.java.getField(fieldName).get(null)
                code = 13422
            } else {
                value = base xor (mixer shl 32)
                instance = EventRegistry::class.java.getField(fieldName).get(null)
                code = 203
            }
            val current = opIndexC
            opIndexD = (current + 121) % 128
            opIndexD = (current + 79) % 128
            try {
                // These arguments come from platform calls that fold back to fixed values for the
                // usual small inputs, and decryptInto turns them into the converter method name.
                val offset = -1756011982 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val addend = View.resolveSizeAndState(0, 0, 0).toShort()
                val mask = Color.green(0).toByte()
                val lengthKey = -115 - ExpandableListView.getPackedPositionType(0L)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val seed = 1539193447 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                val decodedName = arrayOfNulls<Any>(1)
                decryptInto(offset, addend, mask, lengthKey, seed, decodedName)
                val converterName = (decodedName[0] as String).intern()
                // The converter is a public method of java.lang.Long taking a primitive long; it
                // is invoked statically and its boxed result becomes the second call argument.
                val converter = Long::class.javaObjectType.getMethod(converterName, Long::class.java)
                converter.isAccessible = true
                val converted = converter.invoke(null, value)
                val callArgs = arrayOf<Any?>(code, converted)
                val zero: Byte = 0
                val start: Byte = zero
                // The name starts at 65, and each next byte adds tableN[tableIndex] + 6, with
                // tableIndex running from 4; 15 bytes therefore use 14 steps, reaching tableN[17].
                var currentChar = 65 - start * 4
                var tableIndex = zero * 2 + 4
                val cut = start * 4
                val nameBytes = ByteArray(15 - cut)
                val last = 14 - cut
                val table = tableN
                var position: Int
                if (table == null) {
                    val shifted = last + tableIndex
                    tableIndex++
                    currentChar = shifted + 6
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    nameBytes[position] = currentChar.toByte()
                    if (position == last) {
                        val targetName = String(nameBytes, Charsets.ISO_8859_1)
                        // The target is looked up by this name with an int and a boxed
                        // java.lang.Long parameter, matching the code and converted value in
                        // callArgs.
                        val target = EventRegistry::class.java.getDeclaredMethod(targetName,
                                Int::class.java, Long::class.javaObjectType)
                        target.isAccessible = true
                        // The call runs on the instance read earlier, and the method returns right
                        // after it.
                        target.invoke(instance, *callArgs)
                        return
                    }
                    val step = table!![tableIndex]
                    tableIndex++
                    currentChar = currentChar + step + 6
                    position++
                }
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * An odd counter throws NullPointerException; otherwise the hash equals that of hex, which
     * keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        val counter = opIndexD + 73
        opIndexC = counter % 128
        val parity = counter % 2
        val value = hex
        if (parity != 0) {
            value.hashCode()
            throw NullPointerException()
        }
        return value.hashCode()
    }

    /**
     * The result is a decoded prefix, then hex, then a closing parenthesis; the prefix arguments
     * come from platform calls on a decrypted marker.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val offset = -1756011999 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val marker = StringDecryptor.decrypt("}y")
        val addend = (TextUtils.indexOf(marker, '0', 0, 0) + 1).toShort()
        val mask = TextUtils.getOffsetAfter(marker, 0).toByte()
        val lengthKey = (android.os.Process.myTid() shr 22) - 104
        val seed = 1539193395 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val objArr = arrayOfNulls<Any>(1)
        decryptInto(offset, addend, mask, lengthKey, seed, objArr)
        val prefix = (objArr[0] as String
        ).intern()
        builder.append(prefix)
        builder.append(hex)
        builder.append(')')
        val result = builder.toString()
        opIndexC = (opIndexD + 63) % 128
        return result
    }

    /**
     * Identity returns true unless the counter is odd, any non-ColorHex returns false, and other
     * instances compare by their hex strings.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            val i = opIndexD + 75
            opIndexC = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            true
        } else if (other !is ColorHex) {
            opIndexD = (opIndexC + 59) % 128
            opIndexC = (opIndexD + 61) % 128
            false
        } else {
            hex == other.hex
        }
    }
}
