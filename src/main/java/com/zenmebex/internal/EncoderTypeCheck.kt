/*
 * A singleton predicate over MediaCodecInfo that is true when the codec is an encoder and its
 * supported types include a MIME string produced by decryptString. decryptString runs a keystream
 * per character: copies of the key and mix arrays are seeded with seed and shift. Then, for each
 * index, methods loaded by DynamicMethods read two indices from a CipherState, update it with key
 * and mix values and return a character that is written back into the mix. The state's charValue,
 * XORed with the data character and with masks derived from keyLong, keyInt and keyChar, becomes
 * the output. The init block must set the name table and keys before any call, and each call moves
 * callRound.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.os.Process
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

internal object EncoderTypeCheck : Lambda<Boolean>(1),
    Function1<MediaCodecInfo, Boolean> {

    private var nameBytes: ByteArray? = null
    private var nameBase = 0

    // Counters that steer the opaque branches
    private var decodeRound = 0
    private var decodeParity = 1
    private var callRound = 0
    private var callParity = 1

    // Keys mixed into every decoded character
    private var keyLong = 0L
    private var keyInt = 0
    private var keyChar = '\u0000'

    /**
     * Both initializers run before invoke can be called, because decryptString XORs with the keys
     * and decodeName reads nameBytes. callParity becomes 73 here.
     */
    init {
        initNameTable()
        initKeys()
        callParity = (callRound + 73) % 128
    }

    /**
     * Delegates to isEncoderForType and moves callRound by callParity + 87 modulo 128.
     */
    override fun invoke(p1: MediaCodecInfo): Boolean {
        val round = callParity + 87
        callRound = round % 128
        val parity = round % 2
        val result = isEncoderForType(p1)
        if (parity != 0) {
            val halt = 71 / 0
        }
        return result
    }

    /**
     * Same scheme as the lens class but starts at base + 112 and reads from offset * 4 + 4.
     * Callers pass nameBase - 4, which is 0, as the length, so each name is one computed byte.
     */
    private fun decodeName(offset: Int, length: Short, base: Short): String {
        val table = nameBytes
        var value = base + 112
        val size = length * 2 + 1
        var position = offset * 4 + 4
        val bytes = ByteArray(size)
        var count = 0
        if (table == null) {
            value = size + value
            position++
        }
        while (true) {
            bytes[count] = value.toByte()
            if (++count == size) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            value += table!![position]
            position++
        }
    }

    fun initKeys() {
        keyLong = 678855343714796030L
        keyInt = -1076027057
        keyChar = '\u01fe'
    }

    /**
     * nameBase 4 makes nameBase - 4 zero at every decodeName call site, so the empty table is
     * never read.
     */
    fun initNameTable() {
        nameBytes = byteArrayOf()
        nameBase = 4
    }

    /**
     * key, mix and data must be non-null. key needs at least four characters for the index % 4
     * lookup, and mix needs at least three for the seeding at index 2.
     */
    private fun decryptString(shift: Int, data: String?, mix: String?, key: String?, seed: Char, out: Array<Any?>) {
        val keyChars = key?.toCharArray()
        val mixChars = mix?.toCharArray()
        val dataChars: CharArray?
        if (data != null) {
            val round = decodeRound + 59
            decodeParity = round % 128
            if (round % 2 == 0) {
                data.toCharArray()
                throw NullPointerException()
            }
            dataChars = data.toCharArray()
        } else {
            dataChars = null
        }
        val state = CipherState()
        val keyLength = keyChars!!.size
        val tempKey = CharArray(keyLength)
        val mixLength = mixChars!!.size
        val tempMix = CharArray(mixLength)

        System.arraycopy(keyChars, 0, tempKey, 0, keyLength)
        System.arraycopy(mixChars, 0, tempMix, 0, mixLength)

        // Only the first key character is XORed with seed. Only the third mix character is offset,
        // by shift cut to its low 16 bits by toChar.
        tempKey[0] = (tempKey[0].code xor seed.code).toChar()
        tempMix[2] = (tempMix[2].code + shift.toChar().code).toChar()

        val dataLength = dataChars!!.size
        val decrypted = CharArray(dataLength)

        state.index = 0
        // Unlike the lens class, this loop advances state.index itself at the end of each pass.
        while (state.index < dataLength) {
            decodeRound = (decodeParity + 93) % 128
            val first = try {
                var method = DynamicMethods.cached(539989520)
                if (method == null) {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = DynamicMethods.load(
                        (-16734018 - Color.rgb(0, 0, 0)).toChar(),
                        35 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                        242 - (ViewConfiguration.getEdgeSlop() shr 16), -1632162967, false,
                        StringDecryptor.decrypt(""),
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            val second = try {
                var method = DynamicMethods.cached(41683385)
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val name = (nameBase - 4).toByte()
                    method = DynamicMethods.load(
                        (47939 - Color.red(0)).toChar(),
                        42 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        3524 - ((Process.getThreadPriority(0) + 20) shr 6), -1125862208, false,
                        decodeName(name.toInt(), name.toShort(), name.toShort()),
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }

            // The key index cycles every four positions, and the key character is scaled by 32718
            // before it is passed with the mix character into the state update.
            val keyProduct = tempKey[state.index % 4].code * 32718
            val mixChar = tempMix[first]
            try {
                var method = DynamicMethods.cached(-1293735170)
                if (method == null) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout()
                    val name = (nameBase - 4).toByte()
                    method = DynamicMethods.load(
                        (View.getDefaultSize(0, 0) + 34362).toChar(),
                        zoomControlsTimeout.compareTo(0L) + 43,
                        zoomControlsTimeout1.compareTo(0L) + 1490, 209426311, false,
                        decodeName(name.toInt(), name.toShort(), (name + 1).toByte().toShort()),
                        arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, state, keyProduct, mixChar.code)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }

            val secondProduct = tempKey[second].code * 32718
            val secondMix = tempMix[first]
            val charValue = try {
                var method = DynamicMethods.cached(812944297)
                if (method == null) {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val name = (nameBase - 4).toByte()
                    method = DynamicMethods.load(
                        (Process.myTid() shr 22).toChar(),
                        40 - currentThreadTimeMillis.compareTo(-1L),
                        652 - packedPositionForGroup.compareTo(0L), -1897122096, false,
                        decodeName(name.toInt(), name.toShort(), (name + 2).toByte().toShort()),
                        arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, secondProduct, secondMix.code) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }

            // Writing the new mix character and the state's charValue back at index second makes
            // each output depend on every earlier step.
            tempMix[second] = charValue
            val current = state.charValue
            tempKey[second] = current
            val position = state.index
            // All terms are XORed as Long, and toInt().toChar() keeps the low 16 bits as the
            // output character.
            decrypted[position] = ((current.code xor dataChars[position].code).toLong()
                    xor (keyLong xor 0x96bc7569fff01feL)
                    xor (keyInt.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                    xor (keyChar.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong())
                .toInt().toChar()
            state.index = position + 1
        }

        out[0] = String(decrypted)
    }

    /**
     * Decoders return false without any decryption. For encoders, the decoded type is looked up in
     * supportedTypes with String equality.
     */
    private fun isEncoderForType(info: MediaCodecInfo): Boolean {
        callRound = (callParity + 57) % 128
        val encoder = info.isEncoder
        var matches = false
        if (encoder) {
            val supportedTypes = info.supportedTypes
            // Color.red(0) is 0, so shift is -2033781849, of which only the low 16 bits reach the
            // mix. resolveOpacity(0, 0) returns 0, so seed leaves the first key character
            // unchanged.
            val shift = Color.red(0) - 2033781849
            val seed = Drawable.resolveOpacity(0, 0).toChar()
            val out = arrayOfNulls<Any>(1)
            decryptString(shift, "", "\u0000\u0000\u0000\u0000", "", seed, out)
            val desiredType = (out[0] as String).intern()
            if (desiredType in supportedTypes) {
                // callParity stays 73 after init because nothing in this object reassigns it.
                // round is then 138, which is even, so a found type sets matches to true.
                var parity = callParity
                val round = parity + 65
                callRound = round % 128
                if (round % 2 == 0) {
                    matches = true
                }
                parity += 111
                callRound = parity % 128
            }
        }
        return matches
    }
}
