/*
 * Supplies two helpers for pinning checks: a hash of a certificate's encoded public key, and the
 * first regex capture group found in a principal's name. The regex pattern is built at run time by
 * decodeString. decodeString shifts each char, passes it through a method fetched from
 * MethodCache, and can then rotate and reverse the result. methodName builds the names handed to
 * MethodCache. DecoderState carries the current index and char between the decode loop and the
 * methods it invokes reflectively.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.security.Principal
import java.security.cert.Certificate
import okio.ByteString
import app.security.StringDecryptor

object CertificatePinning {
    /**
     * Passed unchanged as the second argument to the per-char transform in decodeString, so every
     * char is transformed with the same value.
     */
    private const val DECODE_KEY = 1463744885

    /**
     * Empty, so methodName can only run with half = 0, where it returns before it reads this
     * array.
     */
    private val methodNameBytes = byteArrayOf()

    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun publicKeyHash(certificate: Certificate): ByteString {
        // The digest algorithm name comes from StringDecryptor; ByteString.digest is internal in
        // okio, which is why the visibility checks are suppressed.
        return ByteString.of(*certificate.getPublicKey().getEncoded()).digest(StringDecryptor.decrypt(""))
    }

    @JvmStatic
    fun lookupPrincipal(principal: Principal): String? {
        val pattern = decodeString(
            ExpandableListView.getPackedPositionType(0L) + 13,
            "",
            false,
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 237,
            (ViewConfiguration.getTouchSlop() shr 8) + 15,
        ).intern()
        // Returns null when the pattern finds no match in the principal's name or has no first
        // capture group.
        return Regex(pattern).find(principal.name)?.groupValues?.getOrNull(1)
    }

    // Builds the name of a reflectively resolved method from the seed bytes.
    @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun methodName(half: Int, offsetSeed: Int, valueSeed: Int): String {
        // For example, methodName(0, -1, 1) gives last = 0 and value = 111, so it stores one byte
        // and returns on the first pass; valueSeed 0 gives 107 instead.
        val last = half * 2
        var value = valueSeed * 4 + 107
        var offset = offsetSeed + 4
        val result = ByteArray(last + 1)
        var index = 0
        while (true) {
            result[index] = value.toByte()
            offset++
            if (index == last) {
                // The deprecated hibyte constructor widens each byte to a char whose high byte is
                // 0.
                return java.lang.String(result, 0).toString()
            }
            index++
            value -= methodNameBytes[offset]
        }
    }

    // Decodes a protected string: each char is shifted by base and transformed reflectively,
    // then the result is optionally rotated and reversed.
    private fun decodeString(rotation: Int, encoded: String?, reverse: Boolean, base: Int, length: Int): String {
        val source = encoded?.toCharArray()
        val state = DecoderState()
        var out = CharArray(length)
        state.index = 0
        while (true) {
            // state.index is never advanced in this function, so the loop moves forward only
            // through the advance method, which receives state.
            val index = state.index
            val probe = StringDecryptor.decrypt("")
            if (index >= length) {
                if (rotation > 0) {
                    state.shift = rotation
                    val copy = out.copyOf()
                    // The two copies rotate the chars left by rotation, so with length 5 and
                    // rotation 2, abcde becomes cdeab; rotation above length would make arraycopy
                    // throw.
                    System.arraycopy(copy, 0, out, length - state.shift, state.shift)
                    System.arraycopy(copy, state.shift, out, 0, length - state.shift)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (state.index < length) {
                        // As in the main loop, only the advance call below changes state.index,
                        // and the loop depends on it to finish.
                        reversed[state.index] = out[length - state.index - 1]
                        try {
                            var advance: Any? = MethodCache.get(-1931793624)
                            if (advance == null) {
                                advance = MethodCache.load(
                                    (TextUtils.indexOf(probe, probe, 0) + 1025).toChar(),
                                    (ViewConfiguration.getPressedStateDuration() shr 16) + 41,
                                    ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 3040,
                                    843290193,
                                    false,
                                    methodName(0, -1, 1),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                                )
                            }
                            (advance as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            // Reflection wraps failures from the invoked method, so its cause is
                            // rethrown to surface the original exception.
                            throw e.cause ?: e
                        }
                    }
                    out = reversed
                }
                return String(out)
            }
            // source is dereferenced here, so encoded must be non-null whenever length is above
            // zero.
            state.current = source!![index]
            val shifted = (base + state.current.code).toChar()
            // The shifted char is stored first and then overwritten by the transform's result on
            // the line after the try.
            out[index] = shifted
            val decoded = try {
                var transform: Any? = MethodCache.get(-1173746958)
                if (transform == null) {
                    transform = MethodCache.load(
                        (31981 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        42 - View.MeasureSpec.getSize(0),
                        1336 - (Process.myTid() shr 22),
                        76724107,
                        false,
                        methodName(0, -1, 0),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java),
                    )
                }
                (transform as Method).invoke(null, shifted.code, DECODE_KEY) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            out[index] = decoded
            try {
                // The same advance method as in the reverse pass, fetched by the same id.
                var advance: Any? = MethodCache.get(-1931793624)
                if (advance == null) {
                    advance = MethodCache.load(
                        (1025 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                        40 - TextUtils.indexOf(probe, '0', 0),
                        Color.rgb(0, 0, 0) + 16780257,
                        843290193,
                        false,
                        methodName(0, -1, 1),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    )
                }
                (advance as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
