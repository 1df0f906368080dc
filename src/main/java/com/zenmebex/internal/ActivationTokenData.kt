/*
 * Holds one JSON-mapped token string and returns it, compares it, hashes it and prints it. Every
 * method also advances the companion's shared counters (flowState, flowNextState, flowCounter,
 * flowIndex), always keeping them modulo 128. toString is the only shown caller of decryptString.
 * decryptString builds its text from the character table, the key bytes or chars, a shift and an
 * offset. It advances its loop through a holder from onSuccess() and through reflective methods
 * fetched by id via getIndex.AnalysisRequest, which falls back to a longer lookup call when the id
 * alone returns null.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import app.callbacks.Strings
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.math.sign
import com.google.gson.annotations.SerializedName

class ActivationTokenData {
    /**
     * Gson reads and writes this backing field under the JSON key "activationToken" whatever the
     * property is called, so it stays null until deserialized.
     */
    @field:SerializedName("activationToken")
    private var activationToken: String? = null

    /**
     * Returns the token as stored, null included. It first stores (flowCounter + 91) % 128 into
     * flowIndex and throws NullPointerException when that unreduced sum is even. For example,
     * flowCounter 0 gives 91, which is odd, so flowIndex becomes 91 and the token is returned.
     */
    fun AnalysisRequest(): String? {
        val counter = flowCounter
        val token = activationToken
        val next = counter + 91
        flowIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return token
    }

    companion object {
        private var decryptKeys: ByteArray? = null
        private var decryptSeed = 0

        /**
         * Kotlin runs companion initializers in textual order, so this block fills decryptKeys and
         * decryptSeed before the flow counters below are assigned.
         */
        init {
            initKeys()
        }

        private var flowState = 0
        /**
         * flowState is still 0 here, so flowNextState starts at 1.
         */
        private var flowNextState = (flowState + 1) % 128
        private var flowCounter = 0
        /**
         * flowCounter is 0 and 0 + 1 < 128, so flowIndex starts at 1.
         */
        private var flowIndex = flowCounter.let { if (it + 1 < 128) it + 1 else it - 127 }

        /**
         * An empty table makes the per-character remapping loop in decryptString run zero times.
         */
        private var decodedChars: CharArray? = CharArray(0)
        /**
         * Passed to the reflective offset method; its result is subtracted from every output
         * character.
         */
        private var mediaSet = 285397422
        /**
         * byteMode is checked before charMode, so while both are true only the byte branch runs.
         */
        private var charMode = true
        private var byteMode = true

        @JvmStatic
        fun initKeys() {
            decryptKeys = ByteArray(0)
            decryptSeed = 114
        }

        // Builds a string from the key table, starting at the given positions.
        private fun decodeString(start: Int, base: Short, length: Int): String {
            // The buffer holds 1 - 4 * length bytes and stops at index -4 * length, so length 0
            // yields exactly one byte. That first byte is base * 2 + 115, truncated to a byte.
            val scaled = length * 4
            var value = base * 2 + 115
            var keyIndex = start * 2 + 4
            val keys = decryptKeys
            val buffer = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = 0
            // Only when no key table exists does the start value absorb keyIndex and move it one
            // step; after initKeys the table is non-null and this is skipped.
            if (keys == null) {
                val nextIndex = keyIndex + 1
                value = keyIndex + value
                keyIndex = nextIndex
            }
            while (true) {
                buffer[index] = value.toByte()
                if (index == last) {
                    // Each byte is masked to 0..255 before becoming a char, so negative bytes map
                    // to high Latin-1 codes rather than sign-extended values.
                    return String(CharArray(buffer.size) { (buffer[it].toInt() and 0xff).toChar() })
                }
                index++
                val next = keys!![keyIndex]
                keyIndex++
                value = next + value
            }
        }

        // Decrypts the given data into out[0].
        private fun decryptString(
            encodedChars: String?, encodedInts: IntArray?, shift: Int, encodedBytes: String?, out: Array<Any?>,
        ) {
            flowNextState = (flowState + 53) % 128
            // The bytes are encoded with a charset whose name comes from StringDecryptor.
            val keyBytes = if (encodedBytes != null) {
                (encodedBytes as java.lang.String).getBytes(StringDecryptor.getDecryptedString(""))
            } else {
                null
            }

            val keyChars: CharArray?
            if (encodedChars != null) {
                flowState = (flowNextState + 41) % 128
                keyChars = encodedChars.toCharArray()
                flowState = (flowNextState + 93) % 128
            } else {
                keyChars = null
            }

            // The holder's AnalysisRequest field serves as the output length and its getMediaSet
            // field as the current position in the byte and char branches.
            val target = onSuccess()
            var table = decodedChars
            val obf = StringDecryptor.getDecryptedString("")

            try {
                // Each table char is passed through a reflective one-int method and the mapped
                // copy replaces the table for the rest of the call.
                if (table != null) {
                    val size = table.size
                    val tmp = CharArray(size)
                    var i = 0
                    while (i < size) {
                        val next = flowState + 101
                        flowNextState = next % 128
                        if (next % 2 == 0) {
                            val c = table[i]
                            // A cached method is first looked up by id alone; only when that
                            // returns null is the seven-argument lookup used with a decoded name
                            // and parameter types.
                            var method = getIndex.AnalysisRequest(-1971899797)
                            if (method == null) {
                                method = getIndex.AnalysisRequest(
                                    (TextUtils.getOffsetBefore(obf, 0) + 16941).toChar(),
                                    41 - KeyEvent.getModifierMetaStateMask().toByte(),
                                    Gravity.getAbsoluteGravity(0, 0) + 901, 888114962, false,
                                    decodeString(0, 0, 0),
                                    arrayOf<Class<*>>(Int::class.java),
                                )
                            }
                            tmp[i] = (method as Method).invoke(null, c.code) as Char
                            continue
                        }
                        val c = table[i]
                        var method = getIndex.AnalysisRequest(-1971899797)
                        if (method == null) {
                            method = getIndex.AnalysisRequest(
                                (16941 - TextUtils.getOffsetBefore(obf, 0)).toChar(),
                                TextUtils.indexOf(obf, '0') + 43,
                                901 - View.resolveSizeAndState(0, 0, 0), 888114962, false,
                                decodeString(0, 0, 0),
                                arrayOf<Class<*>>(Int::class.java),
                            )
                        }
                        tmp[i] = (method as Method).invoke(null, c.code) as Char
                        i++
                    }
                    table = tmp
                }

                // offset comes from a reflective one-int method applied to mediaSet.
                val key = mediaSet
                var offsetMethod = getIndex.AnalysisRequest(-114420809)
                if (offsetMethod == null) {
                    offsetMethod = getIndex.AnalysisRequest(
                        (29014 - TextUtils.lastIndexOf(obf, '0', 0)).toChar(),
                        89 - SystemClock.elapsedRealtimeNanos().sign,
                        2060 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), 1203154638, false,
                        decodeString(0, 2, 0),
                        arrayOf<Class<*>>(Int::class.java),
                    )
                }
                val offset = (offsetMethod as Method).invoke(null, key) as Int

                // Output position p reads keyBytes[size - 1 - p], so the output runs in reverse;
                // with 3 bytes, p = 0 reads index 2 and p = 2 reads index 0. Each byte plus shift
                // indexes the table, and offset is subtracted from the result.
                if (byteMode) {
                    val state = flowNextState
                    flowState = (state + 9) % 128
                    target.AnalysisRequest = keyBytes!!.size
                    val resultChars = CharArray(target.AnalysisRequest)
                    target.getMediaSet = 0
                    flowState = (state + 11) % 128
                    while (true) {
                        val position = target.getMediaSet
                        var end = target.AnalysisRequest
                        if (position >= end) {
                            out[0] = String(resultChars)
                            return
                        }
                        end--
                        resultChars[position] = (table!![keyBytes[end - position] + shift].code - offset).toChar()
                        // Nothing else in this loop changes getMediaSet, so the loop depends on
                        // this reflective call, which receives the holder twice, to move the
                        // position forward.
                        var step = getIndex.AnalysisRequest(378187345)
                        if (step == null) {
                            val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            step = getIndex.AnalysisRequest(
                                (realtimeNanos.sign - 1).toChar(),
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 41,
                                2821 - TextUtils.indexOf(obf, obf, 0, 0), -1475210456, false,
                                decodeString(0, 1, 0),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java),
                            )
                        }
                        (step as Method).invoke(null, target, target)
                    }
                }

                // Works like the byte branch but takes the key chars and subtracts shift from each
                // code before indexing the table.
                if (charMode) {
                    target.AnalysisRequest = keyChars!!.size
                    val resultChars = CharArray(target.AnalysisRequest)
                    target.getMediaSet = 0
                    while (true) {
                        val position = target.getMediaSet
                        var end = target.AnalysisRequest
                        if (position >= end) {
                            break
                        }
                        end--
                        resultChars[position] = (table!![keyChars[end - position].code - shift].code - offset).toChar()
                        var step = getIndex.AnalysisRequest(378187345)
                        if (step == null) {
                            step = getIndex.AnalysisRequest(
                                Color.blue(0).toChar(),
                                TextUtils.getOffsetAfter(obf, 0) + 41,
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 2821, -1475210456, false,
                                decodeString(0, 1, 0),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java),
                            )
                        }
                        (step as Method).invoke(null, target, target)
                        flowState = (flowNextState + 53) % 128
                    }
                    out[0] = String(resultChars)
                    return
                }

                // This int branch keeps the position in a local variable and copies it into the
                // holder on each pass instead of using the reflective step.
                var position = 0
                target.AnalysisRequest = encodedInts!!.size
                val resultChars = CharArray(target.AnalysisRequest)
                while (true) {
                    target.getMediaSet = position
                    position = target.getMediaSet
                    var end = target.AnalysisRequest
                    if (position >= end) {
                        break
                    }
                    flowState = (flowNextState + 105) % 128
                    end--
                    resultChars[position] = (table!![encodedInts[end - position] - shift].code - offset).toChar()
                    position++
                }
                out[0] = String(resultChars)
            } catch (e1: Throwable) {
                // Reflective invoke wraps thrown exceptions, so the cause is rethrown when present
                // and the original error otherwise.
                throw e1.cause ?: e1
            }
        }
    }

    /**
     * Two instances are equal when they are the same object or both hold equal tokens; two null
     * tokens also count as equal. The counter writes do not affect the result.
     */
    override fun equals(other: Any?): Boolean {
        var counter = (flowCounter + 41) % 128
        flowIndex = counter
        if (this === other) {
            return true
        }
        if (other !is ActivationTokenData) {
            counter += 91
            flowCounter = counter % 128
            return false
        }
        if (activationToken != other.activationToken) {
            return false
        }
        flowIndex = (flowCounter + 87) % 128
        return true
    }

    /**
     * Gives 0 for a null token and the String hash otherwise, so objects that equals treats as
     * equal always share a hash.
     */
    override fun hashCode(): Int {
        var index = flowIndex
        flowCounter = (index + 93) % 128
        val token = activationToken
        val result: Int
        if (token == null) {
            index += 83
            flowCounter = index % 128
            result = 0
        } else {
            result = token.hashCode()
        }
        return result
    }

    override fun toString(): String {
        val str = StringBuilder()
        // Any max key code below 65536 shifts to 0, giving a shift of 127.
        val key = (KeyEvent.getMaxKeyCode() shr 16) + 127
        val names = arrayOfNulls<Any>(1)
        // Because byteMode is true, the empty byte string drives the byte branch and the null
        // chars are never read.
        decryptString(null, null, key, "", names)
        val resolved = (names[0] as String).intern()
        // A null token is printed as "null" by the safe toString on String?.
        val result = Strings.finish(str.append(resolved), activationToken.toString(), ")")
        // Uses the same even-sum NullPointerException check as AnalysisRequest, this time with
        // flowCounter + 15.
        val next = flowCounter + 15
        flowIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
}
