/*
 * Builds a signed token from four claims: two fixed name/value pairs, the current session
 * identity, and the stored key id or a fallback id. It signs them with a private key that comes
 * either from the CredentialStore or from a built-in fallback made of a decoded prefix plus the
 * native key seed. The claim names, values, key markers and algorithm name are produced at run
 * time by two decoders in the companion, decodeBlocks and decodePairs, whose inner steps are
 * resolved reflectively through MethodCache. The companion's init fills the tables those decoders
 * read, so it must run before any decode, and the mod-128 counters it sets are shared by every
 * instance.
 */
package com.zenmebex.internal

import util.IndexMath

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import com.zenmebex.liveness.sdk.network.SessionInfo
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec

/**
 * The validator is the CredentialStore that supplies the encoded key and key id and is handed to
 * the session lookup; nativeLib supplies the fallback key seed.
 */
class PayloadSigner(
    private val nativeLib: NativeLibWrapper = NativeLibWrapper.DEFAULT,
    private val validator: CredentialStore,
    private val component: JwsSigner
) {
    /**
     * The native seed is fetched once, on the first getPassword call, and the same string is
     * reused afterwards, so the native call happens only when the fallback key path is taken.
     */
    private val token by lazy {
        nativeLib.keySeed()
    }

    /**
     * Returns true only when the store yields both a non-null encoded key and a non-null key id;
     * both are re-read from the store on every call and nothing is cached here.
     */
    fun hasCredentials(): Boolean {
        val step = flowCounter + 27
        flowState = step % 128
        if (step % 2 != 0) {
            validator.encodedKey()
            throw NullPointerException()
        }
        val present: Boolean
        // Either value being null makes loadPrivateKey and resolveSession take their fallback
        // paths.
        if (validator.encodedKey() != null && validator.keyId() != null) {
            flowState = (flowCounter + 93) % 128
            present = true
        } else {
            present = false
        }
        return present
    }

    /**
     * Supplies the value for the fourth claim: the stored key id when credentials are present,
     * otherwise a fixed string decoded from the block table.
     */
    private fun resolveSession(): String? {
        flowCounter = (flowState + 97) % 128
        val session: String?
        if (hasCredentials()) {
            flowState = (flowCounter + 73) % 128
            session = validator.keyId()
        } else {
            val uptimeMillis = SystemClock.uptimeMillis()
            // The length is 63 plus the sign of the uptime, so a positive uptime gives 64 and zero
            // gives 63.
            val length = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 63
            val out = arrayOfNulls<Any>(1)
            decodeBlocks(IntArray(0), length, out)
            // decodeBlocks writes its result into out[0], which is always read back and cast to
            // String here.
            session = (out[0] as String).intern()
        }
        return session
    }

    /**
     * Returns the lazily fetched native seed, which loadPrivateKey appends to the decoded prefix
     * to form the fallback key text.
     */
    private fun getPassword(): String {
        val step = flowCounter + 121
        flowState = step % 128
        val password: String
        if (step % 2 != 0) {
            password = token
            val unused = 8 / 0
        } else {
            password = token
        }
        val next = flowState + 7
        flowCounter = next % 128
        if (next % 2 == 0) {
            val unused = 25 / 0
        }
        return password
    }

    /**
     * Produces the signing key in stages: choose the encoded text, Base64-decode it to UTF-8 text,
     * replace two decoded marker strings and a decoded regex pattern, Base64-decode the remainder
     * into DER bytes, and parse those as PKCS#8 with a KeyFactory for a decoded algorithm name.
     */
    private fun loadPrivateKey(): PrivateKey {
        val step = flowState + 61
        flowCounter = step % 128
        if (step % 2 == 0) {
            validator.encodedKey()
            hasCredentials()
            throw NullPointerException()
        }
        // The stored key is read first and kept only when hasCredentials confirms that both key
        // and id exist; otherwise it is replaced below.
        var encoded: String? = validator.encodedKey()
        if (hasCredentials()) {
            flowCounter = (flowState + 121) % 128
        } else {
            // Jump tap timeouts are far below 65536 ms, so the shift yields 0 and the prefix
            // length is 192.
            val prefixLength = (ViewConfiguration.getJumpTapTimeout() shr 16) + 192
            val prefixOut = arrayOfNulls<Any>(1)
            decodeBlocks(IntArray(0), prefixLength, prefixOut)
            // trimIndent strips common leading indentation and blank first and last lines, so the
            // prefix plus seed must still form valid Base64 after that trimming.
            encoded = ((prefixOut[0] as String).intern() + getPassword()).trimIndent()
            flowState = (flowCounter + 91) % 128
        }
        // Flag 0 is Base64.DEFAULT; malformed input makes this throw IllegalArgumentException, and
        // the failure propagates out of buildToken.
        val keyBytes = Base64.decode(encoded, 0)
        val decrypted = StringDecryptor.decrypt("")
        val keyText = String(keyBytes, Charsets.UTF_8)
        val firstLength = TextUtils.getOffsetBefore(decrypted, 0) + 27
        val firstOut = arrayOfNulls<Any>(1)
        decodeBlocks(IntArray(0), firstLength, firstOut)
        // Every occurrence of the first decoded marker is replaced with the StringDecryptor result
        // before the second marker is handled, so the order of the two replacements matters only
        // if the markers overlap.
        val withoutFirst = keyText.replace((firstOut[0] as String).intern(), decrypted)
        // The shift and length come from platform calls added to constants; decodePairs uses the
        // shift when it rebuilds the marker.
        val secondShift = (TextUtils.lastIndexOf(decrypted, '0', 0, 0) + 97).toByte()
        val secondLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 25
        val secondOut = arrayOfNulls<Any>(1)
        decodePairs(secondShift, secondLength, "", secondOut)
        val withoutSecond = withoutFirst.replace((secondOut[0] as String).intern(), decrypted)
        val patternShift = (TextUtils.indexOf(decrypted, decrypted, 0, 0) + 52).toByte()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        // A positive CPU time gives a pattern length of 2, and zero gives 1.
        val patternLength = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1
        val patternOut = arrayOfNulls<Any>(1)
        decodePairs(patternShift, patternLength, "", patternOut)
        val pattern = (patternOut[0] as String).intern()
        // The decoded pattern is compiled as a regular expression, and all its matches are
        // replaced before the second Base64 decode yields the DER key bytes.
        val derBytes = Base64.decode(Regex(pattern).replace(withoutSecond, decrypted), 0)
        val spec = PKCS8EncodedKeySpec(derBytes)
        // These two ints form one block of four characters, and decodeBlocks cuts the result to
        // algorithmLength.
        val algorithmData = intArrayOf(-1299165941, -725512329)
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // complexToFraction(0, …) is 0, so the algorithm name keeps 2 of the block's 4 characters.
        val algorithmLength = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 2
        val algorithmOut = arrayOfNulls<Any>(1)
        decodeBlocks(algorithmData, algorithmLength, algorithmOut)
        // getInstance throws NoSuchAlgorithmException for an unknown name, and generatePrivate
        // throws InvalidKeySpecException when the bytes are not a key of that algorithm; neither
        // is caught here.
        val key = KeyFactory.getInstance((algorithmOut[0] as String).intern()).generatePrivate(spec)
        flowCounter = (flowState + 79) % 128
        return key
    }

    /**
     * Decodes four claim names and two claim values, looks up the session identity and the session
     * value, then signs the claim map with keySymb and the loaded private key.
     */
    fun buildToken(keySymb: String): String {
        flowState = (flowCounter + 29) % 128
        val decrypted = StringDecryptor.decrypt("")
        // Each claim name comes from a two-int block (four characters), cut to a length of roughly
        // three that is derived from a platform call plus a constant.
        val firstNameLength = View.resolveSizeAndState(0, 0, 0) + 3
        val firstNameOut = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(1446519108, -1381986474), firstNameLength, firstNameOut)
        val firstName = (firstNameOut[0] as String).intern()
        val firstValueLength = 4 - TextUtils.lastIndexOf(decrypted, '0', 0)
        val firstValueOut = arrayOfNulls<Any>(1)
        decodeBlocks(IntArray(0), firstValueLength, firstValueOut)
        val firstValue = (firstValueOut[0] as String).intern()
        val secondNameLength = TextUtils.indexOf(decrypted, '0', 0) + 4
        val secondNameOut = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(1881259811, 1273669908), secondNameLength, secondNameOut)
        val secondName = (secondNameOut[0] as String).intern()
        val threadTime = SystemClock.currentThreadTimeMillis()
        // The shift depends on the thread CPU time: values above -1 give 1, exactly -1 gives 0,
        // and lower values give -1.
        val secondValueShift = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1).toByte()
        val secondValueLength = 3 - ExpandableListView.getPackedPositionGroup(0L)
        val secondValueOut = arrayOfNulls<Any>(1)
        decodePairs(secondValueShift, secondValueLength, "", secondValueOut)
        val secondValue = (secondValueOut[0] as String).intern()
        val thirdNameLength = 3 - Color.alpha(0)
        val thirdNameOut = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(2027238587, 569177660), thirdNameLength, thirdNameOut)
        val thirdName = (thirdNameOut[0] as String).intern()
        val args = arrayOf<Any?>(this)
        System.identityHashCode(this)
        // The identity may be null when no session or companion identifier is found.
        val identity = sessionIdentity(args) as String?
        val fourthNameShift = (14 - TextUtils.getOffsetBefore(decrypted, 0)).toByte()
        val fourthNameLength = 3 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
        val fourthNameOut = arrayOfNulls<Any>(1)
        decodePairs(fourthNameShift, fourthNameLength, "", fourthNameOut)
        val fourthName = (fourthNameOut[0] as String).intern()
        val session = resolveSession()
        // The unchecked cast lets a null identity or session value into a map typed as non-null
        // Strings. mapOf keeps insertion order, so the claims reach sign as first, second, third,
        // fourth. The key is loaded only after all claims are built, so a key failure surfaces
        // after the session lookup has already run.
        @Suppress("UNCHECKED_CAST")
        val signed = JwsSigner.sign(
            keySymb,
            mapOf(
                Pair(firstName, firstValue),
                Pair(secondName, secondValue),
                Pair(thirdName, identity),
                Pair(fourthName, session)
            ) as Map<String, String>,
            loadPrivateKey()
        )
        flowState = (flowCounter + 23) % 128
        return signed
    }

    /**
     * Returns the same session identity that buildToken places in its third claim, through the
     * same companion lookup.
     */
    private fun identityValue(): String? {
        val args = arrayOf<Any?>(this)
        System.identityHashCode(this)
        return sessionIdentity(args) as String?
    }

    /**
     * Holds the tables and counters shared by all PayloadSigner instances, together with the
     * decode routines that read them.
     */
    companion object {
        /**
         * nameBytes is the delta table that decodeName walks, and nameSeed is set alongside it in
         * initNameBytes.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * widthSeed is passed through the reflected char mapping in decodePairs to obtain the
         * substitution table's row width.
         */
        private var widthSeed = '\u0000'
        /**
         * blockKeys are the raw round keys for decodeBlocks, and pairTable is the character grid
         * for decodePairs; both are mapped element by element before use.
         */
        private var blockKeys: IntArray? = null
        private var pairTable: CharArray? = null
        /**
         * Mod-128 counters updated throughout the decoders.
         */
        private var cipherState = 0
        private var cipherCounter = 0
        /**
         * Mod-128 counters updated by the instance methods; they are unsynchronized state shared
         * across instances.
         */
        private var flowState = 0
        private var flowCounter = 0
        private val SECRET_PREFIX: String
        private val FALLBACK_KEY_ID: String
        private val SECOND_MARKER: String
        private val FIRST_MARKER: String

        /**
         * initNameBytes and initTables must run before the first decodeBlocks or decodePairs call,
         * because both decoders read nameBytes, blockKeys, pairTable and widthSeed.
         */
        init {
            initNameBytes()
            cipherState = 0
            cipherCounter = 1
            flowState = 0
            flowCounter = 1
            initTables()
            // A thread priority from -20 to 19 plus 20 falls in 0..39, which shifts right by 6 to
            // 0, so the prefix length is 192.
            val prefixLength = 192 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            val prefixOut = arrayOfNulls<Any>(1)
            decodeBlocks(IntArray(0), prefixLength, prefixOut)
            SECRET_PREFIX = (prefixOut[0] as String).intern()
            // An edge slop below 65536 shifts to 0, giving a key id length of 64 and a marker
            // shift of 96.
            val keyIdLength = 64 - (ViewConfiguration.getEdgeSlop() shr 16)
            val keyIdOut = arrayOfNulls<Any>(1)
            decodeBlocks(IntArray(0), keyIdLength, keyIdOut)
            FALLBACK_KEY_ID = (keyIdOut[0] as String).intern()
            val markerShift = (96 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte()
            val markerLength = Drawable.resolveOpacity(0, 0) + 25
            val markerOut = arrayOfNulls<Any>(1)
            decodePairs(markerShift, markerLength, "", markerOut)
            SECOND_MARKER = (markerOut[0] as String).intern()
            // The first marker's length is 27 minus the key code that KeyEvent parses from the
            // StringDecryptor result.
            val firstMarkerLength = 27 - KeyEvent.keyCodeFromString(StringDecryptor.decrypt(""))
            val firstMarkerOut = arrayOfNulls<Any>(1)
            decodeBlocks(IntArray(0), firstMarkerLength, firstMarkerOut)
            FIRST_MARKER = (firstMarkerOut[0] as String).intern()
            val step = flowState + 105
            flowCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 22
        }

        @JvmStatic
        fun initTables() {
            blockKeys = intArrayOf()
            pairTable = charArrayOf()
            widthSeed = '\u46a2'
        }

        @JvmStatic
        fun invokeSessionIdentity(args: Array<Any?>, id: Int, negatedId: Int, identity: Int): Any? {
            return sessionIdentity(args)
        }

        // Builds a reflective method name from the name byte table.
        private fun decodeName(index: Int, count: Short, base: Short): String {
            // position starts at index*4+4 and moves through nameBytes one byte per output byte
            // after the first; value starts at 105 - base.
            var position = index * 4 + 4
            val source = nameBytes
            var value = 105 - base
            // With count 0 the size is 1, so only the starting value is stored and returned. A
            // count of -1 gives four bytes, each one the previous value minus the next table
            // delta.
            val size = 1 - count * 3
            val bytes = ByteArray(size)
            var written: Int
            if (source == null) {
                var next = position
                next++
                written = 0
                value = -position + size
                position = next
            } else {
                written = 0
            }
            while (true) {
                val next = written + 1
                bytes[written] = value.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte directly to one char, so the name has exactly size
                    // characters.
                    return String(bytes, StandardCharsets.ISO_8859_1)
                }
                val delta = source!![position]
                position++
                written = next
                value = -delta + value
            }
        }

        /**
         * args[0] must be a PayloadSigner; its store and SessionLookup.CURRENT are passed to
         * CredentialStore.dispatch, which is expected to return a SessionInfo or null.
         */
        private fun sessionIdentity(args: Array<Any?>): Any? {
            val lookup = arrayOfNulls<Any>(2)
            lookup[0] = (args[0] as PayloadSigner).validator
            val store = lookup[0] as CredentialStore
            lookup[1] = SessionLookup.CURRENT
            val session = CredentialStore.dispatch(
                lookup,
                439750113, -439750113, System.identityHashCode(store)
            ) as SessionInfo?
            var identity: String? = session?.identifier()
            // When the session has no identifier of its own, the companion session's identifier is
            // used instead; a missing session or companion yields null.
            if (identity == null) {
                if (session != null) {
                    flowCounter = (flowState + 115) % 128
                    val companion = session.companion()
                    if (companion != null) {
                        identity = companion.identifier()
                        flowState = (flowCounter + 101) % 128
                    } else {
                        identity = null
                    }
                } else {
                    identity = null
                }
            }
            val step = flowState + 95
            flowCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return identity
        }

        // Feistel-style block decoding of obfuscated string data.
        private fun decodeBlocks(data: IntArray, length: Int, out: Array<Any?>) {
            // BlockState carries the two halves, the block index, and whatever the reflected round
            // and advance calls update.
            val state = BlockState()
            val block = CharArray(4)
            // Each pair of ints becomes four chars, so the buffer holds twice as many chars as
            // there are ints in data.
            val result = CharArray(data.size * 2)
            var keys = blockKeys
            // Each block key is mapped through an int-to-int method looked up by id in MethodCache
            // and built with MethodCache.resolve only when it is not cached. Reflective failures
            // are unwrapped, so callers see the underlying cause.
            if (keys != null) {
                val size = keys.size
                val transformed = IntArray(size)
                for (index in 0 until size) {
                    cipherState = (cipherCounter + 1) % 128
                    val key = keys[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        var method = MethodCache.cached(-1334966654)
                        if (method == null) {
                            val tag = (Color.red(0) + 3079).toChar()
                            val nameLength = 41 - (ViewConfiguration.getTouchSlop() shr 8)
                            val offset = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 943
                            val zero: Byte = 0
                            val zeroCopy: Byte = zero
                            method = MethodCache.resolve(
                                tag, nameLength, offset, 251051003, false,
                                decodeName(zero.toInt(), zeroCopy.toShort(), (zeroCopy + 2).toByte().toShort()),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                }
                keys = transformed
            }
            // blockKeys must be non-null here; its mapped length sets how many round keys are
            // copied.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            // The keys are mapped a second time from blockKeys, and this copy is the one used as
            // roundKeys.
            var sourceKeys = blockKeys
            if (sourceKeys != null) {
                val size = sourceKeys.size
                val transformed = IntArray(size)
                for (index in 0 until size) {
                    cipherState = (cipherCounter + 21) % 128
                    val key = sourceKeys[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        var method = MethodCache.cached(-1334966654)
                        if (method == null) {
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val tag = ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 3078).toChar()
                            val nameLength = ExpandableListView.getPackedPositionGroup(0L) + 41
                            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val offset = (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1) + 943
                            val zero: Byte = 0
                            val zeroCopy: Byte = zero
                            method = MethodCache.resolve(
                                tag, nameLength, offset, 251051003, false,
                                decodeName(zero.toInt(), zeroCopy.toShort(), (zeroCopy + 2).toByte().toShort()),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                }
                sourceKeys = transformed
            }
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)
            state.index = 0
            // The loop ends only when state.index reaches data.size; the index is advanced by the
            // reflected call at the end of each pass, not in this loop.
            while (true) {
                val blockIndex = state.index
                if (blockIndex >= data.size) {
                    break
                }
                cipherState = (cipherCounter + 7) % 128
                val word = data[blockIndex]
                // Each int is split into its high and low 16-bit chars and then rejoined. For
                // example, 0x00410042 gives chars 0x0041 and 0x0042, and left becomes 0x00410042
                // again.
                val highLeft = (word shr 16).toChar()
                block[0] = highLeft
                val lowLeft = word.toChar()
                block[1] = lowLeft
                val highRight = (data[blockIndex + 1] shr 16).toChar()
                block[2] = highRight
                val lowRight = data[blockIndex + 1].toChar()
                block[3] = lowRight
                state.left = (highLeft.code shl 16) + lowLeft.code
                state.right = (highRight.code shl 16) + lowRight.code
                // swapKeys brackets each block, once before the rounds and once after the output
                // is formed.
                BlockState.swapKeys(roundKeys)
                // Sixteen rounds use roundKeys[0..15] and the two final steps use roundKeys[16]
                // and [17], so at least 18 round keys must exist once any data is present.
                for (round in 0 until 16) {
                    cipherState = (cipherCounter + 79) % 128
                    state.left = state.left xor roundKeys[round]
                    // Each round XORs the left half with its key, mixes it, and passes the result
                    // to a reflected round function; the result becomes the new right half while
                    // the old right becomes the left.
                    val mixed = BlockState.mix(state.left)
                    val value = try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        var method = MethodCache.cached(87033342)
                        if (method == null) {
                            val tag = (MotionEvent.axisFromString(StringDecryptor.decrypt("")) + 1).toChar()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val nameLength = 44 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                            val offset = Drawable.resolveOpacity(0, 0) + 2958
                            val zero: Byte = 0
                            val zeroCopy: Byte = zero
                            method = MethodCache.resolve(
                                tag, nameLength, offset, -1146570617, false,
                                decodeName(zero.toInt(), zeroCopy.toShort(), (zeroCopy + 1).toByte().toShort()),
                                arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // The last round's half swap is undone, and then the right and left halves are
                // XORed with keys 16 and 17 respectively.
                val lastLeft = state.left
                val lastRight = state.right
                state.left = lastRight
                state.right = lastLeft
                val right = lastLeft xor roundKeys[16]
                state.right = right
                val left = lastRight xor roundKeys[17]
                state.left = left
                // The output halves are split back into four 16-bit chars, high half first, and
                // written at twice the block index.
                block[0] = (left ushr 16).toChar()
                block[1] = left.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                BlockState.swapKeys(roundKeys)
                val position = state.index
                result[position * 2] = block[0]
                result[position * 2 + 1] = block[1]
                result[position * 2 + 2] = block[2]
                result[position * 2 + 3] = block[3]
                // This reflected call receives the state and is what moves state.index forward to
                // the next block.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = MethodCache.cached(-1638091051)
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val tag = (21447 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val nameLength = 47 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val offset = (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1) + 2913
                        val zero: Byte = 0
                        val zeroCopy: Byte = zero
                        method = MethodCache.resolve(
                            tag, nameLength, offset, 549718956, false,
                            decodeName(zero.toInt(), zeroCopy.toShort(), (zeroCopy + 3).toByte().toShort()),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed twice data.size or
            // String throws StringIndexOutOfBoundsException.
            val decoded = String(result, 0, length)
            val step = cipherState + 57
            cipherCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            out[0] = decoded
        }

        // Pair-substitution decoding of obfuscated string data over a character table.
        private fun decodePairs(shift: Byte, length: Int, text: String?, out: Array<Any?>) {
            val decrypted = StringDecryptor.decrypt("")
            val chars: CharArray?
            if (text != null) {
                cipherCounter = (cipherState + 105) % 128
                chars = text.toCharArray()
            } else {
                chars = null
            }
            val pairState = PairState()
            // Each table entry is mapped through a reflected int-to-char method, and the mapped
            // copy becomes the grid that the pair rules index as row * width + column.
            var table = pairTable
            if (table != null) {
                cipherState = (cipherCounter + 95) % 128
                val size = table.size
                val transformed = CharArray(size)
                for (index in 0 until size) {
                    val entry = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(entry.code)
                        var method = MethodCache.cached(440509020)
                        if (method == null) {
                            val tag = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                            val nameLength = 75 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                            val offset = 1378 - TextUtils.indexOf(decrypted, decrypted, 0)
                            val zero: Byte = 0
                            method = MethodCache.resolve(
                                tag, nameLength, offset, -1529274587, false,
                                decodeName(zero.toInt(), zero.toShort(), nameBytes!!.size.toByte().toShort()),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                }
                table = transformed
            }
            // The grid's row width is widthSeed passed through the same reflected char mapping.
            val seed = widthSeed
            val width = try {
                val args = arrayOf<Any?>(seed.code)
                var method = MethodCache.cached(440509020)
                if (method == null) {
                    val tag = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    val nameLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 75
                    val offset = (android.os.Process.myTid() shr 22) + 1378
                    val zero: Byte = 0
                    method = MethodCache.resolve(
                        tag, nameLength, offset, -1529274587, false,
                        decodeName(zero.toInt(), zero.toShort(), nameBytes!!.size.toByte().toShort()),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            val pairLength: Int
            // For an odd length, the branch that uses length - 1 decodes the last char alone by
            // subtracting shift, which leaves an even count for the pair loop.
            if (length % 2 != 0) {
                var counter = cipherCounter
                val step = counter + 43
                cipherState = step % 128
                if (step % 2 != 0) {
                    pairLength = length + 3
                    decoded[pairLength] = (chars!![pairLength].code shl shift.toInt()).toChar()
                } else {
                    pairLength = length - 1
                    decoded[pairLength] = (chars!![pairLength].code - shift).toChar()
                }
                counter += 73
                cipherState = counter % 128
            } else {
                pairLength = length
            }
            // Chars are processed two at a time, starting at pairState.index and stepping by 2.
            if (pairLength > 1) {
                pairState.index = 0
                cipherCounter = (cipherState + 123) % 128
                while (true) {
                    var position = pairState.index
                    if (position >= pairLength) {
                        break
                    }
                    val step = cipherCounter + 37
                    cipherState = step % 128
                    val samePair: Boolean
                    if (step % 2 != 0) {
                        pairState.first = chars!![position]
                        pairState.second = chars[position / 0]
                        samePair = pairState.first == pairState.second
                    } else {
                        pairState.first = chars!![position]
                        pairState.second = chars[position + 1]
                        samePair = pairState.first == pairState.second
                    }
                    // Two identical chars are each decoded by subtracting shift; for example,
                    // 0x0064 with shift 1 becomes 0x0063.
                    if (samePair) {
                        decoded[position] = (pairState.first.code - shift).toChar()
                        position++
                        decoded[position] = (pairState.second.code - shift).toChar()
                    } else {
                        // A reflected call, given the pair state and width, returns a column that
                        // is compared with pairState.secondColumn to choose among three grid
                        // rules.
                        val column = try {
                            val args = arrayOf<Any?>(
                                pairState, pairState, width.code, pairState, pairState, width.code,
                                pairState, pairState, width.code, pairState, pairState, width.code, pairState
                            )
                            var method = MethodCache.cached(-1393398088)
                            if (method == null) {
                                val tag = View.MeasureSpec.getSize(0).toChar()
                                val nameLength = 39 - View.MeasureSpec.getMode(0)
                                val offset = 3002 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                                val zero: Byte = 0
                                val zeroCopy: Byte = zero
                                val name = decodeName(zero.toInt(), zeroCopy.toShort(), (zeroCopy + 5).toByte().toShort())
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = MethodCache.resolve(tag, nameLength, offset, 308990913, false, name, types)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = pairState.secondColumn
                        // Same column: the first char's table index comes from another reflected
                        // call, and the second is read at secondRow * width + secondColumn.
                        if (column == secondColumn) {
                            val tableIndex = try {
                                val args = arrayOf<Any?>(
                                    pairState, pairState, width.code, width.code, pairState, pairState,
                                    width.code, width.code, pairState, width.code, pairState
                                )
                                var method = MethodCache.cached(432773401)
                                if (method == null) {
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val tag = (29960 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
                                    val nameLength = 49 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                                    val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                                    val offset = (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1) + 3183
                                    val zero: Byte = 0
                                    val zeroCopy: Byte = zero
                                    val name = decodeName(zero.toInt(), zeroCopy.toShort(), zeroCopy.toShort())
                                    val intType = Int::class.javaPrimitiveType
                                    val types = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType, Any::class.java, Any::class.java,
                                        intType, intType, Any::class.java, intType, Any::class.java
                                    )
                                    method = MethodCache.resolve(tag, nameLength, offset, -1487723424, false, name, types)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = pairState.secondRow * width.code + pairState.secondColumn
                            val target = pairState.index
                            decoded[target] = table!![tableIndex]
                            decoded[target + 1] = table[secondIndex]
                        } else {
                            val firstRow = pairState.firstRow
                            val secondRow = pairState.secondRow
                            // Same row: both columns are moved by IndexMath.wrap with step 1 and
                            // the width, and each char is read at its row with the new column.
                            if (firstRow == secondRow) {
                                val firstColumn = IndexMath.wrap(pairState.firstColumn, width.code, 1, width.code)
                                pairState.firstColumn = firstColumn
                                val shiftedSecond = IndexMath.wrap(secondColumn, width.code, 1, width.code)
                                pairState.secondColumn = shiftedSecond
                                val target = pairState.index
                                decoded[target] = table!![firstRow * width.code + firstColumn]
                                decoded[target + 1] = table[secondRow * width.code + shiftedSecond]
                            } else {
                                val secondIndex = secondRow * width.code + pairState.firstColumn
                                val target = pairState.index
                                decoded[target] = table!![firstRow * width.code + secondColumn]
                                decoded[target + 1] = table[secondIndex]
                            }
                        }
                    }
                    pairState.index += 2
                }
            }
            cipherState = (cipherCounter + 45) % 128
            // Every decoded char, including the one handled for an odd length, is XORed with
            // 0x359a; for example, 0x3500 becomes 0x009a.
            for (index in 0 until length) {
                cipherCounter = (cipherState + 123) % 128
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            // The whole decoded array becomes the result, so its length equals the requested
            // length.
            out[0] = String(decoded)
        }
    }
}
