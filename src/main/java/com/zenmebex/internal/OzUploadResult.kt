/*
 * Models a JSON payload holding rules, a union_operation locale and an action set, and Gson fills
 * the fields through @SerializedName. The class adds getters, equality, a hash and a labelled text
 * form. Labels for toString come from the companion's decodeStringFromLookup, which rewrites a
 * prepared char array through two reflected methods found in MethodCache. Instance methods also
 * rewrite the shared counters stateA and stateB modulo 128.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import app.security.StringDecryptor
import java.lang.reflect.Method
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Declares no constructor. Every field starts as null and only Gson sets it, so each getter may
 * return null.
 */
class OzUploadResult {
    /**
     * Compares unionOperation by identity, which matches equals for enum constants. Then it
     * compares actions and rules with equals and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OzUploadResult) {
            stateB = (stateA + 73) % 128
            return false
        }
        if (unionOperation !== other.unionOperation) {
            return false
        }
        if (actions != other.actions) {
            stateB = (stateA + 105) % 128
            return false
        }
        if (rules != other.rules) {
            stateB = (stateA + 113) % 128
            return false
        }
        return true
    }

    /**
     * Returns the list Gson assigned, or null if the key was absent, and steps stateB and then
     * stateA through % 128.
     */
    fun getRules(): List<ABFlags>? {
        val counter = stateA + 21
        var next = counter % 128
        stateB = next
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        val list = rules
        next += 19
        stateA = next % 128
        return list
    }

