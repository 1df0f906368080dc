/*
 * Holds output settings that Gson reads and writes, with the transformation list handled by
 * MediaSetListAdapter. The private companion turns stored text into the labels that toString
 * prints. decode XORs each character with one of four leading key characters and passes it to a
 * method resolved through MethodCache, and a second resolved method moves the shared cursor on.
 * equals and hashCode both use all four fields in declaration order.
 */
package com.zenmebex.internal

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Method

/**
 * Сериализуемые параметры вывода: ключи `output`, `length`,
 * `insert_policy` и `transformation`.
 */
data class OutputConfig private constructor(
    @field:SerializedName("output") val output: String,
    @field:SerializedName("length") val length: Int,
    @field:SerializedName("insert_policy") val insertPolicy: String,
    @field:SerializedName("transformation")
    @field:JsonAdapter(MediaSetListAdapter::class) val transformation: List<FloatOperation>,
) {
    /**
     * The table, offset and key are shared by methodName and decode. initTables sets keyOffset to
     * 5, which decode then reduces to a seed of 0.
     */
    private companion object  {
        private var keyBytes: ByteArray? = null

        private var keyOffset = 0
        private val cipherKey = 1304087027561457149L

        init {
            initTables()
        }

        private fun initTables() {
            keyBytes = byteArrayOf()
            keyOffset = 5
        }

        /** Собирает имя метода из таблицы [keyBytes]. */
        private fun methodName(seed: Int, start: Int, base: Short): String {
            // With seed 0 the array has length 1 and last is 0, so the loop writes a single byte
            // and returns before it reads the table. Each step down in seed adds two bytes.
            var value = 72 - base * 2
            val table = keyBytes
            var cursor = 3 - start * 2
            val doubled = seed * 2
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            var pos = -1
            if (table == null) {
                pos = -1
                value = -cursor + value
            }
            while (true) {
                pos++
                cursor++
                out[pos] = value.toByte()
                if (pos == last) {
                    // Каждый байт становится символом с нулевым старшим байтом
                    return String(out, Charsets.ISO_8859_1)
                }
                value = -table!![cursor] + value
            }
        }

        /**
         * Расшифровывает строку: первые четыре символа буфера служат ключом,
         * остальные восстанавливаются методами, найденными через [MethodCache].
         */
        private fun decode(encoded: String?, offset: Int): String {
            val chars = encoded?.toCharArray()
            val cursor = CipherCursor()
            // seed fills the buffer from the encoded text and the offset. Its first four
            // characters are the key that later positions are XORed with.
            val buffer = CipherCursor.seed(cipherKey xor 0xa63ad900de98edcL, chars, offset)
            cursor.index = 4
            // The loop body never increments cursor.index itself. The loop can end only when the
            // second resolved call, which receives the cursor, moves the index forward.
            while (cursor.index < buffer.size) {
                val index = cursor.index
                cursor.position = index - 4
                // Example: at index 6 the character is XORed with buffer[2], and position is 2,
                // because positions count from the first character after the key.
                val mixed = (buffer[index].code xor buffer[index % 4].code).toLong()
                val position = cursor.position.toLong()
                val key = cipherKey
                try {
                    val method = MethodCache.lookup(-8072038) ?: run {
                        // Shifting by 16 keeps only the high bits of the velocity. first is 42, 41
                        // or 40 when the CPU time is negative, zero or positive, and second is
                        // 118, 119 or 120 when the minimum volume is positive, zero or negative.
                        val tag = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val first = 41 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                        val minVolume = AudioTrack.getMinVolume()
                        val second = 119 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                        MethodCache.resolve(
                            tag, first, second, 1092381155, false,
                            StringDecryptor.getDecryptedString(""),
                            arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java)
                        )
                    }
                    // The result replaces the character in place. Only indices from 4 upward
                    // change, so later positions still XOR against the untouched key characters.
                    buffer[index] = (method as Method).invoke(null, mixed, position, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    val method = MethodCache.lookup(-793192892) ?: run {
                        val tag = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        // normalizeMetaState(0) and combineMeasuredStates(0, 0) both return 0, so
                        // the resolver receives 39 and 2514.
                        val first = KeyEvent.normalizeMetaState(0) + 39
                        val second = View.combineMeasuredStates(0, 0) + 2514
                        val seed = (keyOffset - 5).toByte()
                        MethodCache.resolve(
                            tag, first, second, 1847618365, false,
                            methodName(seed.toInt(), seed.toInt(), seed.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four key characters; a buffer of exactly four characters gives an empty
            // string.
            return String(buffer, 4, buffer.size - 4)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutputConfig) return false

        if (output != other.output) return false
        if (length != other.length) return false
        if (insertPolicy != other.insertPolicy) return false
        if (transformation != other.transformation) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, so configs that are equal also hash alike.
     */
    override fun hashCode(): Int {

                var result = output.hashCode()
        result = 31 * result + length
                result = 31 * result + insertPolicy.hashCode()
        result = 31 * result + transformation.hashCode()
        return result
    }

    override fun toString(): String {
        // Each label is decoded at an offset derived from a platform call. resolveOpacity(0, 0)
        // and getAbsoluteGravity(0, 0) return 0, so those two offsets are 1. The interned labels
        // are placed before each field value.
        val prefixOffset = (ViewConfiguration.getPressedStateDuration() shr 16) + 1
        val prefix = decode("", prefixOffset).intern()
        val lengthOffset = -TextUtils.indexOf(StringDecryptor.getDecryptedString(""), '0')
        val lengthLabel = decode("", lengthOffset).intern()
        val policyOffset = 1 - Drawable.resolveOpacity(0, 0)
        val policyLabel = decode("", policyOffset).intern()
        val transformationOffset = 1 - Gravity.getAbsoluteGravity(0, 0)
        val transformationLabel = decode("", transformationOffset).intern()
        return StringBuilder()
        .append(prefix)
            .append(output)
            .append(lengthLabel)
            .append(length)
            .append(policyLabel)
            .append(insertPolicy)
            .append(transformationLabel)
            .append(transformation)
            .append("")
        .toString()
    }
}
