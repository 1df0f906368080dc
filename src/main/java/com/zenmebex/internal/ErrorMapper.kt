/*
 * Turns a failure raised during a liveness run into a LivenessException and reports it through an
 * optional ResultListener. ErrorMapper is a suspend function over a CoroutineScope, so callers can
 * launch it directly; when run it picks a mapping by the error's runtime type, parses HTTP
 * failures from the response's error body, and hands anything unrecognised to the supplied mapper.
 * Some messages come from the companion's decryptString, which reads shared static tables and
 * resolves its character transforms reflectively through MethodCache. The companion fields are
 * static, so every instance reads and updates the same counters.
 */
package com.zenmebex.internal

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.liveness2.ResultListener
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import retrofit2.HttpException
import app.security.StringDecryptor
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Method
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * The scope argument is not used; each instance captures one listener, one error and the fallback
 * mapper at construction, so it maps exactly that error.
 */
internal class ErrorMapper(
    private val callback: ResultListener?,
    private val error: Throwable,
    private val mapper: (Throwable) -> LivenessException,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Everything here is static and unsynchronised, so invocations from different coroutines read
     * and write the same counters and tables.
     */
    companion object {
        // Obfuscation counters; their parity keeps the guarded branches from running.
        private var counterA = 0
        private var counterB = 1
        private var stateIndex = 0
        private var cursor = 1
        /**
         * Source alphabet for decryptString; each character is first run through a reflective
         * transform, so the stored values are not used as they are.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * Read by decodeString as a run of byte increments added to a running key.
         */
        private var encodedTable: ByteArray? = byteArrayOf()
        private var tableOffset = 243

        // Builds a reflective method name from the encoded byte table.
        private fun decodeString(offset: Byte, length: Int, multiplier: Int): String {
            // Output is length * 2 + 1 bytes; the first byte is the starting key and each later
            // byte adds the next table entry to it, reading from offset * 3 + 4. For the calls
            // below length is 0, so size is 1 and the method returns after writing the key alone,
            // without reading the table.
            val table = encodedTable
            var index = offset * 3 + 4
            val size = length * 2 + 1
            var key = 110 - multiplier
            val out = ByteArray(size)
            var pos = 0
            if (table == null) {
                key += size
                index++
            }
            while (true) {
                out[pos] = key.toByte()
                pos++
                if (pos == size) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string has the same
                    // length as the buffer.
                    return String(out, Charsets.ISO_8859_1)
                }
                key += table!![index]
                index++
            }
        }

        // Decrypts a string through reflectively resolved char transforms and stores it in out[0].
        private fun decryptString(reverse: Boolean, encrypted: String?, offsets: IntArray, out: Array<Any?>) {
            // flags holds one byte per position of the encrypted text; a byte equal to 1 selects
            // the first of two character transforms below, any other value the second. A null
            // encrypted string skips that whole stage.
            val flags = encrypted?.toByteArray(charset(StringDecryptor.getDecryptedString("")))
            val state = CipherCursor()
            // offsets packs four parameters: the start and length of the slice taken from the
            // table, a value subtracted from every char at the end, and a rotation amount.
            val offset = offsets[0]
            val length = offsets[1]
            val swap = offsets[2]
            val shift1 = offsets[3]
            var table = charTable
            val seed = StringDecryptor.getDecryptedString("")
            if (table != null) {
                val decoded = CharArray(table.size)
                for (i in table.indices) {
                    val current = table[i]
                    decoded[i] = try {
                        val args = arrayOf<Any?>(current.code)
                        // The method is looked up by key first and loaded reflectively only on a
                        // miss, so later characters reuse the cached Method.
                        var method = MethodCache.find(1445849887)
                        if (method == null) {
                            method = MethodCache.load(
                                (-1 - TextUtils.lastIndexOf(seed, '0')).toChar(),
                                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 41,
                                399 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                                -390769050,
                                false,
                                StringDecryptor.getDecryptedString(""),
                                arrayOf<Class<*>>(Int::class.java),
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps failures in InvocationTargetException;
                        // rethrowing the cause surfaces the transform's own exception to the
                        // caller.
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }

            var raw = CharArray(length)
            // Takes length chars starting at offset; the table must hold at least offset + length
            // chars or the copy throws.
            System.arraycopy(table, offset, raw, 0, length)
            if (flags != null) {
                counterB = (counterA + 19) % 128
                val decoded = CharArray(length)
                state.position = 0
                // Starts at NUL so the first character has a defined predecessor; each transform
                // gets the current char and the previously decoded one, chaining every output to
                // the one before it.
                var previous = '\u0000'
                while (true) {
                    val index = state.position
                    if (index >= length) {
                        raw = decoded
                        break
                    }
                    val current = raw[index]
                    if (flags[index] == 1.toByte()) {
                        decoded[index] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = MethodCache.find(2035842753)
                            if (method == null) {
                                method = MethodCache.load(
                                    View.resolveSize(0, 0).toChar(),
                                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 37,
                                    1180 - TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                        .let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                                    -943668296,
                                    false,
                                    decodeString(0, 0, 0),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java),
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        decoded[index] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = MethodCache.find(-2024277565)
                            if (method == null) {
                                method = MethodCache.load(
                                    (AudioTrack.getMaxVolume()
                                        .let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 1).toChar(),
                                    TextUtils.indexOf(seed, seed, 0, 0) + 41,
                                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 3774,
                                    969884858,
                                    false,
                                    decodeString(0, 0, 1),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java),
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Read at the current position before the cursor call below, so the next
                    // iteration sees this character as its predecessor.
                    previous = decoded[state.position]
                    // Nothing else in this loop changes state.position, so ending the loop depends
                    // on this call advancing it.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = MethodCache.find(-1002648423)
                        if (method == null) {
                            method = MethodCache.load(
                                (View.getDefaultSize(0, 0) + 47485).toChar(),
                                37 - SystemClock.uptimeMillis().compareTo(0L),
                                SystemClock.elapsedRealtimeNanos().compareTo(0L) + 983,
                                2057597408,
                                false,
                                decodeString(0, 0, 2),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java),
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (shift1 > 0) {
                counterB = (counterA + 33) % 128
                val src = raw
                val copy = CharArray(length)
                System.arraycopy(src, 0, copy, 0, length)
                // Rotates left by shift1: with length 5 and shift1 2, abcde becomes cdeab, as the
                // first two chars move to positions 3 and 4 and the rest shift to the front.
                val first = length - shift1
                System.arraycopy(copy, 0, src, first, shift1)
                System.arraycopy(copy, shift1, src, 0, first)
                raw = src
            }
            if (reverse) {
                val reversed = CharArray(length)
                var index = 0
                while (true) {
                    state.position = index
                    index = state.position
                    if (index >= length) {
                        break
                    }
                    val step = counterB + 21
                    counterA = step % 128
                    if (step % 2 != 0) {
                        reversed[index] = raw[length - index]
                        index /= 0
                        continue
                    }
                    // Mirror copy: with length 4, position 0 takes raw[3] and position 3 takes
                    // raw[0].
                    reversed[index] = raw[length - index - 1]
                    index++
                }
                raw = reversed
            }
            if (swap > 0) {
                counterA = (counterB + 63) % 128
                var index = 0
                while (true) {
                    state.position = index
                    index = state.position
                    if (index >= length) {
                        break
                    }
                    // Shifts every char down by offsets[2], the same value as swap; for example
                    // code 100 with swap 3 becomes 97.
                    raw[index] = (raw[index].code - offsets[2]).toChar()
                    index++
                }
            }
            // The result is returned through the caller's one-element array rather than as a
            // return value.
            out[0] = String(raw)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val loginCallback = callback
        // Without a listener the error is dropped and nothing is mapped.
        if (loginCallback != null) {
            val step = stateIndex + 51
            var mark = step % 128
            cursor = mark
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            // Chooses by the error's runtime type: the SSL, service and OzLivenessSDKExtra cases
            // get messages from decryptString, the latter two with codes 8 and 7, an incoming
            // LivenessException is forwarded unchanged, and every other type goes to the mapper
            // passed in.
            val exception = when (val throwable = error) {
                is SSLPeerUnverifiedException -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(true, "", intArrayOf(), out)
                    // intern() returns the pooled instance of the decrypted text, so repeated
                    // mappings share one string.
                    LivenessException((out[0] as String).intern())
                }
                is LivenessException -> throwable
                is ServiceException -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(false, "", intArrayOf(), out)
                    LivenessException(8, (out[0] as String).intern())
                }
                is OzLivenessSDKExtra -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(true, "", intArrayOf(), out)
                    LivenessException(7, (out[0] as String).intern())
                }
                is HttpException -> {
                    mark += 119
                    stateIndex = mark % 128
                    val odd = mark % 2
                    // Any failure while reading or parsing the body, including malformed JSON, is
                    // caught here instead of escaping from invoke.
                    val result = runCatching {
                        if (odd != 0) {
                            throw NullPointerException()
                        }
                        // response() may be null and a response may carry no error body; both lead
                        // to the plain HTTP message.
                        val rawBody = throwable.response()?.errorBody()
                        val responseBody = if (rawBody != null) {
                            stateIndex = (cursor + 85) % 128
                            // string() consumes the response body, so it can be read only once.
                            setTextAlpha.AnalysisRequest().fromJson(rawBody.string(), ErrorResponse::class.java)
                        } else {
                            cursor = (stateIndex + 63) % 128
                            null
                        }
                        val message = if (responseBody != null) {
                            val out = arrayOfNulls<Any>(1)
                            decryptString(false, "", intArrayOf(), out)
                            // Joins error code, decrypted separator text and error message; for
                            // code 42 and message bad the result is 42, then the separator, then
                            // bad.
                            responseBody.getErrorCode().toString() + (out[0] as String).intern() + responseBody.getErrorMessage() + ""
                        } else {
                            throwable.message()
                        }
                        // The HTTP status code becomes the exception's code whichever message was
                        // chosen.
                        LivenessException(throwable.code(), message)
                    }
                    // The default is built on every call but used only when the block threw; it
                    // gets the HttpException's own message and the HttpException itself.
                    result.getOrDefault(LivenessException(throwable.message, throwable))
                }
                else -> mapper(throwable)
            }
            // Called on the thread running this coroutine; no dispatcher switch happens here.
            loginCallback.onError(exception)
        }
    }
}