    fun getActions(): ActionSet? {
        val counter = stateB + 105
        var next = counter % 128
        stateA = next
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        val value = actions
        next += 87
        stateB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Combines the field hashes with multiplier 31 and counts a null field as 0, so the hash
     * agrees with equals. Example: with only rules set the result is rules.hashCode(), and with
     * all fields null it is 0.
     */
    override fun hashCode(): Int {
        stateA = (stateB + 103) % 128
        var result = unionOperation?.hashCode() ?: 0
        result = result * 31 + (actions?.hashCode() ?: 0)
        result = result * 31 + (rules?.hashCode() ?: 0)
        val counter = stateB + 103
        stateA = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Returns the locale chosen by OzLocalizationCode, or null when the code matched no AppLocale
     * or the key was missing.
     */
    fun getUnionOperation(): AppLocale? {
        var counter = stateB
        val step = counter + 15
        stateA = step % 128
        val value: AppLocale?
        if (step % 2 != 0) {
            value = unionOperation
            val unused = 89 / 0
        } else {
            value = unionOperation
        }
        counter += 43
        stateA = counter % 128
        return value
    }

    /**
     * Prefixes unionOperation, actions and rules with labels decoded at run time. The label keys
     * come from thread CPU time and a color value.
     */
    override fun toString(): String {
        val threadTime = SystemClock.currentThreadTimeMillis()
        // The time is reduced to -1, 0 or 1 by comparing it with -1, so only that sign reaches the
        // decoder.
        val firstKey = if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1
        val firstResult = arrayOfNulls<Any>(1)
        decodeStringFromLookup("", firstKey, firstResult)
        val firstLabel = (firstResult[0] as String).intern()
        // For a null locale this resolves to Kotlin's nullable toString extension, which yields
        // the text null instead of throwing.
        val unionText = unionOperation.toString()
        val threadTime2 = SystemClock.currentThreadTimeMillis()
        val secondKey = if (threadTime2 < -1L) -1 else if (threadTime2 == -1L) 0 else 1
        val secondResult = arrayOfNulls<Any>(1)
        decodeStringFromLookup("", secondKey, secondResult)
        val secondLabel = (secondResult[0] as String).intern()
        val actionsText = actions.toString()
        val thirdKey = 1 - Color.argb(0, 0, 0, 0)
        val thirdResult = arrayOfNulls<Any>(1)
        decodeStringFromLookup("", thirdKey, thirdResult)
        // rules is appended directly, so a null list shows as the text null.
        val text = firstLabel + unionText + secondLabel + actionsText + (thirdResult[0] as String).intern() + rules + ""
        val counter = stateA + 27
        stateB = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    @SerializedName("rules")
    private var rules: List<ABFlags>? = null

    /**
     * A missing key leaves this null, and a code that matches no AppLocale also yields null.
     */
    @JsonAdapter(OzLocalizationCode::class)
    @SerializedName("union_operation")
    private var unionOperation: AppLocale? = null

    @SerializedName("actions")
    private var actions: ActionSet? = null

    companion object {
        private var keyBytes: ByteArray? = null

        private var keyOffset: Int = 0

        // Counters driven by the obfuscated control flow
        private var index: Int = 0

        private var nextIndex: Int = 1

        private var stateA: Int = 0

        private var stateB: Int = 1

        /**
         * Used raw in each char's reflected call and, XORed with a constant, used as the seed for
         * prepare.
         */
        private val xorKey: Long = -5635985796507676177

        init {
            initKeyBytes()
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 72
        }

        // Builds a short string from keyBytes
        private fun decodeString(base: Int, start: Short, count: Short): String {
            // Produces count * 4 + 1 bytes. It starts at base * 4 + 72, and each later byte
            // subtracts the next key byte, reading from index 4 - start * 4 upward. With count 0
            // the loop returns after one byte and reads no key byte. ISO-8859-1 maps each byte to
            // one char.
            val length = count * 4 + 1
            var value = base * 4 + 72
            var keyIndex = 4 - start * 4
            val key = keyBytes
            val bytes = ByteArray(length)
            var position: Int
            if (key == null) {
                var next = keyIndex
                next++
                value += -keyIndex
                keyIndex = next
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val keyByte = key!![keyIndex]
                keyIndex++
                value += -keyByte
            }
        }

        // Decodes an obfuscated string and stores it in result[0]
        private fun decodeStringFromLookup(str: String?, key: Int, result: Array<Any?>) {
            // Fetched once per call and used only to derive the seeds for resolving the second
            // method.
            val lookupText = StringDecryptor.getDecryptedString("")
            val charArray: CharArray? = str?.toCharArray()
            val state = CipherState()
            // The prepared array starts with four chars that act as a repeating key through
            // position % 4 and are cut from the output.
            val chars: CharArray = CipherState.prepare(xorKey xor 0xa63ad900de98edcL, charArray, key)
            state.position = 4
            // The loop body never changes state.position, so the loop ends only if the second
            // reflected call advances it.
            while (true) {
                val position = state.position
                if (position >= chars.size) {
                    break
                }
                index = (nextIndex + 13) % 128
                state.offset = position - 4
                val offset = state.offset
                // Example: at position 9 the char is XORed with chars[1] and passed along with
                // offset 5.
                val mixed = (chars[position].code xor chars[position % 4].code).toLong()
                val offsetValue = offset.toLong()
                val keyValue = xorKey
                val charValue: Char = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = keyValue
                    args[1] = offsetValue
                    args[0] = mixed
                    // Looked up by numeric id. It is resolved by name and a three-long signature
                    // only when the cache has no entry.
                    var method: Any? = MethodCache.cachedMethod(-8072038)
                    if (method == null) {
                        val seedChar = (android.os.Process.myPid() shr 22).toChar()
                        val seedLength = 40 - View.combineMeasuredStates(0, 0)
                        val seedOffset = Color.alpha(0) + 119
                        val name = StringDecryptor.getDecryptedString("")
                        val longType = Long::class.javaPrimitiveType
                        method = MethodCache.resolveMethod(
                            seedChar, seedLength, seedOffset, 1092381155, false, name,
                            arrayOf<Class<*>?>(longType, longType, longType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the target's own exception propagates.
                    // Exceptions without a cause are rethrown unchanged.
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
                        val seedChar = KeyEvent.getDeadChar(0, 0).toChar()
                        val seedLength = 38 - TextUtils.lastIndexOf(lookupText, '0', 0)
                        val seedOffset = 2514 - TextUtils.indexOf(lookupText, lookupText, 0, 0)
                        val zero: Byte = 0
                        val copy: Byte = zero
                        method = MethodCache.resolveMethod(
                            seedChar, seedLength, seedOffset, 1847618365, false,
                            decodeString(zero.toInt(), copy.toShort(), copy.toShort()),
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
            }
            // Hands back everything after the four key chars through result[0].
            val decoded = String(chars, 4, chars.size - 4)
            val counter = nextIndex + 37
            index = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            result[0] = decoded
        }
    }
}
