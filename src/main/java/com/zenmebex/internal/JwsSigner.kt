/*
 * Produces compact JWS strings from a payload, a header map and a private key, using jose4j's
 * JsonWebSignature. When no key is passed, sign falls back to loadDefaultKey, which rebuilds
 * PKCS#8 key text and a KeyFactory algorithm name at run time through decode. decode reads
 * characters from the shared charTable and runs each one through methods fetched from MethodCache
 * and called by reflection, mixing in tableSeed, the position and a key character. The companion's
 * init calls initDecodeBytes and loadCharTable before its first decode, because decode
 * dereferences charTable with !! and decodeMethodName reads nameBytes.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import org.jose4j.jws.JsonWebSignature
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec

/**
 * Has no instance state; all work and all shared counters live in the companion object.
 */
class JwsSigner {

    companion object {
        /**
         * Byte source for decodeMethodName, set by initDecodeBytes.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Holds 1641 chars filled by loadCharTable; decode reads index offset + position, so
         * offset + length must not exceed 1641 or the read throws ArrayIndexOutOfBoundsException.
         */
        private var charTable: CharArray? = null
        /**
         * Passed as the third argument to the per-character mixing method in decode.
         */
        private var tableSeed = 0L
        /**
         * These four counters are kept in 0..127 by their % 128 updates, and their updates feed
         * only each other; no decoded string or signature is computed from them.
         */
        private var decodeStep = 0
        private var decodeTurn = 0
        private var signStep = 0
        private var signTurn = 0
        /**
         * Decoded once in init and kept as an interned string.
         */
        private val encodedPrivateKey: String

        init {
            initDecodeBytes()
            decodeStep = 0
            decodeTurn = 1
            signStep = 0
            signTurn = 1
            loadCharTable()
            // Length, key and offset come from platform calls plus constants; elapsedRealtime is
            // positive after boot, and in that case offset is 1 - 1 = 0.
            val length = TextUtils.getTrimmedLength(StringDecryptor.decrypt("")) + 1624
            val key = (View.resolveSizeAndState(0, 0, 0) + 17596).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val offset = 1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
            val out = arrayOfNulls<Any>(1)
            decode(length, key, offset, out)
            encodedPrivateKey = (out[0] as String).intern()
            val step = signTurn + 3
            signStep = step % 128
            if (step % 2 != 0) {
                val unreachable = 12 / 0
            }
        }

        // Builds a reflective method name from the byte table.
        private fun decodeMethodName(shift: Byte, start: Short, size: Short): String {
            // Writes current into result, then moves index forward and adds source[index] to
            // current, stopping once position equals last, which is -2 * size. With size 0, last
            // is 0 and result holds one byte, start * 4 + 98, so the loop returns at once without
            // reading source.
            var index = 3 - shift * 2
            val doubledSize = size * 2
            var current = start * 4 + 98
            val source = nameBytes
            val result = ByteArray(1 - doubledSize)
            val last = 0 - doubledSize
            var position: Int
            if (source == null) {
                position = 0
                current += last
            } else {
                position = 0
            }
            while (true) {
                result[position] = current.toByte()
                if (position == last) {
                    // The hibyte argument of 0 makes each byte become a char with a zero high
                    // byte, so bytes are read as unsigned values.
                    return java.lang.String(result, 0).toString()
                }
                index++
                position++
                current += source!![index]
            }
        }

        @JvmStatic
        fun sign(
            payload: String,
            headers: Map<String, String> = run {
                // Each default header name and value is decoded from charTable at offsets between
                // 1628 and 1638, with lengths, keys and offsets shifted by platform calls such as
                // View.combineMeasuredStates(0, 0).
                val firstNameLength = View.combineMeasuredStates(0, 0) + 3
                val firstNameKey = (TextUtils.getCapsMode(StringDecryptor.decrypt(""), 0, 0) + 36315).toChar()
                val firstNameOffset = ImageFormat.getBitsPerPixel(0) + 1628
                val firstNameOut = arrayOfNulls<Any>(1)
                decode(firstNameLength, firstNameKey, firstNameOffset, firstNameOut)
                val firstName = (firstNameOut[0] as String).intern()
                val firstValueLength = (ViewConfiguration.getTouchSlop() shr 8) + 5
                val firstValueKey = ((ViewConfiguration.getLongPressTimeout() shr 16) + 6513).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val firstValueOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1629
                val firstValueOut = arrayOfNulls<Any>(1)
                decode(firstValueLength, firstValueKey, firstValueOffset, firstValueOut)
                val firstValue = (firstValueOut[0] as String).intern()
                val secondNameLength = 3 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                val secondNameKey = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val secondNameOffset =
                    1635 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                val secondNameOut = arrayOfNulls<Any>(1)
                decode(secondNameLength, secondNameKey, secondNameOffset, secondNameOut)
                val secondName = (secondNameOut[0] as String).intern()
                val secondValueLength = 3 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val secondValueKey = (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                val secondValueOffset = View.resolveSize(0, 0) + 1638
                val secondValueOut = arrayOfNulls<Any>(1)
                decode(secondValueLength, secondValueKey, secondValueOffset, secondValueOut)
                val secondValue = (secondValueOut[0] as String).intern()
                mapOf(firstName to firstValue, secondName to secondValue)
            },
            privateKey: PrivateKey? = run {
                signTurn = (signStep + 71) % 128
                signStep = (signTurn + 71) % 128
                null
            }
        ): String {
            val jws = JsonWebSignature()
            jws.payload = payload
            // Headers are set in the map's iteration order; an empty map adds none.
            for ((key, value) in headers) {
                signTurn = (signStep + 31) % 128
                jws.setHeader(key, value)
            }
            // Without an explicit key the bundled default key is used.
            var signingKey = privateKey
            if (signingKey != null) {
                signTurn = (signStep + 65) % 128
            } else {
                signingKey = loadDefaultKey()
            }
            jws.key = signingKey
            // Computes the signature and returns the JWS compact form: header, payload and
            // signature, each base64url-encoded and joined by dots.
            return jws.compactSerialization
        }

        private fun loadDefaultKey(): PrivateKey {
            // Color.green(0) is 0, so the key text is 1624 chars long.
            val keyLength = Color.green(0) + 1624
            val keyChar = (Drawable.resolveOpacity(0, 0) + 17596).toChar()
            val keyOffset = ViewConfiguration.getWindowTouchSlop() shr 8
            val keyOut = arrayOfNulls<Any>(1)
            decode(keyLength, keyChar, keyOffset, keyOut)
            // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw
            // IllegalArgumentException.
            val keyBytes = Base64.decode((keyOut[0] as String).intern(), 0)
            val keysize = PKCS8EncodedKeySpec(keyBytes)
            // Color.argb(0, 0, 0, 0) is 0, so the algorithm name is 3 chars long.
            val algorithmLength = 3 - Color.argb(0, 0, 0, 0)
            val marker = StringDecryptor.decrypt("")
            val algorithmChar = (TextUtils.lastIndexOf(marker, '0', 0, 0) + 1).toChar()
            val algorithmOffset = 1624 - TextUtils.indexOf(marker, marker, 0, 0)
            val algorithmOut = arrayOfNulls<Any>(1)
            decode(algorithmLength, algorithmChar, algorithmOffset, algorithmOut)
            // getInstance throws NoSuchAlgorithmException if no provider knows the name, and
            // generatePrivate throws InvalidKeySpecException if the bytes don't form a key of that
            // algorithm.
            val keyFactory = KeyFactory.getInstance((algorithmOut[0] as String).intern())
            val privateKey = keyFactory.generatePrivate(keysize)
            signStep = (signTurn + 81) % 128
            return privateKey
        }

        // Decodes a string of the given length from the shared character table into out[0].
        private fun decode(length: Int, key: Char, offset: Int, out: Array<Any?>) {
            val cursor = DecoderCursor()
            val values = LongArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                val position = cursor.position
                decodeStep = (decodeTurn + 19) % 128
                val tableChar = charTable!![offset + position]
                val scrambled: Long
                try {
                    val args = arrayOf<Any?>(tableChar.code)
                    // On a null from find, load resolves the Method from the given arguments.
                    var method = MethodCache.find(1445641350)
                    if (method == null) {
                        method = MethodCache.load(
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            41 - View.MeasureSpec.getMode(0),
                            View.combineMeasuredStates(0, 0) + 399,
                            -390987265,
                            false,
                            StringDecryptor.decrypt(""),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    // A null receiver means the target method is static.
                    scrambled = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Unwraps the InvocationTargetException so the target's own exception
                    // propagates; a throwable with no cause is rethrown as is.
                    throw e.cause ?: e
                }
                val index = cursor.position.toLong()
                val seed = tableSeed
                val mixed: Long
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = seed
                    args[1] = index
                    args[0] = scrambled
                    var method = MethodCache.find(862405878)
                    if (method == null) {
                        val lookupChar = (Process.myTid() shr 22).toChar()
                        val lookupLength = 38 - View.resolveSize(0, 0)
                        val lookupOffset = KeyEvent.keyCodeFromString(StringDecryptor.decrypt("")) + 1180
                        val shift: Byte = 0
                        val start: Byte = shift
                        // With shift, start and size all 0, decodeMethodName returns a one-char
                        // name without reading nameBytes.
                        val name = decodeMethodName(shift, start.toShort(), start.toShort())
                        val parameterTypes = arrayOfNulls<Class<*>>(4)
                        val longType = Long::class.javaPrimitiveType!!
                        parameterTypes[0] = longType
                        parameterTypes[1] = longType
                        parameterTypes[2] = longType
                        parameterTypes[3] = Int::class.javaPrimitiveType!!
                        method = MethodCache.load(
                            lookupChar,
                            lookupLength,
                            lookupOffset,
                            -1912604273,
                            false,
                            name,
                            parameterTypes.requireNoNulls()
                        )
                    }
                    mixed = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stored under the position captured before the cursor call, so a cursor jump
                // can't shift where the value lands.
                values[position] = mixed
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = MethodCache.find(2001144780)
                    if (method == null) {
                        method = MethodCache.load(
                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 59,
                            6649 - (ViewConfiguration.getEdgeSlop() shr 16),
                            -908085579,
                            false,
                            StringDecryptor.decrypt(""),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass turns each mixed Long into a char, using the same cursor-moving call
            // as the first pass.
            val chars = CharArray(length)
            cursor.position = 0
            while (cursor.position < length) {
                val position = cursor.position
                decodeTurn = (decodeStep + 81) % 128
                // toInt().toChar() keeps only the low 16 bits; for example 0x10041 becomes 0x0041.
                chars[position] = values[position].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = MethodCache.find(2001144780)
                    if (method == null) {
                        val lookupChar = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        val lookupLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 58
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = MethodCache.load(
                            lookupChar,
                            lookupLength,
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 6649,
                            -908085579,
                            false,
                            StringDecryptor.decrypt(""),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeStep = (decodeTurn + 67) % 128
            }
            // Hands the result back through out[0] because decode returns nothing.
            out[0] = String(chars)
        }

        @JvmStatic
        fun initDecodeBytes() {
            // decodeMethodName reads this only after writing its first byte, so the empty array is
            // never read when size is 0.
            nameBytes = byteArrayOf()
            nameSeed = 81
        }

        @JvmStatic
        fun loadCharTable() {
            // Views the encoded bytes through ByteBuffer.asCharBuffer, which is big-endian by
            // default, so each pair of bytes becomes one char; get throws BufferUnderflowException
            // if fewer than 1641 chars are available.
            val chars = CharArray(1641)
            ByteBuffer.wrap(
                ""
                    .toByteArray(charset(StringDecryptor.decrypt("")))
            ).asCharBuffer()
                .get(chars, 0, 1641)
            charTable = chars
            // Mixed into every character decode produces, so changing it changes every decoded
            // string.
            tableSeed = -1256795204016540895L
        }
    }
}
