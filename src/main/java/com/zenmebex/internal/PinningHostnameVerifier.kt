/*
 * A HostnameVerifier that pins certificates by public-key hash. Construction keeps the decoded
 * hashes of tokens still valid after validAfter. With no pins left, verify just defers to the
 * platform default verifier. Otherwise it cleans the peer chain, and the first certificate whose
 * hash is pinned decides: the default verifier must also pass, then the listener is told the
 * subject and position. When nothing matches, or the session has no certificates, it throws
 * SSLPeerUnverifiedException with a message that decrypt builds from character pairs, a
 * substitution table and reflected helpers cached in MethodCache.
 */
package com.zenmebex.internal

import util.IndexMath

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.network.HashToken
import okhttp3.internal.tls.CertificateChainCleaner
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

class PinningHostnameVerifier(
    tokens: List<HashToken>,
    private val chainCleaner: CertificateChainCleaner,
    private val validAfter: Date = Date(),
    private val listener: StatusListener
) : HostnameVerifier {

    /**
     * A token is kept only if expiredAt is strictly after validAfter, and a hash is kept only if
     * decodeBase64 accepts it. Duplicates collapse in the set, which is fixed at construction;
     * validAfter defaults to that moment.
     */
    val pins: Set<ByteString> = tokens
        .filter { it.expiredAt.after(validAfter) }
        .mapNotNull { it.hash.decodeBase64() }
        .toSet()

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // If every token has expired or failed to decode, no pinning applies, and the result is
        // exactly the default verifier's.
        if (pins.isEmpty()) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
        // A null session or an empty certificate array skips the pin check and falls through to
        // the exception at the end.
        val peerCertificates = session?.peerCertificates
        if (peerCertificates != null && peerCertificates.isNotEmpty()) {
            // A null hostname throws here. The chain cleaner may also throw
            // SSLPeerUnverifiedException if it cannot build a trusted chain.
            val chain = chainCleaner.clean(peerCertificates.toList(), hostname!!)
            val decodedText = StringDecryptor.decode("")
            // Non-X509 entries are skipped for matching, but chainSize below still counts every
            // entry of the cleaned chain.
            val certificates = chain.filterIsInstance<X509Certificate>()
            // Certificates are checked in cleaned-chain order, and the first pinned one ends the
            // loop, so later matches are never reported.
            for ((index, certificate) in certificates.withIndex()) {
                val hash = CertificatePinning.publicKeyHash(certificate)
                if (pins.contains(hash)) {
                    // A pin match alone is not enough: if the default hostname check fails, the
                    // result is false rather than an exception.
                    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) return false
                    val chainSize = chain.size
                    val eventType = clearActionVideos.setAnalyses.CERTIFICATE_PINNED
                    val subjectName = CertificatePinning.lookupPrincipal(certificate.subjectDN)
                    // Joins the 1-based index of the matching certificate with the chain size.
                    val position = (index + 1).toString() + "" + chainSize
                    // The listener is notified before true is returned, and only on a successful
                    // pinned match.
                    listener.AnalysisRequest(
                        eventType,
                        clearActionVideos.AnalysisRequestInitParameters(certificateSubject = subjectName, certificatePosition = position)
                    )
                    return true
                }
            }
            // Reached when no certificate in the chain is pinned. Shift and length come from
            // platform calls, and decrypt writes the message into result[0].
            val shift = (KeyEvent.getModifierMetaStateMask().toByte() + 73).toByte()
            val length = 38 - TextUtils.indexOf(decodedText, decodedText, 0, 0)
            val result = arrayOfNulls<Any>(1)
            decrypt(shift, length, "", result)
            val message = (result[0] as String).intern()
            throw SSLPeerUnverifiedException(message)
        }
        // Same message path as above, used when the session offers no peer certificates.
        val uptimeMillis = SystemClock.uptimeMillis()
        val shift = (73 - uptimeMillis.compareTo(0L)).toByte()
        val length = 38 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
        val result = arrayOfNulls<Any>(1)
        decrypt(shift, length, "", result)
        val message = (result[0] as String).intern()
        throw SSLPeerUnverifiedException(message)
    }

    companion object {
        /**
         * decodeName reads nameData, and decrypt uses nameSeed to build names for reflected
         * helpers.
         */
        private var nameData: ByteArray? = null
        private var nameSeed = 0

        /**
         * Companion initializers run top to bottom, so this block runs after the null and zero
         * initializers above and its values are not overwritten.
         */
        init {
            initNameData()
        }

        /**
         * decrypt maps alphabet through a reflected helper to get its substitution table, and maps
         * alphabetKey through the same helper to get the row width.
         */
        private var alphabet: CharArray? = charArrayOf()
        private var alphabetKey = '\u46a2'

        /**
         * Public, so calling it again resets nameData and nameSeed for later decodeName and
         * decrypt calls.
         */
        @JvmStatic
        fun initNameData() {
            nameData = byteArrayOf()
            nameSeed = 53
        }

        @JvmStatic
        private fun decodeName(base: Byte, offset: Int, lengthSpec: Byte): String {
            // Both parameters are scaled by four: lengthSpec -1 gives length 5, and offset -1
            // makes the read position start at 8.
            val length = 1 - lengthSpec * 4
            val data = nameData
            var value = base + 100
            var position = 4 - offset * 4
            val out = ByteArray(length)
            var index: Int
            if (data == null) {
                value += position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                out[index] = value.toByte()
                // Returns after exactly length bytes, read as ISO-8859-1 so each byte maps to one
                // char. A length of zero fails on the first store, and a negative length fails at
                // allocation.
                if (next == length) {
                    return String(out, 0, out.size, Charsets.ISO_8859_1)
                }
                // Each following byte is the previous value plus the next data byte, so the output
                // holds running sums. Data must supply length minus 1 bytes from the start
                // position.
                val step = data!![position]
                position++
                value = step + value
                index = next
            }
        }

        // Decodes an obfuscated string: character pairs are substituted through a
        // table, then every character is XOR-ed with a fixed mask.
        @JvmStatic
        private fun decrypt(shift: Byte, length: Int, encoded: String?, result: Array<Any?>) {
            // encoded may be null only when length is 0. An odd length or any pair processing
            // dereferences it.
            val input = encoded?.toCharArray()
            // state carries the pair index, the two chars and their row and column fields. It is
            // passed to the reflected helpers, and its fields are read after those calls.
            val state = CipherState()
            var table = alphabet
            // Each table char goes through the helper into a fresh local array, so alphabet itself
            // is never changed.
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    val original = table[i]
                    val converted: Char = try {
                        val args = arrayOf<Any?>(original.code)
                        // The helper is looked up by id first and loaded only on a miss, with its
                        // name built by decodeName from nameSeed.
                        var method = MethodCache.find(440509020)
                        if (method == null) {
                            val loaderKey = (48 - AndroidCharacter.getMirror('0').code).toChar()
                            val loaderOffset = 75 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            val loaderSize = 1378 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            val first = (nameSeed and 3).toByte()
                            val second = (first - 1).toByte()
                            method = MethodCache.load(
                                loaderKey, loaderOffset, loaderSize, -1529274587, false,
                                decodeName(first, second.toInt(), second),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps a helper's exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the helper's own exception.
                        throw e.cause ?: e
                    }
                    mapped[i] = converted
                }
                table = mapped
            }
            val key = alphabetKey
            // width is the table's column count. Every table index below is row * width + column.
            val width: Char = try {
                val args = arrayOf<Any?>(key.code)
                var method = MethodCache.find(440509020)
                if (method == null) {
                    val loaderKey = ExpandableListView.getPackedPositionGroup(0L).toChar()
                    val loaderOffset = Gravity.getAbsoluteGravity(0, 0) + 75
                    val loaderSize = ExpandableListView.getPackedPositionGroup(0L) + 1378
                    val first = (nameSeed and 3).toByte()
                    val second = (first - 1).toByte()
                    method = MethodCache.load(
                        loaderKey, loaderOffset, loaderSize, -1529274587, false,
                        decodeName(first, second.toInt(), second),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val output = CharArray(length)
            val evenLength: Int
            // With an odd length, the last char is only shifted and the pair loop covers the rest.
            // For example, length 5 gives evenLength 4 and output[4] = input[4] - shift.
            if (length % 2 != 0) {
                evenLength = length - 1
                output[evenLength] = (input!![evenLength].code - shift).toChar()
            } else {
                evenLength = length
            }
            // Pairs are processed left to right, with state.index advancing by two each round.
            if (evenLength > 1) {
                state.index = 0
                while (true) {
                    var position = state.index
                    if (position >= evenLength) {
                        break
                    }
                    val first = input!![position]
                    state.first = first
                    val second = input[position + 1]
                    state.second = second
                    // An identical pair bypasses the table, and each char is just reduced by
                    // shift.
                    if (first == second) {
                        output[position] = (first.code - shift).toChar()
                        position++
                        output[position] = (second.code - shift).toChar()
                    } else {
                        // For a distinct pair, a helper returns a column, and comparing it with
                        // state.secondColumn selects one of three table rules.
                        val lookupColumn: Int = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code,
                                state, state, width.code, state, state, width.code, state
                            )
                            var method = MethodCache.find(-1393398088)
                            if (method == null) {
                                val loaderKey = (-1 - android.os.Process.getGidForName(StringDecryptor.decode(""))).toChar()
                                val loaderOffset = Color.blue(0) + 39
                                val loaderSize = 3002 - KeyEvent.getDeadChar(0, 0)
                                val nameFirst = 0.toByte()
                                val nameSecond = nameFirst
                                val name = decodeName(nameFirst, nameSecond.toInt(), nameSecond)
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = MethodCache.load(loaderKey, loaderOffset, loaderSize, 308990913, false, name, types)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When the columns agree, another helper gives the first char's table
                        // index, while the second char is read directly at its own row and column.
                        if (lookupColumn == secondColumn) {
                            val shiftedIndex: Int = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = MethodCache.find(432773401)
                                if (method == null) {
                                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val loaderKey = (29959 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                                    val loaderOffset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 49
                                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val loaderSize = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 3184
                                    val nameFirst = (-nameData!![2]).toByte()
                                    val nameSecond = (nameFirst - 5).toByte()
                                    val name = decodeName(nameFirst, nameSecond.toInt(), nameSecond)
                                    val intType = Int::class.javaPrimitiveType
                                    val types = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = MethodCache.load(loaderKey, loaderOffset, loaderSize, -1487723424, false, name, types)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val pairStart = state.index
                            output[pairStart] = table!![shiftedIndex]
                            output[pairStart + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // On a shared row, both columns pass through IndexMath.wrap with step
                            // 1 and the width, and both chars come from that row. The shifted
                            // columns are also stored back into state.
                            if (firstRow == secondRow) {
                                val firstColumn = IndexMath.wrap(state.firstColumn, width.code, 1, width.code)
                                state.firstColumn = firstColumn
                                val shiftedSecondColumn = IndexMath.wrap(secondColumn, width.code, 1, width.code)
                                state.secondColumn = shiftedSecondColumn
                                val pairStart = state.index
                                output[pairStart] = table!![firstRow * width.code + firstColumn]
                                output[pairStart + 1] = table[secondRow * width.code + shiftedSecondColumn]
                            } else {
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val pairStart = state.index
                                output[pairStart] = table!![firstRow * width.code + secondColumn]
                                output[pairStart + 1] = table[secondIndex]
                            }
                        }
                    }
                    // This advance is the loop's only progress step, and it applies to identical
                    // and distinct pairs alike.
                    state.index += 2
                }
            }
            // The XOR pass runs after substitution over the whole output, including an odd
            // trailing char.
            for (i in 0 until length) {
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            // result acts as an out parameter, and callers read result[0] as a String.
            result[0] = String(output)
        }
    }
}
