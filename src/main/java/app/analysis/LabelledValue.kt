/*
 * Holds an optional integer value with an optional label as a Parcelable, with field-based equals
 * and hashCode and a toString whose fixed text pieces come from transform rather than literals.
 * The companion owns shared counters: each instance method advances stateC and stateD, and
 * transform advances stateA and stateB, all as sums modulo 128. The companion also holds the byte
 * table read by decodeText and the char table read by transform, and its init fills both before
 * CREATOR is assigned.
 */
package app.analysis

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.getIndex
import com.zenmebex.internal.rundefault
import java.lang.reflect.Method
import app.security.StringDecryptor

/**
 * Pairs a label with an optional integer value.
 */
public class LabelledValue(
    /**
     * The value.
     */
    @JvmField
    val value: Int?,

    /**
     * The label.
     */
    @JvmField
    val label: String?
) : Parcelable {

    /**
     * Leaves both fields null; two such instances are equal and each hashes to 0.
     */
    public constructor() : this(null, null)

    /**
     * Returns 0, the Parcelable flag set with no file descriptors. Before that it moves the
     * counters: with stateD at 53 after class init, stateC becomes 60 and stateD becomes 83.
     */
    override fun describeContents(): Int {
        stateC = ((stateD + 7) % 128)
        val i = stateC + 23
        stateD = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return 0
    }

    /**
     * Checks identity first, then needs another LabelledValue whose label and value both match
     * under Kotlin's null-safe ==, so two null labels or two null values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        val i = stateC + 45
        var i2 = i % 128
        stateD = i2
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        if (this === other) {
            return true
        }
        if (other !is LabelledValue) {
            i2 += 119
            stateC = i2 % 128
            return false
        }
        val labelledValue = other as LabelledValue
        if (label != labelledValue.label) {
            return false
        }
        if (value != labelledValue.value) {
            return false
        }
        return true
    }

    /**
     * Follows equals: the label hash times 31 plus the value hash, with 0 for a null field; e.g. a
     * null label and value 5 give 0 * 31 + 5 = 5.
     */
    override fun hashCode(): Int {
        var i = (stateC + 111) % 128
        stateD = i
        var valueHash = 0
        val str = label
        val labelHash: Int
        if (str == null) {
            i += 93
            stateC = i % 128
            labelHash = 0
        } else {
            labelHash = str.hashCode()
        }
        val hashCode = labelHash * 31
        val iVal = value
        if (iVal == null) {
            stateC = (stateD + 61) % 128
        } else {
            valueHash = iVal.hashCode()
        }
        val result = hashCode + valueHash
        stateC = (stateD + 79) % 128
        return result
    }

    /**
     * Concatenates a decoded prefix, the label, a decoded separator and the value. Transform
     * writes each piece into slot 0 of a one-element array, and the first call has reflect set.
     * String concatenation prints a null label or value as null.
     */
    override fun toString(): String {
        val objArr = arrayOfNulls<Any>(1)
        transform(true, "", intArrayOf(), objArr)
        val prefix = (objArr[0] as String).intern()
        val str = label
        val objArr2 = arrayOfNulls<Any>(1)
        transform(false, "", intArrayOf(), objArr2)
        val result = prefix + str + (objArr2[0] as String).intern() + value + ""
        stateC = (stateD + 99) % 128
        return result
    }

    /**
     * Writes the label, then an int flag: 1 followed by the value when it is present, or 0 alone
     * when it is null. A reader must take the flag before deciding whether an int follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val i = stateC + 83
        stateD = i % 128
        val parity = i % 2
        val iVal = value
        val str2 = label
        parcel.writeString(str2)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (iVal != null) {
            parcel.writeInt(1)
            parcel.writeInt(iVal)
        } else {
            parcel.writeInt(0)
        }
        val i2 = stateC + 93
        stateD = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
    }

    public companion object {
        /**
         * Byte table that decodeText adds up from; assigned by initBytes.
         */
        @JvmField
        var EMPTY_BYTES: ByteArray? = null

        /**
         * Char table whose entries transform maps and slices; assigned by initChars.
         */
        @JvmField
        var EMPTY_CHARS: CharArray? = null

        /**
         * Only transform advances stateA and stateB, and only the instance methods advance stateC
         * and stateD. Each update keeps a value modulo 128, so it stays within 0..127 while the
         * sums stay non-negative.
         */
        @JvmField
        var stateA = 0

        @JvmField
        var stateB = 1

        @JvmField
        var stateC = 0

        @JvmField
        var stateD = 1

        @JvmField
        val CREATOR: Parcelable.Creator<LabelledValue>

        /**
         * Fills the byte table, resets the four counters, fills the char table and assigns
         * CREATOR; the last step leaves stateD at (0 + 53) % 128 = 53.
         */
        init {
            initBytes()
            stateA = 0
            stateB = 1
            stateC = 0
            stateD = 1
            initChars()
            CREATOR = ConfigCreator()
            stateD = (stateC + 53) % 128
        }

        @JvmStatic
        fun initBytes() {
            EMPTY_BYTES = byteArrayOf()
        }

        @JvmStatic
        fun initChars() {
            EMPTY_CHARS = charArrayOf()
        }

        /**
         * Builds a string of bytes from [EMPTY_BYTES], each byte being a running sum.
         */
        @JvmStatic
        fun decodeText(s: Short, b: Byte, b2: Byte): String {
            // The output has s * 3 + 1 bytes. For example, s = 1 and b2 = 0 give 4 bytes: the
            // first is b + 108, and each later byte adds table entries 4, 5 and 6 in turn, with
            // each sum truncated to a byte.
            val last = s * 3
            var current = b + 108
            var keyIndex = 3 - b2 * 4
            val bArr = ByteArray(last + 1)
            var pos = -1
            val key = EMPTY_BYTES
            if (key == null) {
                current += last
            }
            while (true) {
                pos++
                keyIndex++
                bArr[pos] = current.toByte()
                if (pos == last) {
                    // This String constructor makes each char from one byte as its low eight bits,
                    // with the given high byte 0, so no charset is involved.
                    return java.lang.String(bArr, 0).toString()
                }
                current += key!![keyIndex]
            }
        }

        /**
         * Decodes a string from the char table using the given text bytes and offsets
         * (start, length, added value, rotation, divisor) and stores it in result[0].
         */
        @JvmStatic
        fun transform(reflect: Boolean, text: String, offsets: IntArray, result: Array<Any?>) {
            // Runs in stages. It maps every table char through a reflected one-int method and
            // copies len chars from pos. It then maps each of these through a reflected two-int
            // method picked by the matching text byte. Finally it rotates left by shift, reverses
            // when reflect is set, and lowers each char when add is positive.
            val i = stateB + 125
            stateA = i % 128
            // Each byte of text steers one char in the main loop, so text must yield at least len
            // bytes in this charset, whose name comes from StringDecryptor.
            val cipher = text.toByteArray(charset(StringDecryptor.getDecryptedString("")))
            if (i % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val index = rundefault()
            // Offsets needs at least four entries here, and a fifth whenever the divide step runs.
            val pos = offsets[0]
            val len = offsets[1]
            val add = offsets[2]
            val shift = offsets[3]
            var buffer = EMPTY_CHARS
            if (buffer != null) {
                stateA = (stateB + 55) % 128
                val n = buffer.size
                val tmp = CharArray(n)
                for (k in 0 until n) {
                    val ch = buffer[k]
                    val decoded = try {
                        // The method is looked up by a numeric key first. Only when that yields
                        // null is it fetched through the longer form, whose last argument lists
                        // the parameter types.
                        var method = getIndex.AnalysisRequest(1445849887)
                        if (method == null) {
                            val c = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            method = getIndex.AnalysisRequest(
                                c,
                                42 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                (KeyEvent.getMaxKeyCode() shr 16) + 399, -390769050, false,
                                StringDecryptor.getDecryptedString(""),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        // An InvocationTargetException is unwrapped to the exception the invoked
                        // method threw; any other failure is rethrown as its cause when one is
                        // set, else as itself.
                        throw e.cause ?: e
                    }
                    tmp[k] = decoded
                }
                buffer = tmp
            }
            var result2 = CharArray(len)
            // Pos and len must lie inside the table, or System.arraycopy throws; a len of 0 gives
            // an empty result.
            System.arraycopy(buffer, pos, result2, 0, len)
            val tmp3 = CharArray(len)
            index.getAnalyses = 0
            // Variable f feeds the previous output char into the next two-int call, starting at
            // code 0.
            var f = '\u0000'
            // Nothing in this loop raises index.getAnalyses except the reflected call that
            // receives index, so that call must advance it for the loop to end.
            while (true) {
                val k = index.getAnalyses
                if (k >= len) {
                    result2 = tmp3
                    break
                }
                val g = cipher[k]
                val key = StringDecryptor.getDecryptedString("")
                // A text byte of exactly 1 selects one method and any other byte selects the
                // other; both take the current char code and f.
                if (g.toInt() == 1) {
                    val r = stateA + 99
                    stateB = r % 128
                    if (r % 2 == 0) {
                        val ch = result2[k]
                        val decoded = try {
                            var method = getIndex.AnalysisRequest(2035842753)
                            if (method == null) {
                                val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                val second = KeyEvent.getDeadChar(0, 0) + 38
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val third = 1181 -
                                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                                method = getIndex.AnalysisRequest(
                                    c, second, third, -943668296, false, decodeText(0, 2, 0),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                )
                            }
                            (method as Method).invoke(null, ch.code, f.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        tmp3[k] = decoded
                        throw NullPointerException()
                    }
                    val ch = result2[k]
                    val decoded = try {
                        var method = getIndex.AnalysisRequest(2035842753)
                        if (method == null) {
                            val c = (TextUtils.indexOf(key, '0', 0, 0) + 1).toChar()
                            val second = TextUtils.getCapsMode(key, 0, 0) + 38
                            val third = Color.red(0) + 1180
                            method = getIndex.AnalysisRequest(
                                c, second, third, -943668296, false, decodeText(0, 2, 0),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, ch.code, f.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    tmp3[k] = decoded
                } else {
                    val ch = result2[k]
                    val decoded = try {
                        var method = getIndex.AnalysisRequest(-2024277565)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val c = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val second = 42 -
                                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                            val third = (ViewConfiguration.getLongPressTimeout() shr 16) + 3775
                            method = getIndex.AnalysisRequest(
                                c, second, third, 969884858, false, decodeText(0, 1, 0),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, ch.code, f.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    tmp3[k] = decoded
                }
                // Reads back the char just written, since the counter has not moved yet.
                f = tmp3[index.getAnalyses]
                try {
                    var method = getIndex.AnalysisRequest(-1002648423)
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val c = (47485 -
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                        val second = 36 - (ViewConfiguration.getTouchSlop() shr 8)
                        val third = TextUtils.lastIndexOf(key, '0', 0) + 985
                        method = getIndex.AnalysisRequest(
                            c, second, third, 2057597408, false, decodeText(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, index, index)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            var k = 0
            // Left rotation: with len 5 and shift 2, abcde becomes cdeab. A shift above len makes
            // rest negative, and arraycopy throws.
            if (shift > 0) {
                val rotated = CharArray(len)
                System.arraycopy(result2, 0, rotated, 0, len)
                val rest = len - shift
                System.arraycopy(rotated, 0, result2, rest, shift)
                System.arraycopy(rotated, shift, result2, 0, rest)
            }
            if (reflect) {
                stateA = (stateB + 65) % 128
                val reversed = CharArray(len)
                while (true) {
                    index.getAnalyses = k
                    k = index.getAnalyses
                    if (k >= len) {
                        break
                    }
                    val r = stateA + 57
                    stateB = r % 128
                    if (r % 2 == 0) {
                        reversed[k] = result2[(len + k) % 1]
                        k = k ushr 1
                        continue
                    }
                    // Position k takes the char at len - k - 1, so abc becomes cba.
                    reversed[k] = result2[len - k - 1]
                    k++
                }
                result2 = reversed
            }
            if (add > 0) {
                var m = 0
                outer@ while (true) {
                    index.getAnalyses = m
                    while (true) {
                        m = index.getAnalyses
                        if (m >= len) {
                            break@outer
                        }
                        val r = stateA + 105
                        stateB = r % 128
                        if (r % 2 != 0) {
                            break
                        }
                        result2[m] = (result2[m].code / offsets[4]).toChar()
                        m--
                        index.getAnalyses = m
                    }
                    // Subtracts offsets[2], which is the same value as add. For example, add 3
                    // turns code 100 into 97, and a result below 0 wraps modulo 65536 through
                    // toChar.
                    result2[m] = (result2[m].code - offsets[2]).toChar()
                    m++
                }
            }
            result[0] = String(result2)
        }
    }
}
