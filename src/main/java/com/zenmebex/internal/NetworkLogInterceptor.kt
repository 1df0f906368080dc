/*
 * Intercepts every OkHttp call, reports the outgoing request, its response and any failure to the
 * StatusListener through AnalysisRequest, and sends log lines for failed calls through its log
 * method. The header names, host suffixes, media type, JSON field name and log text it compares or
 * writes are decoded at run time by three companion decoders, some of whose steps are reflective
 * methods looked up by numeric id in MethodCache. The companion's seed and step counters are
 * shared mutable state that nearly every path updates and that decide several branches by parity.
 * A host ending with one decoded suffix is not reported at all, while hosts in the excluded set
 * are reported without request or response bodies.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Method
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import app.security.StringDecryptor
import okio.Buffer

/**
 * Reports outgoing requests and their responses or failures to the listener.
 */
class NetworkLogInterceptor(private val helper: StatusListener) : Interceptor {

    companion object {
        const val RESERVED = 0

        /**
         * nameBytes is the byte table read by decodeName, charKey is passed as the key argument to
         * the per-character step of decodeChars, and blockKey is the source of the round keys in
         * decodeBlocks; decodeBlocks fails on its non-null assertion if blockKey is still null.
         */
        private var nameBytes: ByteArray? = null
        private var nameOffset = 0
        private var charKey = 0
        private var blockKey: IntArray? = null
        private var decodeSeed = 0
        private var decodeStep = 0
        private var flowSeed = 0
        private var flowStep = 0

        /**
         * methodBytes feeds decodeMethodName and must have at least eleven entries because
         * invokeRegistry reads index 10; cipherNameBytes feeds decodeCipherName; longKey, intKey
         * and charMask are combined into every output character of decodeXor.
         */
        private var methodBytes: ByteArray? = null
        private var methodOffset = 0
        private var cipherNameBytes: ByteArray? = null
        private var cipherNameOffset = 0
        private var cipherSeed = 0
        private var cipherStep = 0
        private var hostSeed = 0
        private var hostStep = 0
        private var longKey = 0L
        private var intKey = 0
        private var charMask = '\u0000'

        /**
         * Filled once in the companion init from three decoded strings and never reassigned, so
         * every caller of excludedHosts sees the same set.
         */
        private val excludedHostSet: Set<String>

        /**
         * The order matters: the byte tables, charKey and blockKey must be assigned before the
         * first decodeBlocks call, because decodeBlocks and the decodeName calls it makes read
         * them.
         */
        init {
            initNameBytes()
            decodeSeed = 0
            decodeStep = 1
            flowSeed = 0
            flowStep = 1
            initKeys()

            initCipherNameBytes()
            cipherSeed = 0
            cipherStep = 1
            initMethodBytes()
            hostSeed = 0
            hostStep = 1
            longKey = 678855343714796030L
            intKey = -1610677762
            charMask = '\ufcd3'

            val firstOut = arrayOfNulls<Any>(1)
            // The second argument is the output length in characters, built from platform calls
            // with fixed results. PointF.length(0, 0) is 0.0, so compareTo(0.0f) is 0 and the
            // length is 15; View.getDefaultSize(0, 0) is 0, giving 15; the tap timeout is far
            // below 65536, so shifting it right by 16 gives 0 and a length of 18.
            decodeBlocks(intArrayOf(), 15 - PointF.length(0.0f, 0.0f).compareTo(0.0f), firstOut)
            val first = (firstOut[0] as String).intern()
            val secondOut = arrayOfNulls<Any>(1)
            decodeBlocks(intArrayOf(), View.getDefaultSize(0, 0) + 15, secondOut)
            val second = (secondOut[0] as String).intern()
            val thirdOut = arrayOfNulls<Any>(1)
            decodeBlocks(intArrayOf(), 18 - (ViewConfiguration.getTapTimeout() shr 16), thirdOut)
            val third = (thirdOut[0] as String).intern()
            // setOf drops duplicates, so if two of the decoded strings are equal the set holds
            // fewer than three entries.
            excludedHostSet = setOf(first, second, third)

            val branch = flowStep + 59
            flowSeed = branch % 128
            if (branch % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Called only from the companion init, before any decoding reads nameBytes.
         */
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameOffset = 173
        }

        /**
         * Sets the key that decodeChars passes per character and the table that decodeBlocks turns
         * into round keys.
         */
        fun initKeys() {
            charKey = 1463744870
            blockKey = intArrayOf()
        }

        /**
         * Must run before invokeRegistry, which reads methodBytes with a non-null assertion.
         */
        fun initMethodBytes() {
            methodBytes = byteArrayOf()
            methodOffset = 110
        }

        /**
         * Must run before any decodeXor call reaches decodeCipherName.
         */
        fun initCipherNameBytes() {
            cipherNameBytes = byteArrayOf()
            cipherNameOffset = 60
        }

        /**
         * Returns the set built at class init, updating flowSeed and flowStep on the way; the set
         * itself is never rebuilt.
         */
        fun excludedHosts(): Set<String> {
            val branch = flowStep + 39
            var next = branch % 128
            flowSeed = next
            if (branch % 2 != 0) {
                throw NullPointerException()
            }
            val set = excludedHostSet
            next += 13
            flowStep = next % 128
            return set
        }

        private fun hosts(): Set<String> {
            // Only the host counters change here; the returned value is exactly what excludedHosts
            // gives.
            hostSeed = (hostStep + 121) % 128
            val hosts = excludedHosts()
            hostSeed = (hostStep + 5) % 128
            return hosts
        }

        /**
         * Host matching is by plain suffix and case-sensitive, with no label boundary: a host
         * ending with an entry's characters matches even if the character before them is not a
         * dot.
         */
        fun isExcludedHost(host: String): Boolean {
            val hosts = hosts()
            if (!hosts.isEmpty()) {
                val iterator = hosts.iterator()
                // The do-while checks hasNext before each comparison, so running out of entries
                // without a suffix match returns false.
                do {
                    if (!iterator.hasNext()) {
                        return false
                    }
                    hostStep = (hostSeed + 91) % 128
                } while (!host.endsWith(iterator.next(), false))
                // After a suffix match the answer still depends on the parity of hostSeed + 75: an
                // even sum returns false and an odd sum returns true.
                val branch = hostSeed + 75
                hostStep = branch % 128
                if (branch % 2 == 0) {
                    return false
                }
                return true
            }
            // An empty set never matches, so every host counts as not excluded.
            hostStep = (hostSeed + 91) % 128
            hostSeed = (hostStep + 43) % 128
            return false
        }

        // Builds a method name from the embedded byte table; each byte maps to the char of the same value.
        private fun decodeName(b: Byte, i: Int, i1: Int): String {
            // The output has 1 - 4 * i bytes. The first byte is 111 - i1, and each later byte adds
            // the next table entry, starting at index b + 5, to the running value. With b = -1 and
            // i = 0, as every caller passes, the length is 1 and the table is never read. A null
            // table only adds b + 4 to the start value.
            var value = 111 - i1
            val source = nameBytes
            var index = b + 4
            val length = 1 - i * 4
            val out = ByteArray(length)
            var position = 0
            if (source == null) {
                value = index + value
            }
            // index is incremented before each write, so the first table entry added is the one
            // after the starting index.
            while (true) {
                index++
                out[position] = value.toByte()
                if (++position == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value += source!![index]
            }
        }

        // Decodes a shifted string, then optionally rotates and reverses it.
        private fun decodeChars(shift: Int, data: String?, reverse: Boolean, offset: Int, length: Int, out: Array<Any?>) {
            // Each character is shifted by offset, passed with charKey through a reflective
            // per-character step, and stored. After that the array is optionally rotated left by
            // shift and optionally reversed, and the result goes into out[0]. data may be null
            // only when length is 0.
            val source = data?.toCharArray()
            val state = CharShiftState()
            var result = CharArray(length)
            // Nothing in this loop increments state.index directly, so it ends only because the
            // reflective state call at the bottom of each pass advances it.
            state.index = 0
            while (true) {
                val position = state.index
                val decryptedValue = StringDecryptor.decrypt("")
                if (position >= length) {
                    // Rotates left by shift; for example "abcde" with shift 2 becomes "cdeab". The
                    // shift must not exceed length, or the array copies throw.
                    if (shift > 0) {
                        state.shift = shift
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        val tail = state.shift
                        System.arraycopy(copy, 0, result, length - tail, tail)
                        val head = state.shift
                        System.arraycopy(copy, head, result, 0, length - head)
                    }
                    // The reversal restarts state.index at 0 or 1, chosen by the parity of
                    // decodeSeed + 121; when it starts at 1, the first slot of the reversed array
                    // keeps its zero character.
                    if (reverse) {
                        val branch = decodeSeed + 121
                        decodeStep = branch % 128
                        val reversed: CharArray
                        if (branch % 2 == 0) {
                            reversed = CharArray(length)
                            state.index = 1
                        } else {
                            reversed = CharArray(length)
                            state.index = 0
                        }
                        while (true) {
                            val current = state.index
                            if (current >= length) {
                                result = reversed
                                break
                            }
                            decodeSeed = (decodeStep + 103) % 128
                            // Fills from the end; for example "cdeab" becomes "baedc". The loop
                            // again relies on the reflective state call to advance state.index.
                            reversed[current] = result[length - current - 1]
                            try {
                                // MethodCache.find returns a cached Method for the id, or null; on
                                // null, resolve builds it from the computed arguments, the decoded
                                // name and the parameter types, and the call goes through invoke
                                // with a null receiver, so the target is static.
                                var method = MethodCache.find(-1931793624)
                                if (method == null) {
                                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val c = (packed.compareTo(0L) + 1026).toChar()
                                    val i5 = TextUtils.lastIndexOf(decryptedValue, '0', 0) + 42
                                    val i6 = 3041 - TypedValue.complexToFloat(0).compareTo(0.0f)
                                    val b: Byte = -1
                                    val b1 = (b + 1).toByte()
                                    method = MethodCache.resolve(
                                        c, i5, i6, 843290193, false, decodeName(b, b1.toInt(), b1.toInt()),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (method as Method).invoke(null, state, state)
                            } catch (e: Throwable) {
                                // Method.invoke wraps the target's exception in
                                // InvocationTargetException; rethrowing the cause lets callers see
                                // the original exception type.
                                throw e.cause ?: e
                            }
                        }
                    }
                    out[0] = String(result)
                    return
                }
                decodeSeed = (decodeStep + 57) % 128
                // The source must be non-null here, so a null data with a positive length fails on
                // the assertion.
                state.current = source!![position]
                // The offset is added before the keyed step, so the step sees code plus offset,
                // truncated to 16 bits.
                val c = (offset + state.current.code).toChar()
                result[position] = c
                val key = charKey
                // The reflective step takes the shifted code and charKey and returns the final
                // character, which replaces the shifted one stored just above.
                val charValue = try {
                    var method = MethodCache.find(-1173746958)
                    if (method == null) {
                        val c1 = (31981 - KeyEvent.keyCodeFromString(decryptedValue)).toChar()
                        val i3 = SystemClock.uptimeMillis().compareTo(0L) + 41
                        val i4 = ((Process.getThreadPriority(0) + 20) shr 6) + 1336
                        val b: Byte = -1
                        val name = decodeName(b, (b + 1).toByte().toInt(), nameBytes!!.size.toByte().toInt())
                        method = MethodCache.resolve(
                            c1, i3, i4, 76724107, false, name,
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, c.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                result[position] = charValue
                // Passes the state twice to the reflective step; this is the only place the first
                // loop's index moves forward.
                try {
                    var method = MethodCache.find(-1931793624)
                    if (method == null) {
                        val c1 = (1025 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                        val i3 = 41 - TypedValue.complexToFloat(0).compareTo(0.0f)
                        val i4 = 3040 - TextUtils.lastIndexOf(decryptedValue, '0', 0, 0)
                        val b: Byte = -1
                        val b1 = (b + 1).toByte()
                        method = MethodCache.resolve(
                            c1, i3, i4, 843290193, false, decodeName(b, b1.toInt(), b1.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Decodes a string from pairs of 32-bit blocks with an 18-entry round key table.
        private fun decodeBlocks(data: IntArray, length: Int, out: Array<Any?>) {
            // Each block key is passed through a reflective int step, once for sizing and once
            // more for the copy. The input is then processed in pairs of ints as 16 Feistel rounds
            // with rotateKeys before and after each block, and the first length characters of the
            // output are returned through out[0].
            val state = BlockCipherState()
            val block = CharArray(4)
            val result = CharArray(data.size * 2)
            var keys = blockKey
            val decryptedValue = StringDecryptor.decrypt("")
            // A null blockKey skips the transform, but the non-null assertion below then fails, so
            // blockKey must be set beforehand.
            if (keys != null) {
                val size = keys.size
                val transformed = IntArray(size)
                decodeSeed = (decodeStep + 113) % 128
                for (i in 0 until size) {
                    val value = keys[i]
                    val intValue = try {
                        var method = MethodCache.find(-1334966654)
                        if (method == null) {
                            val c = (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 3078).toChar()
                            val i3 = Color.red(0) + 41
                            val i4 = 942 - TextUtils.indexOf(decryptedValue, '0', 0, 0)
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            method = MethodCache.resolve(
                                c, i3, i4, 251051003, false, decodeName(b, b1.toInt(), b1.toInt() or 8),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, value) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[i] = intValue
                }
                keys = transformed
            }
            // The round-key array takes its size from the first transformed table; the copy below
            // needs the second table to be at least that long, and the rounds need at least 18
            // entries because indices 16 and 17 are read.
            val size = keys!!.size
            val roundKeys = IntArray(size)
            var keys2 = blockKey
            if (keys2 != null) {
                decodeStep = (decodeSeed + 125) % 128
                val size2 = keys2.size
                val transformed = IntArray(size2)
                for (i in 0 until size2) {
                    val value = keys2[i]
                    val intValue = try {
                        var method = MethodCache.find(-1334966654)
                        if (method == null) {
                            val c = (TextUtils.getCapsMode(decryptedValue, 0, 0) + 3079).toChar()
                            val i3 = (KeyEvent.getMaxKeyCode() shr 16) + 41
                            val i4 = 944 - SystemClock.uptimeMillis().compareTo(0L)
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            method = MethodCache.resolve(
                                c, i3, i4, 251051003, false, decodeName(b, b1.toInt(), b1.toInt() or 8),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, value) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[i] = intValue
                }
                keys2 = transformed
            }
            System.arraycopy(keys2, 0, roundKeys, 0, size)
            state.index = 0
            // Every block reads data[index] and data[index + 1], so data needs an even size or the
            // last block reads past the end.
            while (state.index < data.size) {
                decodeSeed = (decodeStep + 39) % 128
                var position = state.index
                val first = data[position]
                // Each int is split into its high and low 16 bits as two characters, so two ints
                // fill the four-character block.
                val c = (first shr 16).toChar()
                block[0] = c
                val c1 = first.toChar()
                block[1] = c1
                val c2 = (data[position + 1] shr 16).toChar()
                block[2] = c2
                position++
                val c3 = data[position].toChar()
                block[3] = c3
                // Rebuilding from the two halves restores each original int, for example
                // 0x00410042 from chars 0x0041 and 0x0042.
                state.left = (c.code shl 16) + c1.code
                state.right = (c2.code shl 16) + c3.code
                BlockCipherState.rotateKeys(roundKeys)
                // Each round xors the left half with the round key, mixes it, combines it through
                // the reflective step with the state, then swaps halves so the new right half is
                // the step's result.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipherState.mix(state.left)
                    val intValue = try {
                        var method = MethodCache.find(87033342)
                        if (method == null) {
                            val c4 = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                            val i3 = 44 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val i4 = SystemClock.elapsedRealtime().compareTo(0L) + 2957
                            val b: Byte = -1
                            val b1 = (b + 1).toByte()
                            method = MethodCache.resolve(
                                c4, i3, i4, -1146570617, false, decodeName(b, b1.toInt(), b1.toInt() or 7),
                                arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = intValue
                }
                // Undoes the last round's swap, then xors the halves with round keys 16 and 17
                // before splitting them back into four characters.
                val left = state.left
                val right = state.right
                state.left = right
                state.right = left
                val newRight = left xor roundKeys[16]
                state.right = newRight
                val newLeft = right xor roundKeys[17]
                state.left = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                BlockCipherState.rotateKeys(roundKeys)
                val index = state.index
                // Writes four characters at index * 2, so the reflective state call below has to
                // advance index by 2 per block for the output to be filled in order.
                result[index * 2] = block[0]
                result[index * 2 + 1] = block[1]
                result[index * 2 + 2] = block[2]
                result[index * 2 + 3] = block[3]
                try {
                    var method = MethodCache.find(-1638091051)
                    if (method == null) {
                        val c4 = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 21446).toChar()
                        val i5 = 47 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                        val i6 = ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 2913
                        val b: Byte = -1
                        val b1 = (b + 1).toByte()
                        method = MethodCache.resolve(
                            c4, i5, i6, 549718956, false, decodeName(b, b1.toInt(), b1.toInt() or 9),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeStep = (decodeSeed + 47) % 128
            }
            // Only the first length characters are kept; for example eight ints give 16
            // characters, and a length of 15 drops the last one. A length above data.size * 2
            // throws.
            val text = String(result, 0, length)
            val branch = decodeStep + 63
            decodeSeed = branch % 128
            if (branch % 2 != 0) {
                throw NullPointerException()
            }
            out[0] = text
        }

        // Builds a method name from the cipher byte table; each byte maps to the char of the same value.
        private fun decodeCipherName(b: Byte, b1: Byte, b2: Byte): String {
            // The output has 1 - 3 * b bytes; with b = 0, as every caller passes, that is one byte
            // equal to b1 + 112, and the table is not read. Longer outputs subtract each table
            // entry from the running value, starting at index 2 * b2 + 4.
            var index = b2 * 2 + 4
            val length = 1 - b * 3
            val source = cipherNameBytes
            var value = b1 + 112
            val out = ByteArray(length)
            var position = 0
            if (source == null) {
                value = index + -length
                index++
            }
            while (true) {
                out[position] = value.toByte()
                if (++position == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value += -source!![index]
                index++
            }
        }

        // Decodes a string by combining a rolling key state with the fixed long, int and char keys.
        private fun decodeXor(shift: Int, data: String?, seedText: String?, keyText: String?, mask: Char, out: Array<Any?>) {
            val branch = cipherSeed + 111
            cipherStep = branch % 128
            if (branch % 2 == 0) {
                throw NullPointerException()
            }
            val keyChars: CharArray?
            if (keyText != null) {
                keyChars = keyText.toCharArray()
                cipherStep = (cipherSeed + 19) % 128
            } else {
                keyChars = null
            }
            val seedChars = seedText?.toCharArray()
            val dataChars: CharArray?
            if (data != null) {
                cipherStep = (cipherSeed + 7) % 128
                dataChars = data.toCharArray()
                cipherSeed = (cipherStep + 41) % 128
            } else {
                dataChars = null
            }
            val state = XorCipherState()
            // data, seedText and keyText must all be non-null despite their nullable types,
            // because each is asserted here.
            val keyLength = keyChars!!.size
            val keyCopy = CharArray(keyLength)
            val seedLength = seedChars!!.size
            val seedCopy = CharArray(seedLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
            // The mask changes only the first key character and the shift only the third seed
            // character, so seedText needs at least three characters.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            seedCopy[2] = (seedCopy[2].code + shift).toChar()
            val dataLength = dataChars!!.size
            val result = CharArray(dataLength)
            state.index = 0
            // For each character, two reflective calls on the state produce an index into the seed
            // copy and an index into the key copy. The seed and key copies are then rewritten
            // through two more reflective steps, and the state's value is mixed into the output
            // character.
            while (state.index < dataLength) {
                val intValue = try {
                    var method = MethodCache.find(539989520)
                    if (method == null) {
                        val c1 = (43198 - (Process.myTid() shr 22)).toChar()
                        val i2 = (ViewConfiguration.getScrollBarSize() shr 8) + 35
                        method = MethodCache.resolve(
                            c1, i2, 243 - Process.getElapsedCpuTime().compareTo(0L), -1632162967,
                            false, StringDecryptor.decrypt(""),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val intValue1 = try {
                    var method = MethodCache.find(41683385)
                    if (method == null) {
                        val c1 = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 47939).toChar()
                        val i2 = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 42
                        val i3 = ExpandableListView.getPackedPositionType(0L) + 3524
                        val b: Byte = 0
                        val b1: Byte = b
                        method = MethodCache.resolve(
                            c1, i2, i3, -1125862208, false, decodeCipherName(b, b1, b1),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Indexing the key by index % 4 requires keyText to have at least four characters
                // once data reaches four characters.
                val i2 = keyCopy[state.index % 4].code * 32718
                val c1 = seedCopy[intValue]
                try {
                    var method = MethodCache.find(-1293735170)
                    if (method == null) {
                        val c2 = (34362 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                        val i3 = 44 - (KeyEvent.getMaxKeyCode() shr 16)
                        val i4 = 1491 - TextUtils.getCapsMode(StringDecryptor.decrypt(""), 0, 0)
                        val b: Byte = 0
                        val b1 = (b + 1).toByte()
                        val name = decodeCipherName(b, b1, (b1 - 1).toByte())
                        method = MethodCache.resolve(
                            c2, i3, i4, 209426311, false, name,
                            arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, state, i2, c1.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val i3 = keyCopy[intValue1].code * 32718
                val c2 = seedCopy[intValue]
                val charValue = try {
                    var method = MethodCache.find(812944297)
                    if (method == null) {
                        val c3 = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        val i4 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 39
                        val i5 = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 651
                        val b: Byte = 0
                        val b1 = (b + 2).toByte()
                        val name = decodeCipherName(b, b1, (b1 - 2).toByte())
                        method = MethodCache.resolve(
                            c3, i4, i5, -1897122096, false, name,
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, i3, c2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The seed and key copies change on every step, so each output character depends
                // on all earlier ones.
                seedCopy[intValue1] = charValue
                val c3 = state.value
                keyCopy[intValue1] = c3
                val index = state.index
                // Each fixed key is xored with the same 64-bit constant and narrowed: the int term
                // to 32 bits and the char term to 16 bits. Only the low 16 bits of the full xor
                // survive the final toChar.
                result[index] = (c3.code.toLong()
                    xor dataChars[index].code.toLong()
                    xor (longKey xor 0x96bc7569fff01feL)
                    xor (intKey.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                    xor (charMask.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = index + 1
                cipherSeed = (cipherStep + 21) % 128
            }
            out[0] = String(result)
        }

        // Builds a method name from the method byte table; each byte maps to the char of the same value.
        private fun decodeMethodName(b: Byte, i: Int, i1: Int, out: Array<Any?>) {
            // The output has 2 * i + 11 bytes. The first byte is 103 - 4 * b, and each later byte
            // subtracts the next table entry and 7 from the running value, starting at index 5 - 3
            // * i1. The loop stops after writing the byte at index 2 * i + 10.
            val doubled = i * 2
            var value = 103 - b * 4
            val source = methodBytes
            var index = 4 - i1 * 3
            val bytes = ByteArray(doubled + 11)
            val last = doubled + 10
            var position = 0
            if (source == null) {
                value = last + -index - 7
                index++
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + -source!![index] - 7
                index++
            }
        }

        fun invokeRegistry(first: Long, second: Long) {
            // The parity of hostSeed + 35 picks both how the two longs are combined and which code
            // is sent. The receiver is a static field of EventReporter read by the name
            // decryptor's result.
            val branch = hostSeed + 35
            hostStep = branch % 128
            val fieldName = StringDecryptor.decrypt("")
            val value: Long
            val target: Any?
            val code: Int
            if (branch % 2 == 0) {
                // Divides first by second shifted right by 6 without sign extension; for example
                // second = 64 gives a divisor of 1, while any second below 64 gives 0 and an
                // ArithmeticException.
                value = first / (second ushr 6)
                target = EventReporter::class.java.getField(fieldName).get(null)
                code = 22693
            } else {
                // Moves the low 32 bits of second into the high half and xors them in; for example
                // first = 5 and second = 1 give 4294967301.
                value = first xor (second shl 32)
                target = EventReporter::class.java.getField(fieldName).get(null)
                code = 201
            }
            hostStep = (hostSeed + 61) % 128
            try {
                val args = arrayOf<Any?>(value)
                val i3 = -518495721 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)
                val c = (48 - AndroidCharacter.getMirror('0').code).toChar()
                val nameOut = arrayOfNulls<Any>(1)
                // Decodes the name of a static method on java.lang.Long that takes a primitive
                // long; invoking it with a null receiver gives the boxed value passed on.
                decodeXor(i3, "", "\u0000\u0000\u0000\u0000", "", c, nameOut)
                val methodName = (nameOut[0] as String).intern()
                val method = Long::class.javaObjectType.getMethod(methodName, Long::class.javaPrimitiveType)
                method.isAccessible = true
                val boxed = method.invoke(null, *args)
                val args2 = arrayOf<Any?>(code, boxed)
                // Derives the three arguments of decodeMethodName from entry 10 of methodBytes.
                val b = (methodBytes!![10] - 1).toByte()
                val b1: Byte = b
                val sinkNameOut = arrayOfNulls<Any>(1)
                decodeMethodName(b, b1.toInt(), b1.toInt(), sinkNameOut)
                val sinkMethodName = sinkNameOut[0] as String
                // getMethod finds only public methods, so the decoded name must match a public
                // EventReporter method taking an int and a boxed Long; it is invoked on the static
                // target with the code and the boxed value.
                val sinkMethod = EventReporter::class.java.getMethod(
                    sinkMethodName, Int::class.javaPrimitiveType, Long::class.javaObjectType
                )
                sinkMethod.isAccessible = true
                sinkMethod.invoke(target, *args2)
            } catch (e: Throwable) {
                // Reflection and lookup failures surface as their cause when one exists, otherwise
                // as themselves.
                throw e.cause ?: e
            }
            hostSeed = (hostStep + 123) % 128
        }
    }

    // Reads the JSON object from the first multipart part whose matching header contains the expected text.
    private fun readMultipartJson(request: Request): JsonObject? {
        // Any failure while finding or parsing the part is caught and turns into null, including a
        // part body that is not a JSON object.
        val decryptedValue = StringDecryptor.decrypt("")
        return runCatching {
            val body = request.body
            val multipart: MultipartBody?
            if (body !is MultipartBody) {
                multipart = null
            } else {
                flowSeed = (flowStep + 15) % 128
                multipart = body
            }
            // This return leaves readMultipartJson itself, so a request without a multipart body
            // gives null without reading anything.
            if (multipart == null) {
                flowSeed = (flowStep + 61) % 128
                return null
            }
            var match: MultipartBody.Part? = null
            for (part in multipart.parts) {
                flowStep = (flowSeed + 19) % 128
                // Parts without headers are skipped, as are parts lacking the decoded header
                // below.
                val headers = part.headers ?: continue
                val branch = flowStep + 13
                flowSeed = branch % 128
                val headerValue: String
                // The parity of flowStep + 13 picks which of two decoded header names is looked
                // up.
                if (branch % 2 != 0) {
                    val i2 = 3 shr ((Process.getThreadPriority(1) / 119) shr 84)
                    val i3 = 31929 / ExpandableListView.getPackedPositionChild(1L)
                    val i4 = 72 ushr MotionEvent.axisFromString(decryptedValue)
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeChars(i2, "", false, i3, i4, nameOut)
                    headerValue = headers.get((nameOut[0] as String).intern()) ?: continue
                } else {
                    val i2 = 3 - ((Process.getThreadPriority(0) + 20) shr 6)
                    val i3 = 267 - ExpandableListView.getPackedPositionChild(0L)
                    val i4 = 18 - MotionEvent.axisFromString(decryptedValue)
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeChars(i2, "", false, i3, i4, nameOut)
                    headerValue = headers.get((nameOut[0] as String).intern()) ?: continue
                }
                val expected = arrayOfNulls<Any>(1)
                decodeBlocks(intArrayOf(), 14 - Drawable.resolveOpacity(0, 0), expected)
                // Only the first part whose header value contains the decoded text, compared
                // case-sensitively, is used.
                if (!headerValue.contains((expected[0] as String).intern(), false)) {
                    continue
                }
                match = part
                break
            }
            // With no matching part the buffer stays empty; Gson parses empty input as JsonNull,
            // asJsonObject then throws, and the result is null.
            val partBody = match?.body
            val buffer = Buffer()
            if (partBody != null) {
                flowStep = (flowSeed + 101) % 128
                partBody.writeTo(buffer)
            }
            // The whole part body is written into memory before parsing.
            JsonParser.parseString(buffer.readUtf8()).asJsonObject
        }.getOrNull()
    }

    /**
     * Reports the request, then the response or failure, and returns the chain's response
     * unchanged, or rethrows the chain's exception.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val decryptedValue = StringDecryptor.decrypt("")
        val request: Request = chain.request()
        val url = request.url
        val headerName = arrayOfNulls<Any>(1)
        // The length is 14 because thread priorities run from -20 to 19, so adding 20 and shifting
        // right by 6 gives 0.
        decodeChars(
            (ViewConfiguration.getTapTimeout() shr 16) + 2,
            "",
            true,
            AudioTrack.getMaxVolume().compareTo(0.0f) + 250,
            14 - ((Process.getThreadPriority(0) + 20) shr 6),
            headerName
        )
        val key = request.headers
        // The header may be absent, in which case null is passed as requestHeader in every report
        // for this call.
        val aboutFoContent = key.get((headerName[0] as String).intern())
        val urlHost = url.host
        val ignoredSuffix = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), Color.red(0) + 19, ignoredSuffix)
        // A host ending with this decoded suffix produces no reports or logs at all, but the
        // request still proceeds and its result is returned.
        val ignoredHost = urlHost.endsWith( (ignoredSuffix[0] as String).intern(), false)
        // Excluded hosts are still reported, but their request body text and response JSON are
        // left null.
        val mayInRequest = isExcludedHost(urlHost)

        if (!ignoredHost) {
            val branch = flowSeed + 121
            flowStep = branch % 128
            val requestBody = request.body
            val timestamp = System.currentTimeMillis()
            val listener = helper
            val event = clearActionVideos.setAnalyses.REQUEST
            // The multipart JSON is read whatever mayInRequest says, so requestJson is sent even
            // for excluded hosts.
            val parsems = readMultipartJson(request)
            if (branch % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val unreachable = 77 / 0
            }
            val type: MediaType? = if (requestBody == null) {
                null
            } else {
                flowSeed = (flowStep + 111) % 128
                requestBody.contentType()
            }
            val typeName = arrayOfNulls<Any>(1)
            decodeChars(
                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 14,
                "",
                true,
                269 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                16 - (Process.myTid() shr 22),
                typeName
            )
            // The body is captured only when the content type equals the decoded media type.
            // OkHttp compares the whole type string, so a charset parameter present on only one
            // side makes them differ.
            val bodyText: String? = if (type == (typeName[0] as String).intern().toMediaTypeOrNull()) {
                flowSeed = (flowStep + 9) % 128
                if (!mayInRequest) {
                    // Writing the body into a local buffer reads it once before the chain sends
                    // it; any failure turns the text into null.
                    runCatching {
                        Buffer().use { buffer ->
                            requestBody?.writeTo(buffer)
                            val text = buffer.readUtf8()
                            buffer.clear()
                            text
                        }
                    }.getOrNull()
                } else {
                    null
                }
            } else {
                null
            }
            // Sends the REQUEST event with the time taken before the call proceeds.
            listener.AnalysisRequest(
                event,
                clearActionVideos.AnalysisRequestInitParameters(
                    requestBody = bodyText,
                    host = urlHost,
                    method = request.method,
                    requestJson = parsems,
                    requestHeader = aboutFoContent
                ),
                timestamp
            )
        }

        // Catching the failure lets it be reported below; getOrThrow at the end rethrows the same
        // exception to the caller.
        val result = runCatching { chain.proceed(request) }
        result.onSuccess { response ->
            val branch = flowStep + 19
            flowSeed = branch % 128
            val responseTime = System.currentTimeMillis()
            if (branch % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val unreachable = 78 / 0
            }
            // Ignored hosts return here, after the counter update, so no response or failure event
            // is sent.
            if (ignoredHost) {
                return@onSuccess
            }
            // peekBody reads at most 8096 bytes without consuming the response, so the caller can
            // still read the body; longer bodies are cut, and their JSON parse usually fails,
            // leaving responseJson null.
            val responseText = response.peekBody(8096L).string()
            val responseJson: JsonElement? = if (!mayInRequest) {
                runCatching { JsonParser.parseString(responseText) }
                    .onSuccess { flowSeed = (flowStep + 79) % 128 }
                    .getOrNull()
            } else {
                null
            }
            val code = response.code
            // The RESPONSE event is sent for every status code, before the separate failure check.
            helper.AnalysisRequest(
                clearActionVideos.setAnalyses.RESPONSE,
                clearActionVideos.AnalysisRequestInitParameters(
                    requestHeader = aboutFoContent,
                    responseJson = responseJson,
                    statusCode = code
                ),
                responseTime
            )
            // isSuccessful covers codes 200 to 299, so redirects and errors both add a FAILURE
            // event and a log line. The message holds the peeked text even for excluded hosts.
            if (!response.isSuccessful) {
                val listener = helper
                // errorCode is null when there is no JSON, the JSON is not an object, the decoded
                // field is missing or the field is not an int.
                val errorCode: Int? = runCatching {
                    if (responseJson == null) {
                        null
                    } else {
                        val jsonObject = responseJson.asJsonObject
                        val fieldName = arrayOfNulls<Any>(1)
                        decodeChars(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 6,
                            "",
                            false,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 272,
                            10 - TextUtils.indexOf(decryptedValue, decryptedValue, 0),
                            fieldName
                        )
                        val field = jsonObject.get((fieldName[0] as String).intern())
                        if (field == null) {
                            null
                        } else {
                            val fieldBranch = flowSeed + 49
                            flowStep = fieldBranch % 128
                            // When flowSeed + 49 is even, the exception thrown here is caught by
                            // runCatching and errorCode becomes null.
                            if (fieldBranch % 2 == 0) {
                                field.asInt
                                throw NullPointerException()
                            }
                            field.asInt
                        }
                    }
                }.getOrNull()
                listener.AnalysisRequest(
                    clearActionVideos.setAnalyses.FAILURE,
                    clearActionVideos.AnalysisRequestInitParameters(
                        message = responseText, requestHeader = aboutFoContent, errorCode = errorCode,
                        responseJson = responseJson, statusCode = code
                    ),
                    responseTime
                )
                val logListener = helper
                val tagOut = arrayOfNulls<Any>(1)
                decodeChars(
                    3 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                    "",
                    true,
                    ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 275,
                    6 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    tagOut
                )
                val tag = (tagOut[0] as String).intern()
                val prefixOut = arrayOfNulls<Any>(1)
                decodeBlocks(intArrayOf(), 8 - (ViewConfiguration.getPressedStateDuration() shr 16), prefixOut)
                val prefix = (prefixOut[0] as String).intern()
                val urlText = url.toString()
                val separatorOut = arrayOfNulls<Any>(1)
                decodeBlocks(intArrayOf(), 17 - Color.red(0), separatorOut)
                // The log line is prefix, full URL, separator, then the peeked response text, all
                // under the decoded tag.
                logListener.log(tag, prefix + urlText + (separatorOut[0] as String).intern() + responseText)
            }
        }

        // A network or chain exception is reported as FAILURE with its message, unless the host is
        // ignored.
        val error = result.exceptionOrNull()
        if (error != null && !ignoredHost) {
            helper.AnalysisRequest(
                clearActionVideos.setAnalyses.FAILURE,
                clearActionVideos.AnalysisRequestInitParameters(message = error.message, requestHeader = aboutFoContent)
            )
            val listener = helper
            val tagOut = arrayOfNulls<Any>(1)
            decodeChars(
                ((Process.getThreadPriority(0) + 20) shr 6) + 3,
                "",
                true,
                276 - TextUtils.getOffsetAfter(decryptedValue, 0),
                6 - TextUtils.getCapsMode(decryptedValue, 0, 0),
                tagOut
            )
            val tag = (tagOut[0] as String).intern()
            val prefixOut = arrayOfNulls<Any>(1)
            decodeBlocks(intArrayOf(), PointF.length(0.0f, 0.0f).compareTo(0.0f) + 8, prefixOut)
            val prefix = (prefixOut[0] as String).intern()
            val urlText = url.toString()
            val separatorOut = arrayOfNulls<Any>(1)
            decodeChars(
                15 - View.MeasureSpec.getMode(0),
                "",
                false,
                ExpandableListView.getPackedPositionGroup(0L) + 255,
                20 - Gravity.getAbsoluteGravity(0, 0),
                separatorOut
            )
            // A null exception message appears as the text null, since Kotlin string concatenation
            // renders null that way.
            listener.log(tag, prefix + urlText + (separatorOut[0] as String).intern() + error.message)
        }
        // Returns the response, or rethrows the exception chain.proceed raised.
        return result.getOrThrow()
    }
}
