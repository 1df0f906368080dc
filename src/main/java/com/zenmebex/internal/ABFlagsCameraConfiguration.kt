/*
 * Holds a Gson-mapped record of three strings: a signature, an encrypted public key and a base64
 * payload. The accessors, equals, hashCode and toString each read and rewrite two shared static
 * counters in the companion, and several of them branch on the parity of those counters. toString
 * builds its text by decoding three label strings with decryptChars and placing the field values
 * between them. decryptChars gets its character-mapping and index methods reflectively through
 * MethodRegistry, combines them with a pair-wise table lookup, and finally XORs every character.
 * The companion init runs initTables before any decoding can use decodeBytes.
 */
package com.zenmebex.internal

import util.IndexMath

import hashing.HashOps

import app.callbacks.Strings
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

/**
 * Gson fills the private fields from the keys signature, enc_public_key and payload_b64. The
 * generated copy and component functions use the same three values, while equals, hashCode and
 * toString are overridden below.
 */
data class ABFlagsCameraConfiguration(
    @field:SerializedName("signature") private val signature: String,
    @field:SerializedName("enc_public_key") private val encPublicKey: String,
    @field:SerializedName("payload_b64") private val payloadB64: String
) {
    fun getSignature(): String {
        // Worked case with the initial oddGuard of 1: check is 126, which is even, so evenGuard
        // becomes 126 and then (1 + 65) % 128 = 66 before the signature is returned.
        var guard = oddGuard
        val check = guard + 125
        evenGuard = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        val result = signature
        guard += 65
        evenGuard = guard % 128
        return result
    }

    fun getPayloadB64(): String {
        // With oddGuard at 1, check is 82, so the else branch stores the payload. guard then
        // becomes 52, evenGuard is set to 52, and because 52 is even the value is returned.
        var guard = oddGuard
        val check = guard + 81
        evenGuard = check % 128
        val result: String
        if (check % 2 != 0) {
            result = payloadB64
            val trap = 23 / 0
        } else {
            result = payloadB64
        }
        guard += 51
        evenGuard = guard % 128
        if (guard % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        // The counter is advanced on entry. For the identity case with oddGuard 1, check is 24 and
        // then 135, which is odd, so the method returns true and oddGuard becomes 7.
        var check = (oddGuard + 23) % 128
        evenGuard = check
        val result = true
        if (this === other) {
            check += 111
            oddGuard = check % 128
            return if (check % 2 == 0) false else result
        }
        if (other !is ABFlagsCameraConfiguration) {
            check += 35
            oddGuard = check % 128
            return false
        }
        // Fields are compared in the order payload, signature, key, and the first mismatch returns
        // false. These are the same three fields hashCode uses, so objects that compare equal
        // share a hash.
        if (payloadB64 != other.payloadB64) {
            return false
        }
        if (signature != other.signature) {
            oddGuard = (evenGuard + 71) % 128
            return false
        }
        if (encPublicKey != other.encPublicKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // HashOps.mix receives the payload hash already multiplied by 31, together with 31 and the
        // signature. The key's hash is then added to its result.
        oddGuard = (evenGuard + 117) % 128
        val mixed = HashOps.mix(payloadB64.hashCode() * 31, 31, signature)
        // Int addition and multiplication wrap on overflow, so large hashes stay valid Int values.
        val hash = encPublicKey.hashCode() + mixed
        evenGuard = (oddGuard + 57) % 128
        return hash
    }

    fun getEncPublicKey(): String {
        // Unlike the other getters, this one only advances evenGuard to (oddGuard + 89) % 128 and
        // has no parity branch.
        val guard = oddGuard
        val result = encPublicKey
        evenGuard = (guard + 89) % 128
        return result
    }

    override fun toString(): String {
        // The text is assembled as: first decoded label, payload, second decoded label, signature,
        // third decoded label, and then the key and ")" handed to Strings.finish. Each label is
        // decoded into a one-slot array because decryptChars returns its result through out[0].
        val builder = StringBuilder()
        val firstKey = (53 - ExpandableListView.getPackedPositionGroup(0L)).toByte()
        val maxVolume = AudioTrack.getMaxVolume()
        // The length is 18 plus the sign (-1, 0 or 1) of the maximum track volume, following the
        // comparison chain on this line.
        val firstLength = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 18
        val firstOut = arrayOfNulls<Any>(1)
        decryptChars(firstKey, firstLength, "", firstOut)
        // The decoded label is interned before it is appended, so equal label texts share one
        // String instance.
        val withPayload = builder.append((firstOut[0] as String).intern()).append(payloadB64)
        val emptyText = StringDecryptor.getDecryptedString("")
        // The second and third keys and lengths are also built from constants shifted by platform
        // call results, each converted to a byte key and an Int length.
        val secondKey = (TextUtils.indexOf(emptyText, emptyText, 0) + 50).toByte()
        val secondLength = 12 - View.combineMeasuredStates(0, 0)
        val secondOut = arrayOfNulls<Any>(1)
        decryptChars(secondKey, secondLength, "", secondOut)
        val withSignature = withPayload.append((secondOut[0] as String).intern()).append(signature)
        val thirdKey = (96 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
        val thirdLength = 19 - TextUtils.getCapsMode(emptyText, 0, 0)
        val thirdOut = arrayOfNulls<Any>(1)
        decryptChars(thirdKey, thirdLength, "", thirdOut)
        // The builder, with the third label already appended, is passed together with the public
        // key and a closing parenthesis, and the returned text is the method's result.
        val text = Strings.finish(
            withSignature.append((thirdOut[0] as String).intern()), encPublicKey, ")"
        )
        // The shared counter is advanced after the text is built, the same way the other members
        // do it.
        val check = oddGuard + 115
        evenGuard = check % 128
        if (check % 2 != 0) {
            val trap = 70 / 0
        }
        return text
    }

    companion object {
        /**
         * Byte table that decodeString walks with its bias index. It is reset by initTables.
         */
        private var decodeBytes: ByteArray? = null
        private var decryptSeed: Int = 0

        /**
         * Counters that decryptChars reads and rewrites. Each update is reduced modulo 128.
         */
        private var stateA: Int = 0
        private var stateB: Int = 1

        // Control-flow counters updated by the instance methods.
        private var evenGuard: Int = 0
        private var oddGuard: Int = 1

        /**
         * Source characters for the lookup table. Each call to decryptChars maps them into a local
         * copy and never changes this field.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * Character that decryptChars maps through the reflective method to get keyValue, the row
         * width of the lookup table.
         */
        private var keyChar: Char = '\u46a1'

        /**
         * Runs once when the companion class is loaded, so decodeBytes is set before decodeString
         * can read it.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            decodeBytes = byteArrayOf()
            decryptSeed = 148
        }

        /**
         * Builds a byte string whose first byte is seedKey + 100. Each later byte is the previous
         * one minus decodeBytes[bias], where bias starts at 3 - offsetKey * 4 and grows by one
         * each step. The bytes are read as ISO-8859-1, one char per byte.
         */
        private fun decodeString(lengthKey: Byte, offsetKey: Byte, seedKey: Short): String {
            var bias = 3 - offsetKey * 4
            val tableRef = decodeBytes
            val lengthFactor = lengthKey * 3
            var seed = seedKey + 100
            // The array size is 1 - lengthKey * 3. For example, lengthKey -2 gives 7 bytes, and
            // the loop stops after writing index 6, which is where idx equals size.
            val workArray = ByteArray(1 - lengthFactor)
            val size = 0 - lengthFactor
            var idx: Int
            // When the table is null, the first byte becomes -bias + size instead of the seed.
            if (tableRef == null) {
                idx = 0
                seed = -bias + size
            } else {
                idx = 0
            }
            while (true) {
                bias++
                workArray[idx] = seed.toByte()
                val nextIdx = idx + 1
                if (idx == size) {
                    return String(workArray, StandardCharsets.ISO_8859_1)
                }
                // bias was incremented before this read, so the first byte taken from the table is
                // at the starting bias plus one.
                val step = tableRef!![bias]
                idx = nextIdx
                seed = -step + seed
            }
        }

        /**
         * Decodes [length] characters of [input] with [key] and stores the text in out[0].
         * Character mapping methods are looked up through [MethodRegistry]; failures from
         * those reflective calls are rethrown with their cause unwrapped.
         */
        private fun decryptChars(key: Byte, length: Int, input: String?, out: Array<Any?>) {
            // Arguments: key is subtracted from characters that are copied straight through,
            // length fixes the output size, and input supplies the characters to decode.
            val inputChars = input?.toCharArray()
            val state = CipherContext()
            var table = charTable
            val emptyText = StringDecryptor.getDecryptedString("")
            // Each table character is passed through the reflective mapping method identified by
            // 440509020. Which of the two loop bodies runs depends on the parity of stateA + 63.
            if (table != null) {
                val tableLength = table.size
                val decoded = CharArray(tableLength)
                var tablePos = 0
                while (tablePos < tableLength) {
                    val check = stateA + 63
                    stateB = check % 128
                    if (check % 2 == 0) {
                        val tableChar = table[tablePos]
                        val decodedChar: Char
                        try {
                            // MethodRegistry.find returns null when no method is available for the
                            // id. In that case load is called with lookup values built from
                            // platform calls, a second id, and a name produced by decodeString.
                            var method = MethodRegistry.find(440509020)
                            if (method == null) {
                                val lookupChar = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                                val lookupA = 75 - (android.os.Process.myTid() shr 22)
                                val lookupB = 1378 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                                val seedByte: Byte = 0
                                val seedCopy: Byte = seedByte
                                method = MethodRegistry.load(
                                    lookupChar, lookupA, lookupB, -1529274587, false,
                                    decodeString(seedByte, seedCopy, (seedCopy + 1).toByte().toShort()),
                                    arrayOf<Class<*>?>(Integer.TYPE)
                                )
                            }
                            // Passing null as the receiver makes this a static invocation. The Int
                            // code of the character goes in and a Char is expected back.
                            decodedChar = (method as Method).invoke(null, tableChar.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[tablePos] = decodedChar
                        tablePos = 0
                        continue
                    }
                    val tableChar = table[tablePos]
                    val decodedChar: Char
                    try {
                        var method = MethodRegistry.find(440509020)
                        if (method == null) {
                            val lookupChar = Gravity.getAbsoluteGravity(0, 0).toChar()
                            val lookupA = 75 - (android.os.Process.myTid() shr 22)
                            val lookupB = 1378 - KeyEvent.keyCodeFromString(emptyText)
                            val seedByte: Byte = 0
                            val seedCopy: Byte = seedByte
                            method = MethodRegistry.load(
                                lookupChar, lookupA, lookupB, -1529274587, false,
                                decodeString(seedByte, seedCopy, (seedCopy + 1).toByte().toShort()),
                                arrayOf<Class<*>?>(Integer.TYPE)
                            )
                        }
                        decodedChar = (method as Method).invoke(null, tableChar.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[tablePos] = decodedChar
                    tablePos++
                }
                // Later lookups index this decoded copy rather than charTable.
                table = decoded
            }

            // keyValue comes from the same mapping method applied to keyChar and serves as the row
            // length in every index of the form row * keyValue + column.
            val keySource = keyChar
            val keyValue: Char
            try {
                var method = MethodRegistry.find(440509020)
                if (method == null) {
                    val lookupChar = Color.alpha(0).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val lookupA = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 75
                    val lookupB = 1378 - TextUtils.indexOf(emptyText, emptyText, 0)
                    val seedByte: Byte = 0
                    val seedCopy: Byte = seedByte
                    method = MethodRegistry.load(
                        lookupChar, lookupA, lookupB, -1529274587, false,
                        decodeString(seedByte, seedCopy, (seedCopy + 1).toByte().toShort()),
                        arrayOf<Class<*>?>(Integer.TYPE)
                    )
                }
                keyValue = (method as Method).invoke(null, keySource.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // An odd length leaves a final unpaired character. It is decoded on its own by
            // subtracting key, and only the first evenLength characters go through the pair logic.
            val result = CharArray(length)
            val evenLength: Int
            if (length % 2 != 0) {
                evenLength = length - 1
                result[evenLength] = (inputChars!![evenLength].code - key).toChar()
            } else {
                evenLength = length
            }

            // Characters are handled two at a time, with state.index as the position of the first
            // character of the current pair.
            if (evenLength > 1) {
                state.index = 0
                stateA = (stateB + 29) % 128
                while (true) {
                    var pos = state.index
                    if (pos >= evenLength) {
                        break
                    }
                    val first = inputChars!![pos]
                    state.first = first
                    val second = inputChars[pos + 1]
                    state.second = second
                    // A pair of identical characters skips the table and has key subtracted from
                    // each character.
                    if (first == second) {
                        result[pos] = (first.code - key).toChar()
                        pos++
                        result[pos] = (second.code - key).toChar()
                    } else {
                        val column: Int
                        try {
                            // The same state object and keyValue fill the 13 slots in the order
                            // the parameter types below declare (Object, Object, int, ...). The
                            // offset, widthCode, heightCode and counter fields of state are read
                            // after this call.
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = keyValue.code
                            args[10] = state
                            args[9] = state
                            args[8] = keyValue.code
                            args[7] = state
                            args[6] = state
                            args[5] = keyValue.code
                            args[4] = state
                            args[3] = state
                            args[2] = keyValue.code
                            args[1] = state
                            args[0] = state
                            var method = MethodRegistry.find(-1393398088)
                            if (method == null) {
                                val lookupChar = KeyEvent.normalizeMetaState(0).toChar()
                                val lookupA = ExpandableListView.getPackedPositionChild(0L) + 40
                                val lookupB = 3001 - android.os.Process.getGidForName(emptyText)
                                val seedByte: Byte = 0
                                val seedCopy: Byte = seedByte
                                val methodName = decodeString(seedByte, seedCopy, seedCopy.toShort())
                                val types = arrayOfNulls<Class<*>>(13)
                                types[0] = Any::class.java
                                types[1] = Any::class.java
                                val intType = Integer.TYPE
                                types[2] = intType
                                types[3] = Any::class.java
                                types[4] = Any::class.java
                                types[5] = intType
                                types[6] = Any::class.java
                                types[7] = Any::class.java
                                types[8] = intType
                                types[9] = Any::class.java
                                types[10] = Any::class.java
                                types[11] = intType
                                types[12] = Any::class.java
                                method = MethodRegistry.load(
                                    lookupChar, lookupA, lookupB, 308990913, false, methodName, types
                                )
                            }
                            column = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val offset = state.offset
                        // When the returned column equals state.offset, a second reflective call
                        // supplies the table index for the first character. The second index is
                        // then computed from widthCode and the same offset.
                        if (column == offset) {
                            val sameColumnIndex: Int
                            try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = keyValue.code
                                args[8] = state
                                args[7] = keyValue.code
                                args[6] = keyValue.code
                                args[5] = state
                                args[4] = state
                                args[3] = keyValue.code
                                args[2] = keyValue.code
                                args[1] = state
                                args[0] = state
                                var method = MethodRegistry.find(432773401)
                                if (method == null) {
                                    val lookupChar = (29959 - KeyEvent.getDeadChar(0, 0)).toChar()
                                    val lookupA = ExpandableListView.getPackedPositionType(0L) + 49
                                    val lookupB = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3183
                                    val seedByte: Byte = 0
                                    val seedCopy: Byte = seedByte
                                    val methodName =
                                        decodeString(seedByte, seedCopy, (seedCopy + 5).toByte().toShort())
                                    val types = arrayOfNulls<Class<*>>(11)
                                    types[0] = Any::class.java
                                    types[1] = Any::class.java
                                    val intType = Integer.TYPE
                                    types[2] = intType
                                    types[3] = intType
                                    types[4] = Any::class.java
                                    types[5] = Any::class.java
                                    types[6] = intType
                                    types[7] = intType
                                    types[8] = Any::class.java
                                    types[9] = intType
                                    types[10] = Any::class.java
                                    method = MethodRegistry.load(
                                        lookupChar, lookupA, lookupB, -1487723424, false, methodName, types
                                    )
                                }
                                sameColumnIndex = (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Example: with keyValue 5, widthCode 2 and offset 3, the second
                            // character is table[13].
                            val secondIndex = state.widthCode * keyValue.code + state.offset
                            val at = state.index
                            result[at] = table!![sameColumnIndex]
                            result[at + 1] = table[secondIndex]
                            stateB = (stateA + 89) % 128
                        } else {
                            // When both characters share a row code, counter and offset are each
                            // advanced by one within the row through IndexMath.wrap, and both are
                            // then looked up in their own rows.
                            val heightCode = state.heightCode
                            val widthCode = state.widthCode
                            if (heightCode == widthCode) {
                                stateA = (stateB + 83) % 128
                                state.counter = IndexMath.wrap(state.counter, keyValue.code, 1, keyValue.code)
                                val counter = state.counter
                                // This wrap uses the offset captured before the equality check, so
                                // the new offset depends on the old value even though state.offset
                                // is overwritten.
                                state.offset = IndexMath.wrap(offset, keyValue.code, 1, keyValue.code)
                                val newOffset = state.offset
                                val at = state.index
                                result[at] = table!![heightCode * keyValue.code + counter]
                                result[at + 1] = table[widthCode * keyValue.code + newOffset]
                            } else {
                                // When the row codes differ, the columns are swapped. The first
                                // character uses heightCode's row with the offset column, and the
                                // second uses widthCode's row with the counter column.
                                val secondIndex = widthCode * keyValue.code + state.counter
                                val at = state.index
                                result[at] = table!![heightCode * keyValue.code + offset]
                                result[at + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Moving by 2 keeps index on the first character of the next pair. The loop
                    // ends once index reaches evenLength.
                    state.index += 2
                }
            }

            // Every output character, including the unpaired last one, is XORed with the same
            // 16-bit constant. This makes it the final step of the decoding.
            var xorPos = 0
            while (xorPos < length) {
                result[xorPos] = (result[xorPos].code xor 0x359a).toChar()
                xorPos++
                stateA = (stateB + 45) % 128
            }
            // The caller reads the decoded text from out[0] and casts it to String.
            out[0] = String(result)
        }
    }
}
