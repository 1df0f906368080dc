package com.zenmebex.internal

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import mixing.IntMixer
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.Reader
import java.lang.reflect.Method

class getIgnoreCryptlexUnknownErrors(context: Context) {

    private val primaryChecks: List<DeviceCheck> =
        listOf<DeviceCheck>(DeviceChecker(context), ProcessScanner())
    private val secondaryChecks: List<DeviceCheck> =
        listOf<DeviceCheck>(getRenderScriptEnabled(), getTelemetryJwsEnabled())

    fun getMediaSet() {
        val list = primaryChecks
        checks@ do {
            val step = analysesState + 39
            mediaState = step % 128
            if (step % 2 != 0) {
                val empty = list.isEmpty()
                val trap = 76 / 0
                if (empty) {
                    break@checks
                }
            } else if (list.isEmpty()) {
                break@checks
            }
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().check()) {
                    val args = arrayOfNulls<Any>(1)
                    args[0] = getEncodersBanned.dispatchArgument
                    getEncodersBanned.dispatchUpload(args, 1147481041, -1147481041, System.identityHashCode(args[0]))
                    return
                }
            }
            analysesState = (mediaState + 111) % 128
        } while (false)

        var counter = analysesState
        mediaState = (counter + 103) % 128
        val secondary = secondaryChecks
        counter += 103
        mediaState = counter % 128
        if (secondary.isEmpty()) {
            val args = arrayOfNulls<Any>(1)
            args[0] = getEncodersBanned.dispatchArgument
            getEncodersBanned.dispatchUpload(args, 1147481041, -1147481041, System.identityHashCode(args[0]))
            return
        }
        for (frames in secondary) {
            // A failing check counts as not passed
            val passed = runCatching { frames.check() }.getOrDefault(false)
            if (!passed) {
                mediaState = (analysesState + 11) % 128
                return
            }
        }
        val args = arrayOfNulls<Any>(1)
        args[0] = getEncodersBanned.dispatchArgument
        getEncodersBanned.dispatchUpload(args, 1147481041, -1147481041, System.identityHashCode(args[0]))
    }

    companion object {
        private var cipherA: ByteArray? = null
        private var cipherAKey = 0
        private var cipherB: ByteArray? = null
        private var cipherBKey = 0
        private var cursorA = 0
        private var cursorB = 0
        private var mediaState = 0
        private var analysesState = 0
        private var seed = 0

        init {
            initCipherB()
            cursorA = 0
            cursorB = 1
            initCipherA()
            mediaState = 0
            analysesState = 1
            seed = 1463744931
        }

        private fun decodeCipherB(offsetSeed: Short, valueSeed: Int, lengthSeed: Short): String {
            var value = 111 - valueSeed * 4
            val table = cipherB
            val length = 1 - lengthSeed * 3
            var offset = 3 - offsetSeed * 4
            val bytes = ByteArray(length)
            var pos = 0
            if (table == null) {
                value = -offset + length
            }
            while (true) {
                val next = pos + 1
                bytes[pos] = value.toByte()
                offset++
                if (next == length) {
                    // Each byte becomes the low byte of a char
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                val b = table!![offset]
                pos = next
                value = -b + value
            }
        }

        private fun invokeHidden(shift: Int, password: String?, reverse: Boolean, msg: Int, type: Int, out: Array<Any?>) {
            val key: CharArray?
            if (password != null) {
                cursorB = (cursorA + 41) % 128
                key = password.toCharArray()
            } else {
                key = null
            }
            val state = getFolderId()
            var chars = CharArray(type)
            state.AnalysisRequest = 0
            while (true) {
                val index = state.AnalysisRequest
                val empty = StringDecryptor.getDecryptedString("")
                if (index >= type) {
                    if (shift > 0) {
                        // Rotate the decoded chars by the shift
                        state.rotation = shift
                        val copy = CharArray(type)
                        System.arraycopy(chars, 0, copy, 0, type)
                        val rotation = state.rotation
                        System.arraycopy(copy, 0, chars, type - rotation, rotation)
                        val rotationAgain = state.rotation
                        System.arraycopy(copy, rotationAgain, chars, 0, type - rotationAgain)
                        cursorA = (cursorB + 19) % 128
                    }
                    if (reverse) {
                        val step = cursorA + 115
                        cursorB = step % 128
                        val reversed = if (step % 2 == 0) CharArray(type) else CharArray(type)
                        state.AnalysisRequest = 0
                        while (true) {
                            val pos = state.AnalysisRequest
                            if (pos >= type) {
                                chars = reversed
                                break
                            }
                            val branch = cursorA + 23
                            cursorB = branch % 128
                            if (branch % 2 == 0) {
                                reversed[pos] = chars[(type / pos) ushr 1]
                                try {
                                    val args = arrayOfNulls<Any>(2)
                                    args[1] = state
                                    args[0] = state
                                    var method = getIndex.AnalysisRequest(-1931793624)
                                    if (method == null) {
                                        val c = (1025 - TextUtils.getTrimmedLength(empty)).toChar()
                                        val lookupA = Color.red(0) + 41
                                        val lookupB = KeyEvent.normalizeMetaState(0) + 3041
                                        val b: Byte = 0
                                        val b1: Byte = b
                                        method = getIndex.AnalysisRequest(c, lookupA, lookupB, 843290193, false,
                                            decodeCipherB(b.toShort(), b1.toInt(), b1.toShort()),
                                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            } else {
                                reversed[pos] = chars[type - pos - 1]
                                try {
                                    val args = arrayOfNulls<Any>(2)
                                    args[1] = state
                                    args[0] = state
                                    var method = getIndex.AnalysisRequest(-1931793624)
                                    if (method == null) {
                                        val c = (1025 - Color.red(0)).toChar()
                                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                        val lookupA = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 41
                                        val lookupB = 3041 - TextUtils.getOffsetAfter(empty, 0)
                                        val b: Byte = 0
                                        val b1: Byte = b
                                        method = getIndex.AnalysisRequest(c, lookupA, lookupB, 843290193, false,
                                            decodeCipherB(b.toShort(), b1.toInt(), b1.toShort()),
                                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                                    }
                                    (method as Method).invoke(null, *args)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            }
                        }
                    }
                    out[0] = String(chars)
                    return
                }
                cursorA = (cursorB + 37) % 128
                state.setAnalyses = key!![index]
                val c = (msg + state.setAnalyses.code).toChar()
                chars[index] = c
                val charSeed = seed
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = charSeed
                    args[0] = c.code
                    var method = getIndex.AnalysisRequest(-1173746958)
                    if (method == null) {
                        val lookupChar = (TextUtils.indexOf(empty, empty, 0, 0) + 31981).toChar()
                        val lookupA = 42 - View.MeasureSpec.getSize(0)
                        val lookupB = 1336 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val b: Byte = 0
                        val b1 = (b + 1).toByte()
                        val name = decodeCipherB(b.toShort(), b1.toInt(), (b1 - 1).toShort())
                        val intType = Int::class.javaPrimitiveType!!
                        method = getIndex.AnalysisRequest(lookupChar, lookupA, lookupB, 76724107, false, name,
                            arrayOf<Class<*>>(intType, intType))
                    }
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[index] = charValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = getIndex.AnalysisRequest(-1931793624)
                    if (method == null) {
                        val lookupChar = (1025 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                        val lookupA = 41 - (ViewConfiguration.getTouchSlop() shr 8)
                        val lookupB = 3041 - Gravity.getAbsoluteGravity(0, 0)
                        val b: Byte = 0
                        val b1: Byte = b
                        method = getIndex.AnalysisRequest(lookupChar, lookupA, lookupB, 843290193, false,
                            decodeCipherB(b.toShort(), b1.toInt(), b1.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        private fun decodeCipherA(lengthSeed: Byte, valueSeed: Int, offsetSeed: Int, out: Array<Any?>) {
            val table = cipherA
            val scaled = lengthSeed * 4
            var offset = offsetSeed * 3 + 4
            var value = 101 - valueSeed * 2
            val bytes = ByteArray(scaled + 2)
            val end = scaled + 1
            var pos = 0
            if (table == null) {
                value = value + -offset - 52
                offset++
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == end) {
                    // Each byte becomes the low byte of a char
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                pos++
                value = value + -table!![offset] - 52
                offset++
            }
        }

        @JvmStatic
        fun getAnalyses(outRecord: Int, type: Int): Array<Any?> {
            val empty = StringDecryptor.getDecryptedString("")
            val detected: Array<Any?>? = run detection@{
                val probeNames = arrayOfNulls<String>(2)
                try {
                    val firstShift = 9 - View.getDefaultSize(0, 0)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val firstMsg = 202 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val firstLength = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 19
                    val firstOut = arrayOfNulls<Any>(1)
                    invokeHidden(firstShift, "", false, firstMsg, firstLength, firstOut)
                    probeNames[0] = (firstOut[0] as String).intern()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val secondShift = 11 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                    val secondMsg = 202 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val secondLength = 18 - TextUtils.getTrimmedLength(empty)
                    val secondOut = arrayOfNulls<Any>(1)
                    invokeHidden(secondShift, "", true, secondMsg, secondLength, secondOut)
                    probeNames[1] = (secondOut[0] as String).intern()
                } catch (e: Exception) {
                    return@detection null
                }
                analysesState = (mediaState + 95) % 128
                var index = 0
                while (index < 2) {
                    analysesState = (mediaState + 105) % 128
                    try {
                        val methodName = probeNames[index]
                        val classShift = TextUtils.getOffsetBefore(empty, 0) + 12
                        val classMsg = (ViewConfiguration.getTapTimeout() shr 16) + 195
                        val classLength = 16 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val classOut = arrayOfNulls<Any>(1)
                        invokeHidden(classShift, "", true, classMsg, classLength, classOut)
                        val probeClass = Class.forName((classOut[0] as String).intern())
                        if (!(probeClass.getMethod(methodName!!).invoke(probeClass) as Boolean)) {
                            index++
                            continue
                        }
                    } catch (e: Exception) {
                        return@detection null
                    }
                    val inverted = outRecord.inv()
                    val mixed = IntMixer.mixSeeded((0x317e417c or inverted).inv() or 0x47d6b13a, 216,
                        (0xb97f4ffd.toInt() or inverted) * -216 + ((outRecord or 0x317e417c).inv() * 216 - 1632195994), 16, type)
                    val step1 = mixed xor (mixed shl 13)
                    val step2 = step1 xor (step1 ushr 17)
                    val step3 = step2 xor (step2 shl 5)
                    return@detection arrayOf<Any?>(intArrayOf(outRecord), intArrayOf(outRecord xor 1), null, intArrayOf(step3))
                }
                val mixed = IntMixer.mix((0xfea9ecff.toInt() or outRecord).inv(), 283,
                    ((0xfc812c5d.toInt() or outRecord).inv() or 0x228c0a2) * -283 - 597563956, type)
                val step1 = mixed xor (mixed shl 13)
                val step2 = step1 xor (step1 ushr 17)
                val step3 = step2 xor (step2 shl 5)
                arrayOf<Any?>(intArrayOf(outRecord), intArrayOf(outRecord), null, intArrayOf(step3))
            }
            var result: Array<Any?> = detected ?: run {
                val inverted = outRecord.inv()
                val notPattern = (0x7952f2b6 or outRecord).inv()
                val mixed = IntMixer.mixSeeded((inverted or 0xa6af1d7b.toInt()).inv() or notPattern, 252,
                    ((0xa6ad1d7b.toInt() or inverted).inv() or 0x20000 or notPattern) * -252 + 2068640438, 16, type)
                val step1 = mixed xor (mixed shl 13)
                val step2 = step1 xor (step1 ushr 17)
                arrayOf<Any?>(intArrayOf(outRecord), intArrayOf(outRecord xor 2), null, intArrayOf(step2 xor (step2 shl 5)))
            }
            if (outRecord == (result[1] as IntArray)[0]) {
                val longValue: Long
                try {
                    var method = getIndex.AnalysisRequest(589445309)
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val lookupChar = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 59438).toChar()
                        val lookupA = TextUtils.indexOf(empty, empty, 0) + 42
                        val lookupB = 2779 - (android.os.Process.myTid() shr 22)
                        val b: Byte = cipherA!![4]
                        val b1: Byte = b
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeCipherA(b, b1.toInt(), b1.toInt(), nameOut)
                        method = getIndex.AnalysisRequest(lookupChar, lookupA, lookupB, -1648720444, false,
                            nameOut[0] as String, arrayOf<Class<*>>())
                    }
                    longValue = (method as Method).invoke(null) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val constant = 141750118L
                val lowFactor = -344L
                val highFactor = 345L
                val mask = -1L
                val notConstant = constant xor mask
                val notValue = longValue xor mask
                val either = notConstant or notValue
                val wide = outRecord.toLong()
                val mixedLong = highFactor * ((either or wide) xor mask) +
                    ((((notConstant or (wide xor mask)) xor mask) or ((notValue or constant) xor mask)) * highFactor +
                        (((either xor mask) or ((notConstant or wide) xor mask)) * highFactor +
                            (lowFactor * longValue + lowFactor * constant))) + -291719296
                val inverted = outRecord.inv()
                val high = (mixedLong shr 32).toInt() and
                    IntMixer.mix((0xcbef4d90.toInt() or outRecord).inv() or 0x14001044, 490,
                        (0xdfef5dd4.toInt() or inverted) * -490 - 37274590, -1343385816)
                val notMask = (0xd0aa43b1.toInt() or outRecord).inv()
                if ((high or (mixedLong.toInt() and ((notMask or 0x9012404) * 658 + ((0x9012515 or notMask) * -658 - 1437046777)))) == 1) {
                    analysesState = (mediaState + 111) % 128
                    val mixed = IntMixer.mixSeeded((0xe6178908.toInt() or inverted).inv() or 0xa0138000.toInt(), 564,
                        (0xff7ffbbf.toInt() or outRecord).inv() * 1128 +
                            (((0xa0938440.toInt() or inverted).inv() or 0xe6178908.toInt() or (0x5f6c7bbf or outRecord).inv()) * -564 - 1607500970),
                        16, type)
                    val step1 = mixed xor (mixed shl 13)
                    val step2 = step1 xor (step1 ushr 17)
                    result = arrayOf<Any?>(intArrayOf(outRecord), intArrayOf(outRecord xor 0xa), null, intArrayOf(step2 xor (step2 shl 5)))
                } else {
                    val mixed = IntMixer.mix(0xa8f036 or outRecord, 397,
                        ((0xc3091eb9.toInt() or inverted).inv() or 0xa0e006 or (0x3c5e1170 or inverted).inv()) * -397 + 1825822790, type)
                    val step1 = mixed xor (mixed shl 13)
                    val step2 = step1 xor (step1 ushr 17)
                    result = arrayOf<Any?>(intArrayOf(outRecord), intArrayOf(outRecord), null, intArrayOf(step2 xor (step2 shl 5)))
                }
                if (outRecord == (result[1] as IntArray)[0]) {
                    // The first line is kept only when it differs from the expected value
                    var line: String?
                    try {
                        val pathShift = 28 - View.combineMeasuredStates(0, 0)
                        val pathMsg = TextUtils.indexOf(empty, empty, 0) + 198
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val pathLength = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 40
                        val pathOut = arrayOfNulls<Any>(1)
                        invokeHidden(pathShift, "", false, pathMsg, pathLength, pathOut)
                        val file = File((pathOut[0] as String).intern())
                        if (file.canRead()) {
                            val reader: Reader = FileReader(file)
                            val bufferedReader = BufferedReader(reader)
                            val matches: Boolean
                            try {
                                line = bufferedReader.readLine()
                                val expectedShift = 2 - TextUtils.getTrimmedLength(empty)
                                val expectedMsg = 210 - Gravity.getAbsoluteGravity(0, 0)
                                val expectedLength = 3 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                                val expectedOut = arrayOfNulls<Any>(1)
                                invokeHidden(expectedShift, "", true, expectedMsg, expectedLength, expectedOut)
                                matches = line!! == (expectedOut[0] as String).intern()
                            } catch (e: Throwable) {
                                reader.close()
                                bufferedReader.close()
                                throw e
                            }
                            reader.close()
                            bufferedReader.close()
                            if (matches) {
                                line = null
                            }
                        } else {
                            val step = analysesState + 51
                            mediaState = step % 128
                            if (step % 2 != 0) {
                                try {
                                    throw NullPointerException()
                                } catch (ignored: Exception) {
                                }
                            }
                            line = null
                        }
                    } catch (e: Exception) {
                        line = null
                    }
                    var secondMatches: Boolean
                    try {
                        val pathOut = arrayOfNulls<Any>(1)
                        invokeHidden(android.os.Process.getGidForName(empty) + 31, "", false,
                            KeyEvent.normalizeMetaState(0) + 197, TextUtils.indexOf(empty, empty, 0) + 31, pathOut)
                        val file = File((pathOut[0] as String).intern())
                        if (file.canRead()) {
                            val reader: Reader = FileReader(file)
                            val bufferedReader = BufferedReader(reader)
                            try {
                                val content = bufferedReader.readLine()
                                val expectedShift = View.MeasureSpec.makeMeasureSpec(0, 0) + 1
                                val length = PointF.length(0.0f, 0.0f)
                                val expectedMsg = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 148
                                val expectedLength = -ImageFormat.getBitsPerPixel(0)
                                val expectedOut = arrayOfNulls<Any>(1)
                                invokeHidden(expectedShift, "", true, expectedMsg, expectedLength, expectedOut)
                                secondMatches = content!! == (expectedOut[0] as String).intern()
                            } finally {
                                reader.close()
                                bufferedReader.close()
                            }
                        } else {
                            secondMatches = false
                        }
                    } catch (e: Exception) {
                        secondMatches = false
                    }
                    if (secondMatches) {
                        var thirdMatches: Boolean
                        try {
                            val pathShift = 34 - TextUtils.getCapsMode(empty, 0, 0)
                            val pathMsg = 197 - View.resolveSize(0, 0)
                            val pathLength = 36 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            val pathOut = arrayOfNulls<Any>(1)
                            invokeHidden(pathShift, "", false, pathMsg, pathLength, pathOut)
                            val file = File((pathOut[0] as String).intern())
                            if (file.canRead()) {
                                val reader: Reader = FileReader(file)
                                val bufferedReader = BufferedReader(reader)
                                try {
                                    val content = bufferedReader.readLine()
                                    val expectedShift = 1 - View.resolveSize(0, 0)
                                    val length = PointF.length(0.0f, 0.0f)
                                    val expectedMsg = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 148
                                    val expectedLength = 1 - ExpandableListView.getPackedPositionGroup(0L)
                                    val expectedOut = arrayOfNulls<Any>(1)
                                    invokeHidden(expectedShift, "", true, expectedMsg, expectedLength, expectedOut)
                                    thirdMatches = content!! == (expectedOut[0] as String).intern()
                                } finally {
                                    reader.close()
                                    bufferedReader.close()
                                }
                            } else {
                                mediaState = (analysesState + 7) % 128
                                thirdMatches = false
                            }
                        } catch (e: Exception) {
                            thirdMatches = false
                        }
                        if (thirdMatches && line != null) {
                            mediaState = (analysesState + 115) % 128
                            val mixed = IntMixer.mixSeeded((outRecord or 0xfd55f747.toInt()).inv(), 566,
                                ((0xcd55f705.toInt() or outRecord).inv() or 0x30000042) * -566 - 1722448734, 16, type)
                            val step1 = mixed xor (mixed shl 13)
                            val step2 = step1 xor (step1 ushr 17)
                            return arrayOf<Any?>(intArrayOf(outRecord), intArrayOf(outRecord xor 0x14), line,
                                intArrayOf(step2 xor (step2 shl 5)))
                        }
                    }
                    val mixed = IntMixer.mix((inverted or 0x61473856).inv() or 0xe7f2459f.toInt(), 783,
                        (0xe7f77ddf.toInt() or inverted).inv() * -783 + 189923685, type)
                    val step1 = mixed xor (mixed shl 13)
                    val step2 = step1 xor (step1 ushr 17)
                    result = arrayOf<Any?>(intArrayOf(outRecord), intArrayOf(outRecord), null, intArrayOf(step2 xor (step2 shl 5)))
                }
            }
            return result
        }

        @JvmStatic
        fun initCipherA() {
            cipherA = byteArrayOf()
            cipherAKey = 251
        }

        @JvmStatic
        fun initCipherB() {
            cipherB = byteArrayOf()
            cipherBKey = 27
        }
    }
}
