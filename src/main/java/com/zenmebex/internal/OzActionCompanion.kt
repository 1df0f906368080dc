/*
 * Holds a required string, an optional string and an optional long, and gives them value equality,
 * a matching hash and a text form. toString puts a label before each field. decodeStringFromLookup
 * builds each label by rewriting a CipherState-prepared char array through two methods taken from
 * MethodCache and invoked by reflection. All instances share the companion counters stateA and
 * stateB, which the instance methods rewrite modulo 128.
 */
package com.zenmebex.internal

import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import app.security.StringDecryptor
import java.lang.reflect.Method

/**
 * second and third default to null, so an instance can be built from primary alone.
 */
class OzActionCompanion constructor(
    private val primary: String,
    private val second: String? = null,
    private val third: Long? = null
) {
    /**
     * Besides returning primary, this moves the shared counters and keeps each in 0..127 through %
     * 128.
     */
    fun getPrimary(): String {
        val counter = stateB + 85
        stateA = counter % 128
        val nextCounter = stateA
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        val value = primary
        val updated = nextCounter + 3
        stateB = updated % 128
        if (updated % 2 == 0) {
            val unused = 3 / 0
        }
        return value
    }

    fun getSecond(): String? {
        val counter = stateA
        val value = second
        val updated = counter + 87
        stateB = updated % 128
        if (updated % 2 == 0) {
            val unused = 21 / 0
        }
        return value
    }

    /**
     * Checks the fields in declaration order and returns false at the first mismatch. The nullable
     * second and third go through ==, so null equals only null and the Long is compared by value,
     * not by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is OzActionCompanion) {
            return false
        }

        if (primary != other.primary) {
            stateA = (stateB + 5) % 128
            return false
        }

        if (second != other.second) {
            return false
        }

        if (third != other.third) {
            stateA = (stateB + 125) % 128
            return false
        }

        return true
    }

    /**
     * Uses the 31-multiplier scheme with 0 for a null field, consistent with equals. Example: with
     * second and third null, the result is primary.hashCode() * 31 * 31, that is
     * primary.hashCode() * 961.
     */
    override fun hashCode(): Int {
        stateA = (stateB + 99) % 128
        var result = primary.hashCode()
        result = result * 31 + (second?.hashCode() ?: 0)
        result = result * 31 + (third?.hashCode()?.also { stateB = (stateA + 95) % 128 } ?: 0)
        return result
    }

    /**
     * Each field is preceded by a label decoded at run time. Each label's key comes from a
     * platform call reduced by a comparison or a shift, not from the object's own fields.
     */
    override fun toString(): String {
        val floatValue = TypedValue.complexToFloat(0)
        val firstKey = if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1
        val firstResult = arrayOfNulls<Any>(1)
        decodeStringFromLookup("", firstKey, firstResult)
        val firstLabel = (firstResult[0] as String).intern()
        val secondKey = -1 - TextUtils.lastIndexOf(StringDecryptor.getDecryptedString(""), '0', 0, 0)
        val secondResult = arrayOfNulls<Any>(1)
        decodeStringFromLookup("", secondKey, secondResult)
        val secondLabel = (secondResult[0] as String).intern()
        val thirdKey = ViewConfiguration.getTapTimeout() shr 16
        val thirdResult = arrayOfNulls<Any>(1)
        decodeStringFromLookup("", thirdKey, thirdResult)
        // String concatenation writes a null second or third as the text null, so no null check is
        // needed.
        val text = firstLabel + primary + secondLabel + second + (thirdResult[0] as String).intern() + third + ""
        stateB = (stateA + 43) % 128
        return text
    }

    companion object {
        private var keyBytes: ByteArray? = null

        private var keyOffset: Int = 0

        // Counters driven by the obfuscated control flow
        private var index: Int = 0

        private var nextIndex: Int = 1

        private var stateA: Int = 0

        private var stateB: Int = 1

        /**
         * Passed unchanged to the per-char reflected method and, XORed with a fixed constant,
         * passed to CipherState.prepare as its seed.
         */
        private val xorKey: Long = -32823301450349260

        init {
            initKeyBytes()
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 249
        }

        // Builds a short string from keyBytes
        private fun decodeString(base: Int, start: Short, count: Int): String {
            // Output is count * 3 + 1 bytes. The first byte is base * 3 + 72, and each later one
            // subtracts the next key byte, reading from index start + 5 upward. With count 0 no
            // key byte is read. ISO-8859-1 maps each byte to exactly one char.
            var keyIndex = start + 4
            val last = count * 3
            var value = base * 3 + 72
            val key = keyBytes
            val bytes = ByteArray(last + 1)
            var position: Int
            if (key == null) {
                position = 0
                value = keyIndex + -last
            } else {
                position = 0
            }
            while (true) {
                keyIndex++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                value += -key!![keyIndex]
            }
        }

        // Decodes an obfuscated string and stores it in result[0]
        private fun decodeStringFromLookup(str: String?, key: Int, result: Array<Any?>) {
            val charArray: CharArray?
            if (str != null) {
                charArray = str.toCharArray()
                nextIndex = (index + 71) % 128
            } else {
                charArray = null
            }
            // position starts at 4 because the first four chars of the prepared array serve as a
            // key cycle, read through position % 4, and are left out of the result.
            val state = CipherState()
            val chars: CharArray = CipherState.prepare(xorKey xor 0xa63ad900de98edcL, charArray, key)
            state.position = 4
            // The loop body never moves state.position itself. The loop ends only if the second
            // reflected call, which receives state twice, advances it.
            while (true) {
                val position = state.position
                if (position >= chars.size) {
                    break
                }
                state.offset = position - 4
                val offset = state.offset
                val mixed = (chars[position].code xor chars[position % 4].code).toLong()
                val offsetValue = offset.toLong()
                val keyValue = xorKey
                val charValue: Char = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = keyValue
                    args[1] = offsetValue
                    args[0] = mixed
                    // The cache is checked by numeric id first. Only on a miss is the method
                    // resolved from a name and a signature of three primitive longs.
                    var method: Any? = MethodCache.cachedMethod(-8072038)
                    if (method == null) {
                        val seedChar = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        val seedLength = (ViewConfiguration.getJumpTapTimeout() shr 16) + 40
                        val seedOffset = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 119
                        val name = StringDecryptor.getDecryptedString("")
                        val longType = Long::class.javaPrimitiveType
                        method = MethodCache.resolveMethod(
                            seedChar, seedLength, seedOffset, 1092381155, false, name,
                            arrayOf<Class<*>?>(longType, longType, longType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException, so the cause is rethrown to surface the original
                    // error. Throwables without a cause are rethrown as they are.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                chars[position] = charValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = MethodCache.cachedMethod(-793192892)
                    if (method == null) {
                        val seedChar = KeyEvent.normalizeMetaState(0).toChar()
                        val seedLength = KeyEvent.normalizeMetaState(0) + 39
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val seedOffset = 2515 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        method = MethodCache.resolveMethod(
                            seedChar, seedLength, seedOffset, 1847618365, false,
                            decodeString(zero.toInt(), minusOne.toShort(), (minusOne + 1).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                nextIndex = (index + 35) % 128
            }
            // Skips the four key chars. The one-slot array hands the decoded string back to the
            // caller as an out value.
            val decoded = String(chars, 4, chars.size - 4)
            index = (nextIndex + 37) % 128
            result[0] = decoded
        }
    }
}
