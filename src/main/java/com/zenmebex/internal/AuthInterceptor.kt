/*
 * Attaches an authorization header to each request passing through this OkHttp interceptor and
 * recovers once from a rejected token. intercept builds the request through buildRequest, whose
 * header name comes from decryptText. On an HTTP 401 it peeks at the error body with
 * isUnauthorized, and only when that finds one of the listed codes does it block on a refresh
 * through ImagePath.dispatch, close the first response and resend with the new companion.
 * decryptText resolves helper methods reflectively through MethodRegistry and decodeMethodName,
 * and unwrapping makes their failures surface as the target's own exceptions.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.net.HttpURLConnection
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Holds the ImagePath that supplies the current companion for the first attempt and is also passed
 * to the refresh call.
 */
internal class AuthInterceptor(
    private val companionProvider: ImagePath,
) : Interceptor {

    /**
     * Sends the request with the current companion's value. On a 401 whose body carries one of the
     * rejection codes, fetches a new companion and retries once.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // The first attempt uses whatever companion the provider holds now; a null one makes
        // buildRequest fall back to the built-in header value.
        val request = buildRequest(chain, companionProvider.getToken())
        val response = chain.proceed(request)
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Any other status, or a 401 whose body lacks one of the listed error codes, returns
            // the first response untouched.
            val needNewToken = isUnauthorized(response.body)
            if (needNewToken) {
                val retriedResponse: Response
                try {
                    // runBlocking holds this OkHttp thread until the refresh finishes;
                    // suspendCoroutineUninterceptedOrReturn lets dispatch either return a
                    // companion at once or suspend and resume the continuation later.
                    val action = runBlocking {
                        suspendCoroutineUninterceptedOrReturn<OzActionCompanion?> { continuation ->
                            ImagePath.dispatch(
                                arrayOf<Any?>(companionProvider, continuation),
                                479819847,
                                -479819847,
                                System.identityHashCode(companionProvider),
                            )
                        }
                    }
                    // The first response is closed only after the refresh succeeds, releasing it
                    // before the second proceed on the same chain.
                    response.close()
                    // Because this proceed sits inside the try, a network failure on the retry is
                    // also turned into RefreshFailedException below.
                    retriedResponse = chain.proceed(buildRequest(chain, action))
                } catch (e: Throwable) {
                    // A failure carrying one of the same error codes becomes
                    // UnauthorizedException; every other failure becomes RefreshFailedException,
                    // so callers see only these two types from the retry path.
                    if (e is HttpException) {
                        val body: ResponseBody? = e.response()?.errorBody()
                        if (isUnauthorized(body)) {
                            throw UnauthorizedException()
                        }
                    }
                    throw RefreshFailedException()
                }
                return retriedResponse
            }
        }

        return response
    }

    /**
     * Holds the tables read by decodeMethodName and decryptText, and the helpers that build the
     * header.
     */
    private companion object {
        private val methodNameTable: ByteArray? = byteArrayOf()
        private val keyTable: IntArray? = intArrayOf()

        /**
         * Adds the companion's value as a request header, falling back to a built-in value.
         * @param chain [Interceptor.Chain]
         * @param companion [OzActionCompanion]
         * @return request [Request]
         */
        private fun buildRequest(chain: Interceptor.Chain, companion: OzActionCompanion?): Request {
            val requestBuilder = chain.request().newBuilder()
            val threadTime = SystemClock.currentThreadTimeMillis()
            // The requested length is 24 minus the sign of the thread CPU time: a time of 5 ms
            // gives sign 1 and length 23, a time of 0 gives 24. The name is interned.
            val headerName = decryptText(
                intArrayOf(),
                24 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
            ).intern()
            // A null companion or a null primary value falls back to the decoded built-in value,
            // so the header is set in either case; header() replaces any existing value under that
            // name.
            val token = companion?.getPrimary()
            requestBuilder.header(
                headerName,
                token ?: StringDecryptor.decode("")
            )
            return requestBuilder.build()
        }

        /**
         * Reads the error body and checks its code.
         * @return true if the code is 6, 7 or 8; false for a missing body or any failure
         */
        private fun isUnauthorized(body: ResponseBody?): Boolean {
            if (body == null) {
                return false
            }
            return runCatching {
                val source = body.source()
                // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone of
                // the buffer leaves the original unread for whoever consumes the response
                // afterward.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val responseBody = buffer.clone().readUtf8()
                // Malformed JSON, a read error or any other exception is caught by runCatching and
                // reported as false, which lets the 401 response pass through unchanged.
                val response = setTextAlpha.AnalysisRequest().fromJson(responseBody, ErrorResponse::class.java)
                response.getErrorCode() in listOf(6, 7, 8)
            }.getOrDefault(false)
        }

        /** Runs a reflective call and rethrows the underlying cause of a failure. */
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException;
                // rethrowing its cause lets callers see the target's own exception, and an
                // exception without a cause is rethrown as it is.
                throw e.cause ?: e
            }

        /** Builds the name of a hidden method from [methodNameTable]. */
        private fun decodeMethodName(length: Byte, seed: Short, offset: Int): String {
            // Because index is incremented before the first table read, reading starts at 4 -
            // offset*4; with offset 0 the first entry used is at index 4.
            var index = 3 - offset * 4
            var value = seed + 102
            val table = methodNameTable
            // The result holds length*2+1 bytes: for length 2 that is five, the first being
            // seed+102 and each later one the previous value minus the next table entry.
            val last = length * 2
            val bytes = ByteArray(last + 1)
            var position = 0
            // Without a table, the start value is also lowered by the starting index.
            if (table == null) {
                value -= index
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // ISO-8859-1 maps each byte to one character, so the string length equals the
                    // byte count.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value -= table!![index]
                position = next
            }
        }

        /**
         * Decodes a protected string: each pair of ints is one 64-bit block run through
         * 16 Feistel rounds keyed by [keyTable].
         */
        private fun decryptText(data: IntArray, length: Int): String {
            // state carries the two halves and the block index, and is passed as an argument to
            // the reflective calls inside the rounds.
            val state = BlockCipherState()
            val block = CharArray(4)
            val output = CharArray(data.size * 2)
            val probeText = StringDecryptor.decode("")

            // Each key passes through a reflectively resolved int-to-int method;
            // MethodRegistry.find is tried first, and resolve runs only when it returns null.
            var keys = keyTable
            if (keys != null) {
                val transformed = IntArray(keys.size)
                for (k in keys.indices) {
                    val key = keys[k]
                    transformed[k] = unwrapping {
                        var method = MethodRegistry.find(-1334966654)
                        if (method == null) {
                            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = MethodRegistry.resolve(
                                (TextUtils.getTrimmedLength(probeText) + 3079).toChar(),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 41,
                                943 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1),
                                251051003,
                                false,
                                decodeMethodName(0, 1, 0),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                            )
                        }
                        (method as Method).invoke(null, key) as Int
                    }
                }
                keys = transformed
            }
            // This first transformed array only supplies keyCount; the round keys themselves come
            // from the second pass below.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)

            var sourceKeys = keyTable
            if (sourceKeys != null) {
                val transformed = IntArray(sourceKeys.size)
                for (k in sourceKeys.indices) {
                    val key = sourceKeys[k]
                    transformed[k] = unwrapping {
                        var method = MethodRegistry.find(-1334966654)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = MethodRegistry.resolve(
                                (3079 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                                40 - TextUtils.indexOf(probeText, '0', 0, 0),
                                944 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1),
                                251051003,
                                false,
                                decodeMethodName(0, 1, 0),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                            )
                        }
                        (method as Method).invoke(null, key) as Int
                    }
                }
                sourceKeys = transformed
            }
            // roundKeys must hold at least 18 entries, since the rounds use indexes 0 to 15 and
            // the final step uses 16 and 17.
            System.arraycopy(sourceKeys!!, 0, roundKeys, 0, keyCount)

            state.index = 0
            // Nothing in this loop body assigns state.index; the reflective call at the end of
            // each block receives state, so the loop relies on that call to move it forward.
            while (state.index < data.size) {
                var position = state.index
                val word = data[position]
                // Each block takes data[i] and data[i+1] split into four 16-bit chars, so data
                // must have an even size; left and right are rebuilt from those halves.
                block[0] = (word shr 16).toChar()
                block[1] = word.toChar()
                block[2] = (data[position + 1] shr 16).toChar()
                position++
                block[3] = data[position].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockCipherState.toggleKeyOrder(roundKeys)
                for (round in 0 until 16) {
                    // Each round xors left with one round key, feeds the result to roundFunction,
                    // and combines it reflectively with state to give the new right half, while
                    // the old right becomes left.
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipherState.roundFunction(state.left)
                    val next = unwrapping {
                        var method = MethodRegistry.find(87033342)
                        if (method == null) {
                            method = MethodRegistry.resolve(
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                44 - ((Process.getThreadPriority(0) + 20) shr 6),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 2958,
                                -1146570617,
                                false,
                                decodeMethodName(0, 2, 0),
                                arrayOf<Class<*>>(
                                    Any::class.java,
                                    Int::class.javaPrimitiveType!!,
                                    Any::class.java,
                                    Any::class.java,
                                ),
                            )
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    }
                    state.left = state.right
                    state.right = next
                }
                // This swap undoes the exchange made by the last round before the final two keys
                // are applied.
                val previousLeft = state.left
                state.left = state.right
                state.right = previousLeft
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.toggleKeyOrder(roundKeys)
                // Two ints give four chars, so a block's output starts at state.index*2: for index
                // 2 the chars go to positions 4 through 7, and data of size 4 fills an 8-char
                // array.
                val offset = state.index * 2
                output[offset] = block[0]
                output[offset + 1] = block[1]
                output[offset + 2] = block[2]
                output[offset + 3] = block[3]
                unwrapping {
                    var method = MethodRegistry.find(-1638091051)
                    if (method == null) {
                        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = MethodRegistry.resolve(
                            ((if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 21446).toChar(),
                            Color.blue(0) + 46,
                            2912 - ((Process.getThreadPriority(0) + 20) shr 6),
                            549718956,
                            false,
                            decodeMethodName(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // Only the first length chars are returned; String throws IndexOutOfBoundsException
            // when length exceeds data.size*2.
            return String(output, 0, length)
        }
    }
}
