/*
 * Runs checks on the app's files directory and decides from them whether to call
 * getEncodersBanned.setAnalyses.getAnalyses(). The checks are a native test, a substring test on
 * the path, and a comparison of how many pieces the path and the package name split into.
 * decryptString produces the substring and the separators at run time from key chars, index chars,
 * a seed and a shift. It steps through a holder from onStatusChange() with reflective helpers
 * fetched by id. The flow counters and the keyLong, keyInt and keyChar masks live in the companion
 * and are shared by every instance.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import java.lang.reflect.Method
import kotlin.math.sign

class FilesDirVerifier(
    private val nativeLib: NativeLibWrapper,
    private val context: Context,
) {
    // Checks the files directory; when a check fails, calls getEncodersBanned.setAnalyses.getAnalyses().
    fun AnalysisRequest() {
        val filesPath = context.filesDir.path
        val filesDir = context.filesDir
        val decoded = StringDecryptor.getDecryptedString("")
        // A true result from the native check skips every other test and goes straight to the call
        // at the end.
        if (!nativeLib.b(filesDir)) {
            flowIndexB = (flowIndexA + 91) % 128
            // A string found in itself from index 0 is at 0, so keyShift is -716852366.
            // getOffsetBefore(text, 0) returns 0, so the seed char is 62446.
            val keyShift = TextUtils.indexOf(decoded, decoded, 0) - 716852366
            val seed = (TextUtils.getOffsetBefore(decoded, 0) + 62446).toChar()
            val out = arrayOfNulls<Any>(1)
            decryptString(keyShift, "", "\u0000\u0000\u0000\u0000", "", seed, out)
            // The match is case-sensitive because ignoreCase is false.
            if (!filesPath.contains((out[0] as String).intern(), false)) {
                // Compares the segment counts of the files path and the package name.
                val splitShift = ExpandableListView.getPackedPositionType(0L) - 768737447
                // Packed position 0 has group type 0 and combineMeasuredStates(0, 0) is 0, so the
                // shift is -768737447 and the seed is 14720.
                val splitSeed = (View.combineMeasuredStates(0, 0) + 14720).toChar()
                val splitOut = arrayOfNulls<Any>(1)
                decryptString(splitShift, "", "\u0000\u0000\u0000\u0000", "", splitSeed, splitOut)
                val pathParts = filesPath.split((splitOut[0] as String).intern()).size
                val packageName = context.packageName
                val packageShift = Gravity.getAbsoluteGravity(0, 0) - 768737447
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                // Group 0 packs to 0, whose sign is 0, so this call gets the same shift and seed
                // as the path split. The path and the package name are therefore split on the same
                // separator.
                val packageSeed = (packedPosition.sign + 14720).toChar()
                val packageOut = arrayOfNulls<Any>(1)
                decryptString(packageShift, "", "\u0000\u0000\u0000\u0000", "", packageSeed, packageOut)
                // Returns without the call only when the path has no more pieces than the package
                // name. For example, 5 path pieces against 3 package pieces falls through to the
                // call.
                if (pathParts <= packageName.split((packageOut[0] as String).intern()).size) {
                    return
                }
            }
        }
        getEncodersBanned.setAnalyses.getAnalyses()
        // The counter is updated only after the call returns.
        flowIndexB = (flowIndexA + 75) % 128
    }

    companion object {
        private var decryptKeys: ByteArray? = null
        private var decryptSeed = 0

        init {
            initKeys()
        }

        private var flowState = 0
        private var flowNextState = (flowState + 1) % 128
        private var flowIndexA = 0
        private var flowIndexB = (flowIndexA + 1) % 128
        /**
         * Each of these three masks is XORed with the same 64-bit constant before use, and the
         * result is mixed into every output character.
         */
        private var keyLong: Long = 678855343714796030L
        private var keyInt: Int = -171226072
        private var keyChar: Char = 510.toChar()

        @JvmStatic
        fun initKeys() {
            // Resets the key table to an empty array and sets the seed to 110.
            decryptKeys = ByteArray(0)
            decryptSeed = 110
        }

        // Builds a string from the key table, starting at the given positions.
        private fun decodeString(length: Byte, start: Short, base: Int): String {
            // Unlike the other decoder, the start value here is 114 - base and keyIndex moves
            // before the first byte is written. With length 0 only that first value is stored, and
            // the key table is never read.
            var keyIndex = 3 - start * 3
            val scaled = length * 4
            val keys = decryptKeys
            var value = 114 - base
            val buffer = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = 0
            if (keys == null) {
                value = keyIndex + value
            }
            while (true) {
                keyIndex++
                buffer[index] = value.toByte()
                if (index == last) {
                    return String(CharArray(buffer.size) { (buffer[it].toInt() and 0xff).toChar() })
                }
                index++
                value = keys!![keyIndex] + value
            }
        }

        // Decrypts the given data into out[0].
        private fun decryptString(
            keyShift: Int, encryptedString: String?, xorIndices: String?,
            xorKeys: String?, seed: Char, out: Array<Any?>,
        ) {
            val keys: CharArray?
            if (xorKeys != null) {
                flowState = (flowNextState + 79) % 128
                keys = xorKeys.toCharArray()
            } else {
                keys = null
            }
            val indices = xorIndices?.toCharArray()
            val encStr: CharArray?
            if (encryptedString != null) {
                val next = flowNextState + 125
                flowState = next % 128
                if (next % 2 != 0) {
                    encryptedString.toCharArray()
                    throw NullPointerException()
                }
                encStr = encryptedString.toCharArray()
            } else {
                encStr = null
            }

            val localFlowIdx = onStatusChange()
            // The loop works on copies. The seed is XORed into the first key char and the low 16
            // bits of keyShift are added to the third index char.
            val localKeys = keys!!.copyOf()
            val localKeyChar = CharArray(indices!!.size).also { java.lang.System.arraycopy(indices, 0, it, 0, indices.size) }
            localKeys[0] = (localKeys[0].code xor seed.code).toChar()
            localKeyChar[2] = (localKeyChar[2].code + keyShift.toChar().code).toChar()
            val outChars = CharArray(encStr!!.size)

            // The holder's getMediaSet is the output position, and the loop ends when it reaches
            // the length of the encrypted chars. An empty input gives an empty string.
            localFlowIdx.getMediaSet = 0
            try {
                while (localFlowIdx.getMediaSet < encStr.size) {
                    var firstMethod = getIndex.AnalysisRequest(539989520)
                    if (firstMethod == null) {
                        firstMethod = getIndex.AnalysisRequest(
                            (43199 - SystemClock.currentThreadTimeMillis().compareTo(-1L).sign).toChar(),
                            36 - SystemClock.elapsedRealtimeNanos().sign,
                            242 - View.MeasureSpec.getMode(0), -1632162967, false,
                            StringDecryptor.getDecryptedString(""),
                            arrayOf<Class<*>>(Any::class.java),
                        )
                    }
                    // Two reflective reads of the holder give the index slot to use and the key
                    // slot to overwrite on this pass.
                    val indexIndex = (firstMethod as Method).invoke(null, localFlowIdx) as Int

                    var secondMethod = getIndex.AnalysisRequest(41683385)
                    if (secondMethod == null) {
                        secondMethod = getIndex.AnalysisRequest(
                            ((ViewConfiguration.getLongPressTimeout() shr 16) + 47939).toChar(),
                            42 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            3524 - View.resolveSize(0, 0), -1125862208, false,
                            decodeString(0, 0, 2),
                            arrayOf<Class<*>>(Any::class.java),
                        )
                    }
                    val encModulo = (secondMethod as Method).invoke(null, localFlowIdx) as Int

                    val keyCharMod = localKeys[localFlowIdx.getMediaSet % 4].code * 32718
                    val keyCharEnc = localKeyChar[indexIndex]
                    var thirdMethod = getIndex.AnalysisRequest(-1293735170)
                    if (thirdMethod == null) {
                        thirdMethod = getIndex.AnalysisRequest(
                            (34362 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                            (android.os.Process.myPid() shr 22) + 44,
                            1492 - SystemClock.uptimeMillis().sign, 209426311, false,
                            decodeString(0, 0, 1),
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java),
                        )
                    }
                    (thirdMethod as Method).invoke(null, localFlowIdx, keyCharMod, keyCharEnc.code)

                    val mixProduct = localKeys[encModulo].code * 32718
                    val mixChar = localKeyChar[indexIndex]
                    var fourthMethod = getIndex.AnalysisRequest(812944297)
                    if (fourthMethod == null) {
                        fourthMethod = getIndex.AnalysisRequest(
                            (android.os.Process.getGidForName(StringDecryptor.getDecryptedString("")) + 1).toChar(),
                            39 - Color.blue(0),
                            652 - (ViewConfiguration.getEdgeSlop() shr 16), -1897122096, false,
                            decodeString(0, 0, 0),
                            arrayOf<Class<*>>(Int::class.java, Int::class.java),
                        )
                    }
                    // Writes the mixed index char back into the slot chosen by encModulo, so each
                    // pass changes the state the following passes read.
                    localKeyChar[encModulo] = (fourthMethod as Method).invoke(null, mixProduct, mixChar.code) as Char

                    val targetChar = localFlowIdx.e1
                    localKeys[encModulo] = targetChar
                    val position = localFlowIdx.getMediaSet
                    // The output is the new key char XOR the input char, XOR the three unmasked
                    // constants. The int mask is cut to 32 bits and the char mask to 16 bits
                    // before widening, and the total is cut back to a 16-bit char.
                    outChars[position] = (
                        (targetChar.code xor encStr[position].code).toLong()
                            .xor(keyLong xor 0x96bc7569fff01feL)
                            .xor((keyInt.toLong() xor 0x96bc7569fff01feL).toInt().toLong())
                            .xor((keyChar.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong())
                        ).toInt().toChar()
                    localFlowIdx.getMediaSet = position + 1
                }
            } catch (e: Throwable) {
                // Reflective invoke wraps thrown exceptions, so the cause is rethrown when present
                // and the original error otherwise.
                throw e.cause ?: e
            }
            out[0] = String(outChars)
        }
    }
}
