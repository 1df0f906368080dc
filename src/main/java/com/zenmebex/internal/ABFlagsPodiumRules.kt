/*
 * Holds a device CPU description, a core count and an ABI list, as a value type for Gson, with
 * field-based equals and hashCode and a toString whose label text is produced at run time. The
 * companion keeps shared mutable counters (flagA/flagB and stateA/stateB) that the instance and
 * decode methods step as they run, plus a byte table that initTables fills from the companion's
 * init block. decodeString turns a char sequence into a String. It first reorders the chars with a
 * key derived from stringKey, then rewrites each char after the first four through a reflected
 * method fetched from MethodCache. decodeName builds the name of one of those methods.
 */
package com.zenmebex.internal

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName

/**
 * Класс с параметрами процессора устройства: число ядер и список поддерживаемых ABI
 */
internal class ABFlagsPodiumRules(
    @field:SerializedName("cores")
    private val cores: Int,
    @field:SerializedName("cpu_abi")
    private val cpuAbi: List<String>
) {
    /**
     * Two objects are equal only when both the core count and the ABI list match. List equality
     * compares element by element, so the same ABIs in a different order are not equal. The
     * identity case returns early.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            flagA = (flagB + 93) % 128
            return true
        }

        if (other !is ABFlagsPodiumRules) {
            return false
        }

        if (cores != other.cores) {
            flagB = (flagA + 79) % 128
            return false
        }
        if (cpuAbi != other.cpuAbi) return false

        return true
    }

    /**
     * Computes 31 * cores.hashCode() + cpuAbi.hashCode(). For example, 8 cores with an empty list
     * give 248 + 1 = 249, since an empty List hashes to 1.
     */
    override fun hashCode(): Int {
        flagB = (flagA + 11) % 128
        val result = cores.hashCode() * 31
        val combined = cpuAbi.hashCode() + result
        val counter = flagA + 119
        flagB = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return combined
    }

    /**
     * The result is prefix + cores + separator + cpuAbi. The prefix and the separator are each
     * written by decodeString into a one-slot array, using a seed computed from a platform call.
     */
    override fun toString(): String {
        val prefixSeed = (ViewConfiguration.getTouchSlop() shr 8) + 1
        val prefix = arrayOfNulls<Any>(1)
        decodeString("", prefixSeed, prefix)
        val prefixText = (prefix[0] as String).intern()
        val cores = this.cores
        val separatorSeed = -TextUtils.lastIndexOf(StringDecryptor.decrypt(""), '0', 0)
        val separator = arrayOfNulls<Any>(1)
        decodeString("", separatorSeed, separator)
        // cpuAbi is appended through List.toString, so it appears in its bracketed,
        // comma-separated form.
        val text = prefixText + cores + (separator[0] as String).intern() + cpuAbi + ""
        flagA = (flagB + 35) % 128
        return text
    }

    companion object {
        /**
         * decodeName reads this table at a position that advances by one for each output byte
         * after the first.
         */
        private var decodedBytes: ByteArray? = null
        private var decodeKey: Int = 0

        /**
         * Companion initializers run in textual order, so this block runs after decodedBytes and
         * decodeKey get their defaults, and the values set by initTables are not overwritten.
         */
        init {
            initTables()
        }

        private var stateA: Int = 0
        private var stateB = 1

        /**
         * Every update to these counters takes % 128 of a non-negative sum, so they stay within
         * 0..127.
         */
        private var flagA = 0
        private var flagB = 1

        /**
         * This key is XORed with a fixed constant before it goes to reorderChars, and it is passed
         * unchanged as the third argument of each per-char reflected call.
         */
        private var stringKey: Long = -4155920696539314345L

        @JvmStatic
        fun initTables() {
            decodedBytes = byteArrayOf()
            decodeKey = 255
        }

        /**
         * Собирает имя из таблицы [decodedBytes]
         */
        private fun decodeName(length: Short, initial: Int, offset: Byte): String {
            // The output has length * 4 + 1 bytes. The first byte is initial * 3 + 72, and each
            // later byte is the previous one minus the next table byte, read from position 4 -
            // offset * 4 upward. At the call site, where all three arguments are 0, the loop
            // returns on its first pass and the table is not read.
            val lastIndex = length * 4
            var value = initial * 3 + 72
            var position = 4 - offset * 4
            val source = decodedBytes
            val bytes = ByteArray(lastIndex + 1)
            var index: Int
            if (source == null) {
                index = 0
                position++
                value += -lastIndex
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == lastIndex) {
                    // Каждый байт становится символом 0..255
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val delta = source!![position]
                position++
                value += -delta
            }
        }

        /**
         * Расшифровывает строку и кладёт результат в out[0];
         * вспомогательные методы загружаются через рефлексию
         */
        private fun decodeString(encoded: String?, seed: Int, out: Array<Any?>) {
            var counter = (stateB + 69) % 128
            stateA = counter
            val chars: CharArray?
            if (encoded != null) {
                counter += 45
                stateB = counter % 128
                if (counter % 2 == 0) {
                    chars = encoded.toCharArray()
                    throw ArithmeticException("/ by zero")
                } else {
                    chars = encoded.toCharArray()
                }
            } else {
                chars = null
            }
            // The listener carries the loop position in analysesCount and the output offset in
            // analysisLimit. The loop body never increments analysesCount, so the loop ends only
            // because the second reflected call, which receives the listener, moves it forward.
            val listener = AnalysisRequestAnalysisListener()
            val decoded = AnalysisRequestAnalysisListener.reorderChars(stringKey xor 0xa63ad900de98edcL, chars, seed)
            // The loop starts at 4 because the first four chars serve as a mixing key. Each later
            // char is XORed with decoded[position % 4], and those four slots are never
            // overwritten. For example, position 5 mixes with decoded[1].
            listener.analysesCount = 4
            while (true) {
                val position = listener.analysesCount
                if (position >= decoded.size) {
                    break
                }
                stateA = (stateB + 95) % 128
                listener.analysisLimit = position - 4
                val offset = listener.analysisLimit
                val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                val offsetValue = offset.toLong()
                val key = stringKey
                val charValue: Char
                try {
                    val args = arrayOf<Any?>(mixed, offsetValue, key)
                    // MethodCache.get is tried first. MethodCache.load is called only when get
                    // returns null, and it receives seeds, a numeric id, a name and the parameter
                    // types (Long, Long, Long).
                    var method = MethodCache.get(-8072038)
                    if (method == null) {
                        val charSeed = Drawable.resolveOpacity(0, 0).toChar()
                        val lengthSeed = Gravity.getAbsoluteGravity(0, 0) + 40
                        val offsetSeed = 119 - (ViewConfiguration.getTapTimeout() shr 16)
                        val name = StringDecryptor.decrypt("")
                        method = MethodCache.load(
                            charSeed, lengthSeed, offsetSeed, 1092381155, false, name,
                            arrayOf<Class<*>?>(
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType
                            )
                        )
                    }
                    // The method is invoked as a static method, with a null receiver. Its boxed
                    // result is cast to Char and stored back at the same position.
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause makes an InvocationTargetException from invoke surface
                    // as the exception the target method threw.
                    throw e.cause ?: e
                }
                decoded[position] = charValue
                try {
                    val args = arrayOf<Any?>(listener, listener)
                    var method = MethodCache.get(-793192892)
                    if (method == null) {
                        val charSeed = View.getDefaultSize(0, 0).toChar()
                        val lengthSeed = TextUtils.getOffsetAfter(StringDecryptor.decrypt(""), 0) + 39
                        val offsetSeed = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2514
                        method = MethodCache.load(
                            charSeed, lengthSeed, offsetSeed, 1847618365, false, decodeName(0, 0, 0),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The first four key chars are dropped. For example, a 10-char decoded array yields a
            // 6-char string.
            out[0] = String(decoded, 4, decoded.size - 4)
        }
    }
}
