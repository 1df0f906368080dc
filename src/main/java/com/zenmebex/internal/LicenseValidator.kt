/*
 * Checks a parsed LicenseResponse against the license text, signature string and key text supplied
 * by the caller, and reports the first broken rule by throwing LivenessRuntimeException with a
 * message assembled at runtime. checkLicense is the entry point: it takes one of two paths
 * depending on whether response.details carries a client, checks the required fields, and on the
 * client-less path may call verifySignature and finally compares the current time with the expiry.
 * Every message fragment and algorithm name comes from decodeWithCipher or decodeWithAlphabet,
 * which write their result into slot 0 of a one-element array. Both decoders call helper methods
 * found through MethodCache, whose names decodeName builds from nameBytes. The companion holds
 * mod-128 counters that these calls read and advance, so every instance shares them.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.exceptions.LivenessRuntimeException
import license.LicenseResponse
import java.lang.reflect.Method
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.util.Date

/**
 * The listener is handed to StatusListener.dispatch together with the failure message when
 * signature verification throws, before the exception is raised to the caller.
 */
class LicenseValidator(private val listener: StatusListener) {

    /**
     * Returns Signature.verify over the UTF-8 bytes of licenseBase64, using a public key built
     * from cert and a signature decoded from signature by KeyCodec.decode. checkLicense passes
     * details.publicKey as cert and its own publicKey argument as signature. Any exception from
     * algorithm lookup, key parsing or verification is reported to the listener and then replaced
     * by a LivenessRuntimeException.
     */
    private fun verifySignature(licenseBase64: String, cert: String, signature: String, decoder: (String) -> ByteArray): Boolean {
        // text is only used as input to TextUtils queries that help form seeds and masks for the
        // decoders below.
        val text = StringDecryptor.decrypt("")
        // runCatching captures every failure in the block so it can be reported below instead of
        // propagating as is.
        var result = runCatching {
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            // The sign of the CPU time (-1, 0 or 1) is added to the constant, so a positive CPU
            // time gives a seed of 1264476578.
            val seed = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1264476577
            val mask = (TextUtils.getCapsMode(text, 0, 0) + 51347).toChar()
            val os = arrayOfNulls<Any>(1)
            // The decoded text lands in os[0] and names the signature algorithm passed to
            // Signature.getInstance.
            decodeWithCipher(seed, "", "", "", mask, os)
            val sign = Signature.getInstance((os[0] as String).intern())
            // The key text is normalized by KeyCodec and then turned into X.509
            // SubjectPublicKeyInfo bytes by the caller's decoder, which defaults to
            // KeyCodec.decode in checkLicense.
            val normalized = KeyCodec.normalize(cert)
            val spec = X509EncodedKeySpec(decoder(normalized))
            val os2 = arrayOfNulls<Any>(1)
            // This decoded text names the KeyFactory algorithm; a key that does not fit it makes
            // generatePublic or initVerify throw, which sends control to the failure branch.
            decodeWithAlphabet(true, "", intArrayOf(), os2)
            sign.initVerify(KeyFactory.getInstance((os2[0] as String).intern()).generatePublic(spec))
            // The signed message is the license text itself as UTF-8 bytes, not the bytes it
            // encodes.
            val bytes = licenseBase64.toByteArray(Charsets.UTF_8)
            sign.update(bytes)
            // A well-formed signature that does not match yields false, which is returned; only
            // malformed input or a missing algorithm reaches the failure branch.
            sign.verify(KeyCodec.decode(signature))
        }
        // On success branchState is set from branchCounter; nothing in this file assigns
        // branchCounter, so with its initial 1 the step is 56, which is even.
        val error = result.exceptionOrNull()
        if (error == null) {
            val step = branchCounter + 55
            branchState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        } else {
            // The replacement runCatching always ends by throwing, so getOrThrow below rethrows
            // either the LivenessRuntimeException or any failure raised by dispatch or the
            // decoders.
            result = runCatching {
                // The listener is notified first and receives the original error message, while
                // the exception thrown afterwards carries a different, decoded message.
                StatusListener.dispatch(
                    arrayOf<Any?>(listener, error.message, null, null, 6, null),
                    2036099233,
                    -2036099230,
                    6,
                )
                val message: String
                // IllegalArgumentException and InvalidKeySpecException, raised for badly encoded
                // key or signature text, get a message from decodeWithCipher; every other failure
                // gets one from decodeWithAlphabet.
                if (error !is IllegalArgumentException && error !is InvalidKeySpecException) {
                    val os = arrayOfNulls<Any>(1)
                    decodeWithAlphabet(true, "", intArrayOf(), os)
                    message = (os[0] as String).intern()
                } else {
                    // With branchCounter at 1 the step is 52, which is even, so the else branch is
                    // taken.
                    val step = branchCounter + 51
                    branchState = step % 128
                    if (step % 2 != 0) {
                        // Kotlin shifts use only the low five bits of the count, so when the
                        // character is absent indexOf gives -1, the shift is 31 and the seed
                        // becomes 0.
                        val seed = 1214942102 ushr TextUtils.indexOf(text, '\u000b')
                        val mask = (KeyEvent.normalizeMetaState(0) + 30929).toChar()
                        val os = arrayOfNulls<Any>(1)
                        decodeWithCipher(seed, "", "", "", mask, os)
                        message = (os[0] as String).intern()
                    } else {
                        // indexOf returns -1 when '0' is absent, which gives a seed of 1214942101.
                        val seed = TextUtils.indexOf(text, '0') + 1214942102
                        val mask = (11525 - KeyEvent.normalizeMetaState(0)).toChar()
                        val os = arrayOfNulls<Any>(1)
                        decodeWithCipher(seed, "", "", "", mask, os)
                        message = (os[0] as String).intern()
                    }
                }
                // Thrown inside runCatching, this is captured into result and surfaces at
                // getOrThrow.
                throw LivenessRuntimeException(message)
            }
        }
        // Yields the Boolean from sign.verify on success and rethrows the stored exception
        // otherwise.
        val verified = result.getOrThrow()
        // With branchCounter at 1 the step is 120, which is even, so the condition compares 1 with
        // 1 and is false.
        val step = branchCounter + 119
        branchState = step % 128
        if ((if (step % 2 != 0) 0 else 1) != 1) {
            val trap = 87 / 0
        }
        return verified
    }

