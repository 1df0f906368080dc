/*
 * Decides whether an update is needed by calling a method resolved at run time with a random
 * number and comparing the result. When MethodCache has no cached method, needsUpdate resolves one
 * using fixed arguments and a name that methodName builds from the byte table in keyBytes.
 * initTables fills that table and keyOffset when the object is first used, before either method
 * can run.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.random.Random

object DisallowMultipleOutputs {
    private var keyBytes: ByteArray? = null

    private var keyOffset = 0

    init {
        initTables()
    }

    private fun initTables() {
        keyBytes = byteArrayOf()
        keyOffset = 90
    }

    /** Собирает имя метода из таблицы [keyBytes]. */
    private fun methodName(first: Byte, start: Int, last: Byte): String {
        // methodName builds the name one byte at a time. The first byte is first*4+103, and each
        // later byte is the previous value minus the table byte at the advancing cursor, minus 7.
        // The output holds 11 - last*4 bytes, so last = 0 gives 11 bytes, written at positions 0
        // to 10.
        var value = first * 4 + 103
        var cursor = start + 4
        val shift = last * 4
        val table = keyBytes
        val out = ByteArray(11 - shift)
        val end = 10 - shift
        var pos = -1
        if (table == null) {
            value = end + -value - 7
            pos = -1
        }
        while (true) {
            pos++
            out[pos] = value.toByte()
            if (pos == end) {
                // Каждый байт становится символом с нулевым старшим байтом
                return String(out, Charsets.ISO_8859_1)
            }
            cursor++
            value = value + -table!![cursor] - 7
        }
    }

    /**
     * Вызывает найденный через [MethodCache] метод со случайным числом;
     * `false` только если он вернул то же число, при любой ошибке `true`.
     */
    fun needsUpdate(context: Context): Boolean {
        val decodedString = StringDecryptor.getDecryptedString("")
        val expected = Random.nextInt()
        return runCatching {
            try {
                val method = MethodCache.lookup(-16181843) ?: run {
                    // MeasureSpec.getSize(0), Color.blue(0) and getOffsetBefore(text, 0) all
                    // return 0, so the resolver receives tag 0, 42 and 1020.
                    val tag = View.MeasureSpec.getSize(0).toChar()
                    val firstValue = 42 - Color.blue(0)
                    val secondValue = TextUtils.getOffsetBefore(decodedString, 0) + 1020
                    val seed = keyBytes!![10]
                    val negated = (-seed).toByte()
                    MethodCache.resolve(
                        tag, firstValue, secondValue, 1100064980, false,
                        methodName((seed - 1).toByte(), negated.toInt(), (negated + 1).toByte()),
                        arrayOf<Class<*>>(Context::class.java, Int::class.java)
                    )
                }
                (method as Method).invoke(null, context, expected) as Int != expected
            } catch (e: Throwable) {
                // Unwraps the exception thrown through reflection so that runCatching records the
                // underlying cause; getOrDefault then turns any failure into true.
                throw e.cause ?: e
            }
        }.getOrDefault(true)
    }
}
