package com.zenmebex.internal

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
import app.callbacks.Strings
import app.security.StringDecryptor
import java.lang.reflect.Method

internal class OperatorInfo(@field:com.google.gson.annotations.SerializedName("network_operator_name") private val networkOperatorName: String?, @field:com.google.gson.annotations.SerializedName("sim_operator_name") private val simOperatorName: String?) {

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            val seq = stateCounterA + 87
            stateCounterB = seq % 128
            return seq % 2 != 0
        }
        if (obj !is OperatorInfo) {
            return false
        }
        if (networkOperatorName != obj.networkOperatorName) {
            stateCounterB = (stateCounterA + 73) % 128
            return false
        }
        if (simOperatorName != obj.simOperatorName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val seq = stateCounterB + 97
        var seqMod = seq % 128
        stateCounterA = seqMod
        if (seq % 2 != 0) {
            throw NullPointerException()
        }
        val networkOperatorName = this.networkOperatorName
        val code = 0
        val networkHash: Int
        if (networkOperatorName == null) {
            seqMod += 53
            stateCounterB = seqMod % 128
            networkHash = if (seqMod % 2 == 0) 1 else 0
        } else {
            networkHash = networkOperatorName.hashCode()
        }
        val hashValue = networkHash * 31 + (simOperatorName?.hashCode() ?: code)
        stateCounterA = (stateCounterB + 55) % 128
        return hashValue
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val b1 = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toByte()
        val i = 2141626330 - View.MeasureSpec.getMode(0)
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val i1 = 145718042 + (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
        val i2 = 15 - AndroidCharacter.getMirror('0').code
        val s = (50 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toShort()
        val os = arrayOfNulls<Any>(1)
        decode(b1, i, i1, i2, s, os)
        val builder1 = builder.append((os[0] as String).intern()).append(networkOperatorName)
        val b2 = Gravity.getAbsoluteGravity(0, 0).toByte()
        val i3 = 2141626357 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val s1 = StringDecryptor.decode("")
        val i4 = 145718004 - TextUtils.getOffsetBefore(s1, 0)
        val i5 = -43 - Color.alpha(0)
        val s2 = (11 - TextUtils.indexOf(s1, s1, 0)).toShort()
        val os2 = arrayOfNulls<Any>(1)
        decode(b2, i3, i4, i5, s2, os2)
        val result = Strings.finish(builder1.append((os2[0] as String).intern()), simOperatorName.toString(), ")")
        stateCounterB = (stateCounterA + 59) % 128
        return result
    }

    companion object {
        private var nameTable: ByteArray? = null
        private var nameSeed: Int = 0
        private var encodedShorts: ShortArray? = null
        private var decodeCounterA: Int = 0
        private var decodeCounterB: Int = 0
        private var stateCounterA: Int = 0
        private var stateCounterB: Int = 0
        private var indexKey: Int = 0
        private var lengthKey: Int = 0
        private var decodeKey: Int = 0
        private var encodedBytes: ByteArray? = null

        init {
            initTables()
            decodeCounterA = 0
            decodeCounterB = 1
            stateCounterA = 0
            stateCounterB = 1
            indexKey = 15328390
            lengthKey = -2135915363
            decodeKey = 2011169176
            encodedBytes = byteArrayOf()
        }

        // Builds a short method name from the name table; each byte is taken as a char with high byte 0.
        private fun decodeName(i: Int, s: Short, i1: Int): String {
            var i2 = 3 - i1 * 3
            val i3 = i * 3
            val bs = nameTable
            var i4 = 118 - s * 2
            val bs1 = ByteArray(1 - i3)
            val i5 = 0 - i3
            var i6 = 0
            if (bs == null) {
                i4 = i2 + -i5
            }
            while (true) {
                bs1[i6] = i4.toByte()
                val i7 = i6 + 1
                if (i6 == i5) {
                    return String(bs1, Charsets.ISO_8859_1)
                }
                i2++
                i4 += -bs!![i2]
                i6 = i7
            }
        }

        // Decodes an obfuscated string and stores it in os[0]; reflective failures are rethrown as their cause.
        private fun decode(b1: Byte, i: Int, i1: Int, i2: Int, s: Short, os: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            val lengthKeyValue = lengthKey
            val os1 = arrayOfNulls<Any>(2)
            var o: Any? = try {
                os1[1] = lengthKeyValue
                os1[0] = i2
                MethodCache.lookup(-180918044)
            } catch (e2: Throwable) {
                throw e2.cause ?: e2
            }
            val s1 = StringDecryptor.decode("")
            var intValue: Int = try {
                if (o == null) {
                    val c = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    val i3 = -16777175 - Color.rgb(0, 0, 0)
                    val i4 = TextUtils.indexOf(s1, '0', 0, 0) + 2474
                    val b2: Byte = 0
                    val b3: Byte = b2
                    val s2 = decodeName(b2.toInt(), b3.toShort(), b3.toInt())
                    val cs = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                    o = MethodCache.resolve(c, i3, i4, 1269814685, false, s2, cs)
                }
                (o as Method).invoke(null, *os1) as Int
            } catch (e2: Throwable) {
                throw e2.cause ?: e2
            }
            val i3 = if (intValue == -1) 1 else 0
            if (i3 != 0) {
                var localBytes = encodedBytes
                if (localBytes != null) {
                    val length = localBytes.size
                    val bs = ByteArray(length)
                    for (i4 in 0 until length) {
                        val i5 = decodeCounterA + 123
                        decodeCounterB = i5 % 128
                        if (i5 % 2 == 0) {
                            val b2 = localBytes[i4]
                            val byteValue: Byte = try {
                                val os2 = arrayOf<Any?>(b2.toInt())
                                var o1 = MethodCache.lookup(-363763247)
                                if (o1 == null) {
                                    val c = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                                    val i6 = 44 - ExpandableListView.getPackedPositionGroup(0L)
                                    val i7 = 2553 - (ViewConfiguration.getEdgeSlop() shr 16)
                                    val b3: Byte = 0
                                    o1 = MethodCache.resolve(c, i6, i7, 1422513320, false,
                                        decodeName(b3.toInt(), (b3.toInt() or 0x1a).toShort(), b3.toInt()),
                                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                                }
                                (o1 as Method).invoke(null, *os2) as Byte
                            } catch (e2: Throwable) {
                                throw e2.cause ?: e2
                            }
                            bs[i4] = byteValue
                        } else {
                            val b2 = localBytes[i4]
                            val byteValue: Byte = try {
                                val os2 = arrayOf<Any?>(b2.toInt())
                                var o1 = MethodCache.lookup(-363763247)
                                if (o1 == null) {
                                    val c = View.getDefaultSize(0, 0).toChar()
                                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val i6 = 44 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val i7 = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 2552
                                    val b3: Byte = 0
                                    o1 = MethodCache.resolve(c, i6, i7, 1422513320, false,
                                        decodeName(b3.toInt(), (b3.toInt() or 0x1a).toShort(), b3.toInt()),
                                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                                }
                                (o1 as Method).invoke(null, *os2) as Byte
                            } catch (e2: Throwable) {
                                throw e2.cause ?: e2
                            }
                            bs[i4] = byteValue
                        }
                    }
                    localBytes = bs
                }
                if (localBytes != null) {
                    decodeCounterB = (decodeCounterA + 123) % 128
                    val fieldBytes = encodedBytes
                    val indexKeyValue = indexKey
                    val intValue1: Int = try {
                        val os2 = arrayOfNulls<Any>(2)
                        os2[1] = indexKeyValue
                        os2[0] = i
                        var o1 = MethodCache.lookup(-180918044)
                        if (o1 == null) {
                            val c = TextUtils.getCapsMode(s1, 0, 0).toChar()
                            val i4 = TextUtils.indexOf(s1, s1) + 41
                            val i5 = 2473 - TextUtils.getOffsetAfter(s1, 0)
                            val b2: Byte = 0
                            val b3: Byte = b2
                            val s2 = decodeName(b2.toInt(), b3.toShort(), b3.toInt())
                            val cs = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                            o1 = MethodCache.resolve(c, i4, i5, 1269814685, false, s2, cs)
                        }
                        (o1 as Method).invoke(null, *os2) as Int
                    } catch (e2: Throwable) {
                        throw e2.cause ?: e2
                    }
                    intValue = ((fieldBytes!![intValue1].toLong() xor -0x7194bc6a7f4f7b60L).toInt().toByte()
                            + (lengthKey.toLong() xor -0x7194bc6a7f4f7b60L).toInt()).toByte().toInt()
                } else {
                    intValue = ((encodedShorts!![i + (indexKey.toLong() xor -0x7194bc6a7f4f7b60L).toInt()].toLong()
                            xor -0x7194bc6a7f4f7b60L).toInt().toShort()
                            + (lengthKey.toLong() xor -0x7194bc6a7f4f7b60L).toInt()).toShort().toInt()
                }
            }
            if (intValue > 0) {
                val i4 = decodeCounterB + 89
                var i5 = i4 % 128
                decodeCounterA = i5
                val i6: Int
                val i7: Int
                if (i4 % 2 != 0) {
                    i6 = i % intValue + 5 + (indexKey - -8184373588427504480L).toInt()
                } else {
                    i6 = i + intValue - 2 + (indexKey.toLong() xor -0x7194bc6a7f4f7b60L).toInt()
                }
                if (i3 == 0) {
                    i7 = 0
                } else {
                    i5 += 117
                    decodeCounterB = i5 % 128
                    i7 = if (i5 % 2 != 0) 1 else 0
                }
                state.index = i6 + i7
                val decodeKeyValue = decodeKey
                val o1: Any? = try {
                    val os2 = arrayOfNulls<Any>(4)
                    os2[3] = builder
                    os2[2] = decodeKeyValue
                    os2[1] = i1
                    os2[0] = state
                    var o2 = MethodCache.lookup(-253532712)
                    if (o2 == null) {
                        val c = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        val i8 = KeyEvent.normalizeMetaState(0) + 36
                        val i9 = 3566 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        val b2: Byte = 0
                        val s2 = decodeName(b2.toInt(), (b2.toInt() or 0x19).toShort(), b2.toInt())
                        val cs = arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!, Any::class.java)
                        o2 = MethodCache.resolve(c, i8, i9, 1316739233, false, s2, cs)
                    }
                    (o2 as Method).invoke(null, *os2)
                } catch (e2: Throwable) {
                    throw e2.cause ?: e2
                }
                (o1 as StringBuilder).append(state.current)
                state.previous = state.current
                var localBytes = encodedBytes
                if (localBytes != null) {
                    decodeCounterA = (decodeCounterB + 105) % 128
                    val length = localBytes.size
                    val bs = ByteArray(length)
                    for (i8 in 0 until length) {
                        bs[i8] = (localBytes[i8].toLong() xor -0x7194bc6a7f4f7b60L).toInt().toByte()
                    }
                    localBytes = bs
                }
                val i8: Int
                if (localBytes != null) {
                    decodeCounterA = (decodeCounterB + 43) % 128
                    i8 = 1
                } else {
                    i8 = 0
                }
                state.position = 1
                while (state.position < intValue) {
                    if ((i8 xor 1) != 1) {
                        val b2 = (encodedBytes!![state.index--].toLong() xor -0x7194bc6a7f4f7b60L).toInt().toByte()
                        state.current = (state.previous.code + ((b2 + s).toByte().toInt() xor b1.toInt())).toChar()
                    } else {
                        val s2 = (encodedShorts!![state.index--].toLong() xor -0x7194bc6a7f4f7b60L).toInt().toShort()
                        state.current = (state.previous.code + ((s2 + s).toShort().toInt() xor b1.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            os[0] = builder.toString()
        }

        @JvmStatic
        fun initTables() {
            nameTable = byteArrayOf()
            nameSeed = 226
        }
    }

}