    /**
     * Returns normally when the response passes; each broken rule throws LivenessRuntimeException.
     * The decoder parameter lets callers replace how key text becomes bytes for verifySignature.
     */
    fun checkLicense(
        response: LicenseResponse,
        licenseBase64: String,
        licenseSign: String?,
        publicKey: String?,
        decoder: (String) -> ByteArray = { KeyCodec.decode(it) },
    ) {
        // text serves as input to TextUtils seed and mask queries and as the fallback appended to
        // a message when no suffix was built.
        val text = StringDecryptor.decrypt("")
        val details = response.details
        // suffix stays null unless licenseSign is non-null, in which case it becomes a decoded
        // prefix followed by licenseSign and is appended to the message in place of text.
        var suffix: String? = null
        // Without a client (including when details is null) the response needs issueDate, expires,
        // a key-and-signature pair or a matching application id, and an unexpired date. With a
        // client only client.id and client.token are checked.
        if (details?.client == null) {
            // Message layout: decoded head, then suffix or text, then decoded tail.
            if (response.issueDate == null) {
                val builder = StringBuilder()
                val uptimeMillis = SystemClock.uptimeMillis()
                // A positive uptime gives a sign of 1, so the seed is -1195240483.
                val seed = -1195240482 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                val mask = (-1 - TextUtils.indexOf(text, '0', 0, 0)).toChar()
                val os = arrayOfNulls<Any>(1)
                decodeWithCipher(seed, "", "", "", mask, os)
                val builder1 = builder.append((os[0] as String).intern())
                if (licenseSign != null) {
                    // convertQuartSecToDecDegrees(0) returns 0.0, so seed1 is 0.
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val seed1 = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                    val mask1 = (19524 - ExpandableListView.getPackedPositionType(0L)).toChar()
                    val os1 = arrayOfNulls<Any>(1)
                    decodeWithCipher(seed1, "", "", "", mask1, os1)
                    suffix = (os1[0] as String).intern() + licenseSign
                }
                val builder2 = builder1.append(suffix ?: text)
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val seed1 = -1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                val mask1 = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 34477).toChar()
                val os1 = arrayOfNulls<Any>(1)
                decodeWithCipher(seed1, "", "", "", mask1, os1)
                throw LivenessRuntimeException(builder2.append((os1[0] as String).intern()).toString())
            }
            // Built the same way as the missing-issueDate message, with different seeds and masks.
            if (response.expires == null) {
                val builder = StringBuilder()
                val seed = -1195240484 - TextUtils.indexOf(text, '0', 0, 0)
                val mask = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                val os = arrayOfNulls<Any>(1)
                decodeWithCipher(seed, "", "", "", mask, os)
                val builder1 = builder.append((os[0] as String).intern())
                if (licenseSign != null) {
                    val seed1 = ViewConfiguration.getMinimumFlingVelocity() shr 16
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val mask1 = (19524 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                    val os1 = arrayOfNulls<Any>(1)
                    decodeWithCipher(seed1, "", "", "", mask1, os1)
                    suffix = (os1[0] as String).intern() + licenseSign
                }
                val builder2 = builder1.append(if (suffix == null) text else suffix)
                val seed1 = ViewConfiguration.getFadingEdgeLength() shr 16
                val mask1 = (34477 - TextUtils.getTrimmedLength(text)).toChar()
                val os1 = arrayOfNulls<Any>(1)
                decodeWithCipher(seed1, "", "", "", mask1, os1)
                throw LivenessRuntimeException(builder2.append((os1[0] as String).intern()).toString())
            }
            // licenseData is the key text from the response; the publicKey parameter carries the
            // signature string and is passed as the third argument to verifySignature.
            val licenseData: String? = response.details?.publicKey
            // Only when both strings are non-empty is the signature checked, and a false result
            // throws.
            if (!publicKey.isNullOrEmpty() && !licenseData.isNullOrEmpty()) {
                if (!verifySignature(licenseBase64, licenseData, publicKey, decoder)) {
                    val os = arrayOfNulls<Any>(1)
                    decodeWithAlphabet(true, "", intArrayOf(), os)
                    throw LivenessRuntimeException((os[0] as String).intern())
                }
            } else {
                // When neither is supplied the license text must match an application id instead.
                // If publicKey is empty but licenseData is "", this test fails because licenseData
                // is not null, and the else branch throws at the publicKey check.
                if (publicKey.isNullOrEmpty() && licenseData == null) {
                    // Only the ids are trimmed; licenseBase64 must equal one of them exactly, and
                    // null applicationIds always fails.
                    if (response.applicationIds == null || !response.applicationIds!!.map { it.trim() }.contains(licenseBase64)) {
                        val builder = StringBuilder()
                        val os = arrayOfNulls<Any>(1)
                        decodeWithAlphabet(true, "", intArrayOf(), os)
                        val builder1 = builder.append((os[0] as String).intern()).append(licenseBase64)
                        val seed = ViewConfiguration.getEdgeSlop() shr 16
                        val mask = (22303 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                        val os1 = arrayOfNulls<Any>(1)
                        decodeWithCipher(seed, "", "", "", mask, os1)
                        val builder2 = builder1.append((os1[0] as String).intern())
                        val ids = response.applicationIds
                        // Message layout: decoded head, licenseBase64, decoded middle, the ids
                        // joined with ", " (or suffix when ids is null), and a closing ')'.
                        throw LivenessRuntimeException(
                            builder2.append(ids?.joinToString() ?: suffix).append(')').toString(),
                        )
                    }
                } else {
                    // Reached when only one of signature and key is present; each missing one gets
                    // its own message.
                    if (publicKey.isNullOrEmpty()) {
                        val os = arrayOfNulls<Any>(1)
                        decodeWithAlphabet(false, "", intArrayOf(), os)
                        throw LivenessRuntimeException((os[0] as String).intern())
                    }
                    if (licenseData.isNullOrEmpty()) {
                        val os = arrayOfNulls<Any>(1)
                        decodeWithAlphabet(true, "", intArrayOf(), os)
                        throw LivenessRuntimeException((os[0] as String).intern())
                    }
                }
            }
            // expires is in seconds and the clock in milliseconds, hence the factor 1000; the
            // license fails once now is strictly after the deadline, e.g. expires 1000 fails from
            // now = 1000001 ms. Instant and currentTimeMillis read the same epoch milliseconds.
            if ((if (Build.VERSION.SDK_INT >= 26) Instant.now().toEpochMilli() else System.currentTimeMillis()) -
                response.expires!! * 1000 > 0.0f
            ) {
                val seed = ViewConfiguration.getKeyRepeatDelay() shr 16
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val mask = (12982 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                val os = arrayOfNulls<Any>(1)
                decodeWithCipher(seed, "", "", "", mask, os)
                val prefix = (os[0] as String).intern()
                // Message layout: decoded prefix, the current date, decoded middle, then the
                // expiry date; Date.toString uses the default time zone.
                val now = Date().toString()
                val seed1 = TextUtils.lastIndexOf(text, '0') - 1763273051
                val mask1 = (59881 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                val os1 = arrayOfNulls<Any>(1)
                decodeWithCipher(seed1, "", "", "", mask1, os1)
                val middle = (os1[0] as String).intern()
                // toLong before multiplying keeps the millisecond value in Long range.
                val expiresMillis = response.expires!!.toLong() * 1000
                throw LivenessRuntimeException(prefix + now + middle + Date(expiresMillis))
            }
        } else {
            // details is non-null here because details?.client was non-null; this path checks only
            // the client's id and token and then returns without any signature or expiry check.
            if (details!!.client?.id == null) {
                val builder = StringBuilder()
                val seed = Drawable.resolveOpacity(0, 0) - 1195240483
                val mask = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                val os = arrayOfNulls<Any>(1)
                decodeWithCipher(seed, "", "", "", mask, os)
                val builder1 = builder.append((os[0] as String).intern())
                if (licenseSign != null) {
                    val seed1 = -1 - TextUtils.indexOf(text, '0')
                    val mask1 = (KeyEvent.normalizeMetaState(0) + 19524).toChar()
                    val os1 = arrayOfNulls<Any>(1)
                    decodeWithCipher(seed1, "", "", "", mask1, os1)
                    suffix = (os1[0] as String).intern() + licenseSign
                }
                val builder2 = builder1.append(suffix ?: text)
                val seed1 = ViewConfiguration.getWindowTouchSlop() shr 8
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val mask1 = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 32531).toChar()
                val os1 = arrayOfNulls<Any>(1)
                decodeWithCipher(seed1, "", "", "", mask1, os1)
                throw LivenessRuntimeException(builder2.append((os1[0] as String).intern()).toString())
            }
            // Same layout as the missing-id message, with its own seeds and masks.
            if (details.client?.token == null) {
                val builder = StringBuilder()
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val seed = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) - 1195240483
                val mask = View.MeasureSpec.getSize(0).toChar()
                val os = arrayOfNulls<Any>(1)
                decodeWithCipher(seed, "", "", "", mask, os)
                val builder1 = builder.append((os[0] as String).intern())
                if (licenseSign != null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val seed1 = 1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                    val mask1 = (19524 - ExpandableListView.getPackedPositionType(0L)).toChar()
                    val os1 = arrayOfNulls<Any>(1)
                    decodeWithCipher(seed1, "", "", "", mask1, os1)
                    suffix = (os1[0] as String).intern() + licenseSign
                }
                val builder2 = builder1.append(suffix ?: text)
                val seed1 = (ViewConfiguration.getWindowTouchSlop() shr 8) - 814215032
                val mask1 = (29506 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                val os1 = arrayOfNulls<Any>(1)
                decodeWithCipher(seed1, "", "", "", mask1, os1)
                throw LivenessRuntimeException(builder2.append((os1[0] as String).intern()).toString())
            }
        }
    }

    /**
     * Shared by every instance; decoder state and counters persist between calls.
     */
    companion object {
        /**
         * nameBytes is the source decodeName reads when building method names; nameOffset feeds
         * the count and start values passed to it.
         */
        private var nameBytes: ByteArray? = null
        private var nameOffset: Int = 0

        /**
         * Companion initializers run in textual order, so this runs after nameBytes and nameOffset
         * are initialized and before the properties declared below.
         */
        init {
            initialize()
        }

        /**
         * cipherCounter and cipherState are mod-128 counters that decodeWithCipher and
         * decodeWithAlphabet advance, each computed from the other; their parity decides whether
         * decodeWithCipher throws.
         */
        private var cipherCounter: Int = 0
        private var cipherState: Int = 1
        private var branchState: Int = 0
        private var branchCounter: Int = 1
        /**
         * These three values are each XORed with the same 64-bit constant when forming the
         * per-character output mask in decodeWithCipher; nothing here assigns them, so the mask is
         * fixed.
         */
        private var seedLong: Long = 678855343714796030L
        private var seedInt: Int = 15582856
        private var seedChar: Char = '\u01fe'
        /**
         * alphabet supplies the characters decodeWithAlphabet maps and slices.
         */
        private var alphabet: CharArray? = charArrayOf()

        /**
         * Resets nameBytes and nameOffset; JvmStatic exposes it as a static method to Java
         * callers.
         */
        @JvmStatic
        fun initialize() {
            nameBytes = byteArrayOf()
            nameOffset = 0
        }

        // Builds the name of a reflectively resolved method from nameBytes.
        private fun decodeName(count: Short, start: Short, offset: Int): String {
            // The result buffer holds 1 - count * 4 bytes and the loop stops at index -count * 4,
            // so count 0 produces exactly one byte, start + 108, e.g. 113 for start 5.
            val length = count * 4
            val source = nameBytes
            var position = offset + 4
            var value = start + 108
            val result = ByteArray(1 - length)
            val last = 0 - length
            var index = 0
            // With a null source the first value becomes last - value; the loop reads source only
            // after the first byte, so this completes only when last is 0.
            if (source == null) {
                value = -value + last
            }
            // Each later byte is the previous value minus the next source byte, a running
            // difference.
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // The String(bytes, hibyte) constructor makes each char from one byte with a
                    // zero high byte, so values map to chars 0 to 255.
                    return java.lang.String(result, 0).toString()
                }
                index++
                position++
                value = -source!![position] + value
            }
        }

        // Decodes an obfuscated string with a reflective stream cipher and stores it in out[0].
        private fun decodeWithCipher(seed: Int, data: String?, table: String?, key: String?, mask: Char, out: Array<Any?>) {
            // key needs at least four chars (index % 4 and keyCopy[0]), table at least three
            // (tableCopy[2]), and data must be non-null; the caller's strings are copied, never
            // changed.
            val keyChars = key?.toCharArray()
            val tableChars = table?.toCharArray()
            val dataChars: CharArray?
            if (data != null) {
                // When cipherCounter + 45 is even this throws before decoding; with cipherCounter
                // at 0 the step is 45 and decoding proceeds.
                val step = cipherCounter + 45
                cipherState = step % 128
                if (step % 2 == 0) {
                    data.toCharArray()
                    throw NullPointerException()
                }
                dataChars = data.toCharArray()
            } else {
                dataChars = null
            }
            // CipherState carries index and value between this loop and the resolved helper
            // methods, which receive it as their argument.
            val state = CipherState()
            // The copies are modified per character, so the caller's key and table stay intact.
            val keyLength = keyChars!!.size
            val keyCopy = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            // The mask alters only the first key char, and the seed's low 16 bits are added to
            // table char 2; e.g. a seed of 65537 adds 1.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + seed.toChar().code).toChar()
            val dataLength = dataChars!!.size
            val output = CharArray(dataLength)
            state.index = 0
            // Counter update placed before the loop so the parity check after the loop sees it.
            cipherCounter = (cipherState + 95) % 128
            while (state.index < dataLength) {
                val left: Int
                val right: Int
                try {
                    // MethodCache.lookup is tried first on every character; resolve runs only when
                    // it returns null and receives computed arguments, a method name and the
                    // parameter types.
                    var method = MethodCache.lookup(539989520)
                    if (method == null) {
                        val c1 = (43198 - ExpandableListView.getPackedPositionType(0L)).toChar()
                        val i1 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 35
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = MethodCache.resolve(
                            c1, i1,
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 242,
                            -1632162967, false, StringDecryptor.decrypt(""),
                            arrayOf<Class<*>>(Any::class.java),
                        )
                    }
                    // left indexes tableCopy and right indexes both keyCopy and tableCopy, so both
                    // must stay within those lengths.
                    left = (method as Method).invoke(null, state) as Int
                    var method2 = MethodCache.lookup(41683385)
                    if (method2 == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val c1 = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 47939).toChar()
                        val i1 = 42 - KeyEvent.getDeadChar(0, 0)
                        val i2 = 3524 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val b = nameOffset.toByte()
                        val b1 = nameBytes!!.size.toByte()
                        method2 = MethodCache.resolve(
                            c1, i1, i2, -1125862208, false,
                            decodeName(b.toShort(), b1.toShort(), (b1 - 5).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java),
                        )
                    }
                    right = (method2 as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in InvocationTargetException; rethrowing
                    // the cause surfaces the original error.
                    throw e.cause ?: e
                }
                // The third helper receives the state, key[index % 4] times 32718 and table[left],
                // and updates the state; its return value is unused.
                val product = keyCopy[state.index % 4].code * 32718
                val tableChar = tableCopy[left]
                try {
                    var method = MethodCache.lookup(-1293735170)
                    if (method == null) {
                        val c2 = (MotionEvent.axisFromString(StringDecryptor.decrypt("")) + 34363).toChar()
                        val i2 = 44 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val i3 = Color.blue(0) + 1491
                        val offset = nameOffset
                        val b = offset.toByte()
                        val name = decodeName(b.toShort(), (b + 5).toByte().toShort(), (offset - 1).toByte().toInt())
                        val types = arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        method = MethodCache.resolve(c2, i2, i3, 209426311, false, name, types)
                    }
                    (method as Method).invoke(null, state, product, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // table[left] is read again after the third helper ran; the fourth helper's char
                // replaces table[right] and key[right] takes state.value, so later characters
                // depend on earlier ones.
                val product2 = keyCopy[right].code * 32718
                val tableChar2 = tableCopy[left]
                val charValue = try {
                    var method = MethodCache.lookup(812944297)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val c3 = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()
                        val i3 = 39 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        val i4 = 652 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val offset = nameOffset
                        val b = offset.toByte()
                        val name = decodeName(b.toShort(), (b.toInt() or 6).toByte().toShort(), (offset - 1).toByte().toInt())
                        val types = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        method = MethodCache.resolve(c3, i3, i4, -1897122096, false, name, types)
                    }
                    (method as Method).invoke(null, product2, tableChar2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back into the copies is what chains each output character to the
                // previous steps.
                tableCopy[right] = charValue
                keyCopy[right] = state.value
                val current = state.value
                val index = state.index
                // Each output char is state.value XOR the data char XOR the fixed mask; the
                // seedInt and seedChar parts are narrowed to Int and to a 16-bit char before
                // widening, and the final toChar keeps the low 16 bits.
                output[index] = (
                    (current.code xor dataChars[index].code).toLong() xor
                        (seedLong xor 0x96bc7569fff01feL) xor
                        (seedInt.toLong() xor 0x96bc7569fff01feL).toInt().toLong() xor
                        (seedChar.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                state.index = index + 1
            }
            // out[0] is written only when cipherState + 101 is even; otherwise the call throws and
            // out stays unchanged.
            val result = String(output)
            val step = cipherState + 101
            cipherCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            out[0] = result
        }

        // Decodes an obfuscated string from the alphabet table and stores it in out[0].
        private fun decodeWithAlphabet(reverse: Boolean, flagsText: String?, params: IntArray, out: Array<Any?>) {
            // params must hold at least four entries: start, length, shift and rotation, in that
            // order.
            cipherState = (cipherCounter + 95) % 128
            // The flag bytes come from flagsText encoded in a charset named by the decrypted
            // string; a null flagsText skips the chained pass below.
            val flags = flagsText?.toByteArray(charset(StringDecryptor.decrypt("")))
            val counter = CounterState()
            // The slice [start, start + length) must lie within alphabet, or the arraycopy below
            // throws IndexOutOfBoundsException.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // Each alphabet char is mapped through a resolved method into a new array; alphabet
            // itself is left as is.
            var chars = alphabet
            if (chars != null) {
                val size = chars.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    cipherCounter = (cipherState + 63) % 128
                    val c = chars[i]
                    val charValue = try {
                        var method = MethodCache.lookup(1445849887)
                        if (method == null) {
                            method = MethodCache.resolve(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                89 - AndroidCharacter.getMirror('0').code,
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 399,
                                -390769050, false, StringDecryptor.decrypt(""),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                            )
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                }
                chars = mapped
            }
            var result = CharArray(length)
            // Only the slice is kept from here on, and every later pass works on length chars.
            System.arraycopy(chars, start, result, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                counter.position = 0
                var previous = '\u0000'
                // Nothing in this loop increments counter.position directly; the helper invoked at
                // the end of each pass advances it, and the loop ends only when it reaches length.
                while (true) {
                    val position = counter.position
                    if (position >= length) {
                        result = decoded
                        break
                    }
                    if (flags[position].toInt() == 1) {
                        val c1 = result[position]
                        val charValue = try {
                            var method = MethodCache.lookup(2035842753)
                            if (method == null) {
                                val c2 = View.getDefaultSize(0, 0).toChar()
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val i4 = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 37
                                val threadTime1 = SystemClock.currentThreadTimeMillis()
                                val i5 = (if (threadTime1 < -1L) -1 else if (threadTime1 == -1L) 0 else 1) + 1179
                                val b = nameOffset.toByte()
                                val b1 = (b + 2).toByte()
                                val name = decodeName(b.toShort(), b1.toShort(), (b1 - 3).toByte().toInt())
                                val types = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                method = MethodCache.resolve(c2, i4, i5, -943668296, false, name, types)
                            }
                            (method as Method).invoke(null, c1.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    } else {
                        val c1 = result[position]
                        val charValue = try {
                            var method = MethodCache.lookup(-2024277565)
                            if (method == null) {
                                val c2 = View.MeasureSpec.getMode(0).toChar()
                                val i4 = Color.green(0) + 41
                                val i5 = (ViewConfiguration.getLongPressTimeout() shr 16) + 3775
                                val b = nameOffset.toByte()
                                val b1 = (b + 1).toByte()
                                val name = decodeName(b.toShort(), b1.toShort(), (-b1).toByte().toInt())
                                val types = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                method = MethodCache.resolve(c2, i4, i5, 969884858, false, name, types)
                            }
                            (method as Method).invoke(null, c1.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    }
                    // Each decoded char becomes the input for the next position, so a wrong char
                    // changes all that follow it.
                    previous = decoded[counter.position]
                    try {
                        var method = MethodCache.lookup(-1002648423)
                        if (method == null) {
                            val c1 = (47485 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                            val i4 = (android.os.Process.myPid() shr 22) + 36
                            val i5 = 984 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            val b = nameOffset.toByte()
                            val b1 = b
                            method = MethodCache.resolve(
                                c1, i4, i5, 2057597408, false,
                                decodeName(b.toShort(), b1.toShort(), (b1 - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java),
                            )
                        }
                        (method as Method).invoke(null, counter, counter)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            var index = 0
            // Rotates left by rotation, which must lie between 0 and length: "abcde" with rotation
            // 2 copies "ab" to the end and "cde" to the front, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val rest = length - rotation
                System.arraycopy(copy, 0, result, rest, rotation)
                System.arraycopy(copy, rotation, result, 0, rest)
            }
            // Runs after rotation, so "cdeab" becomes "baedc"; order matters because rotating and
            // reversing do not commute.
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    counter.position = index
                    index = counter.position
                    if (index >= length) {
                        break
                    }
                    reversed[index] = result[length - index - 1]
                    index++
                }
                result = reversed
            }
            // Subtracts shift from every char code, e.g. code 100 with shift 3 becomes 97; this
            // runs last, after rotation and reversal.
            if (shift > 0) {
                cipherState = (cipherCounter + 97) % 128
                counter.position = 0
                while (true) {
                    var position = counter.position
                    if (position >= length) {
                        break
                    }
                    result[position] = (result[position].code - params[2]).toChar()
                    position++
                    counter.position = position
                    cipherState = (cipherCounter + 89) % 128
                }
            }
            // The finished text is returned to the caller through out[0], as in decodeWithCipher.
            out[0] = String(result)
        }
    }
}
