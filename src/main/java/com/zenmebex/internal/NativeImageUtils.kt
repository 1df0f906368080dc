/*
 * Checks caller-supplied arrays and buffers from camera images, then passes the real work (pair
 * swapping, plane copying, cropped plane extraction and NV12 sampling) to NativeLibWrapper
 * routines that return a Boolean. Each public function first checks its destination array against
 * a size formula, then checks that the relevant ByteBuffer is direct, and only then calls native
 * code; a false result or a failed check throws. Exception messages are built at run time by
 * throwWithMessage or decodeChars, which map character tables through methods resolved by
 * MethodIndex and hand the text back in the first slot of a one-element array. File-level counters
 * and cursors are mutable state rewritten on every call, and their parity chooses between
 * branches.
 */
@file:JvmName("NativeImageUtils")

package com.zenmebex.internal

import android.graphics.Color
import android.graphics.Rect
import android.media.Image
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Byte source read by decodeString, one byte per output character after the first.
 */
private var decodeKey: ByteArray? = byteArrayOf()
/**
 * Only the low three bits are used, as the seed byte for decodeString inside throwWithMessage; the
 * start and count passed with it are one less than that seed.
 */
private var decodeSeed = 81
/**
 * These four values are rewritten as (another value + constant) % 128, so each stays in 0..127 for
 * non-negative inputs, and the parity of each sum selects a branch.
 */
private var counterA = 0
private var counterB = 1
private var cursorA = 0
private var cursorB = 1
/**
 * Character tables: tableA feeds throwWithMessage and tableB feeds decodeChars; each call maps a
 * fresh copy through a resolved method, and the field itself is never replaced.
 */
private var tableA: CharArray? = CharArray(0)
private var tableB: CharArray? = CharArray(0)
/**
 * Passed to a resolved one-argument method in decodeChars, whose Int result is subtracted from
 * every output character.
 */
private var tableSeed = 285397439
/**
 * These two flags choose the decodeChars source: flagF true decodes the data bytes, otherwise
 * flagE true decodes the text chars and false decodes the codes array.
 */
private var flagE = true
private var flagF = true

/**
 * Builds count * 2 + 1 bytes, where the first is seed + 108 and each later one is the previous
 * minus the key byte at a running index starting at 4 - start * 3. With count 0 the loop returns
 * on its first pass, so the result is a single character and the key is never read.
 */
private fun decodeString(seed: Byte, start: Int, count: Short): String {
    var i1 = 4 - start * 3
    var i2 = seed + 108
    val i3 = count * 2
    val bs = decodeKey
    val bs1 = ByteArray(i3 + 1)
    var i4 = -1
    // With no key the first value and the index are re-derived from each other, and the !! below
    // means only a count of 0 can still produce a result.
    if ((bs == null)) {
        i2 = i1 + -i2
        i1 += 1
        i4 = -1
    }
    while (true) run {
        i4 += 1
        bs1[i4] = i2.toByte()
        if (i4 == i3) {
            // ISO-8859-1 maps each byte to exactly one char, so the string length is always i3 +
            // 1.
            return String(bs1, Charsets.ISO_8859_1)
        }
        i2 += -bs!![i1].toInt()
        i1 += 1
    }
}

/**
 * Writes pairs from this buffer into dst through native code, starting at the buffer's position,
 * then moves the position past the cols * 2 bytes it consumed.
 */
fun ByteBuffer.swapPairsInto(dst: ByteArray, rowStride: Int, cols: Int) {
    // Example: with cursorA at 0 the branch is 55, which is odd, so the second size rule applies
    // and cursorB becomes 55.
    val branch = cursorA + 55
    cursorB = branch % 128
    val s: String = StringDecryptor.getDecryptedString("")
    // The required destination size depends on the branch taken
    val tooShort = if (branch % 2 == 0) {
        // 4 % cols gives a shift of 0 for cols 1, 2 or 4 and 1 for cols 3; for example, rowStride
        // 100 with cols 3 needs 200 bytes. A cols of 0 throws ArithmeticException here.
        dst.size < (rowStride shl (4 % cols))
    } else {
        // Example: cols 640 and rowStride 16 require dst to hold at least 1296 bytes.
        dst.size < ((cols * 2) + rowStride)
    }
    if (tooShort) {
        val os = arrayOfNulls<Any>(1)
        throwWithMessage(false, "", intArrayOf(), os)
        throw IllegalArgumentException((os[0] as String).intern())
    } else if (!isDirect) {
        val os = arrayOfNulls<Any>(1)
        // The offset given to decodeChars is 127 minus the trimmed length of the string returned
        // by StringDecryptor.
        decodeChars(null, null, (127 - TextUtils.getTrimmedLength(s)), "", os)
        throw IllegalArgumentException((os[0] as String).intern())
    } else {
        // Bytes available are counted up to capacity() rather than limit(). For example, position
        // 10 with cols 4 needs 18, so a capacity of 16 is rejected. The cast to Buffer makes
        // position(Int) resolve to the Buffer method, which exists on every Java runtime.
        val pos = position()
        val limit = capacity()
        val needed = (cols * 2) + pos
        if ((limit < needed)) {
            val os = arrayOfNulls<Any>(1)
            throwWithMessage(true, "", intArrayOf(), os)
            throw IllegalArgumentException((os[0] as String).intern())
        } else if (NativeLibWrapper.putPairsSwapped(
                this,
                pos,
                dst,
                rowStride,
                cols
            )
        ) {
            (this as Buffer).position(needed)
            // This is reached only after the position has been advanced, so a later call continues
            // after the consumed bytes.
            cursorA = ((cursorB + 103) % 128)
        } else {
            // A false native result means the copy did not complete, so it is reported as
            // RuntimeException rather than an argument error.
            val os = arrayOfNulls<Any>(1)
            throwWithMessage(false, "", intArrayOf(), os)
            throw RuntimeException((os[0] as String).intern())
        }
    }
}

/**
 * Produces a message in out[0] from a slice of tableA. spec holds start, length, delta and
 * rotation in that order, so it needs at least four entries. The slice is mapped, optionally
 * chained with data, rotated, optionally reversed, and shifted down by delta.
 */
private fun throwWithMessage(reverse: Boolean, data: String?, spec: IntArray, out: Array<Any?>) {
    counterB = ((counterA + 51) % 128)
    // The charset name comes from StringDecryptor; a null data skips the chaining step entirely.
    val bs: ByteArray? = data?.toByteArray(charset(StringDecryptor.getDecryptedString("")))
    // The index lives in an object so that a resolved method can advance it by reference.
    val cursor = IndexCursor()
    val start = spec[0]
    val length = spec[1]
    val delta = spec[2]
    val rotation = spec[3]
    var table: CharArray? = tableA
    val s1: String = StringDecryptor.getDecryptedString("")
    // Map every table char through the resolved method
    if (table != null) {
        val size = table.size
        val mapped = CharArray(size)
        for (k in 0 until size) {
            counterB = ((counterA + 53) % 128)
            val c = table[k]
            val mappedChar = try {
                // Methods are looked up by numeric id in a cache first and found by
                // MethodIndex.find on a miss; they are invoked statically with a null receiver and
                // must return Char.
                var method = MethodIndex.getCached(1445849887)
                if (method == null) {
                    method = MethodIndex.find(
                        KeyEvent.keyCodeFromString(s1).toChar(),
                        41 - Color.green(0),
                        398 - MotionEvent.axisFromString(s1),
                        -390769050,
                        false,
                        StringDecryptor.getDecryptedString(""),
                        arrayOf<Class<*>>(java.lang.Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, c.code) as Char
            } catch (e: Throwable) {
                // Reflection wraps failures in InvocationTargetException, so the cause is rethrown
                // to surface the underlying exception.
                throw e.cause ?: e
            }
            mapped[k] = mappedChar
        }
        table = mapped
    }
    var chars = CharArray(length)
    var previous = '\u0000'
    // start + length must not exceed the table size, or arraycopy throws
    // IndexOutOfBoundsException.
    System.arraycopy(table, start, chars, 0, length)
    // Combine each char with the previously decoded one
    if (bs != null) {
        val branch = counterA + 41
        counterB = branch % 128
        val decoded: CharArray
        // Both branches allocate the same array and reset the index; only the odd branch also
        // clears previous.
        if (branch % 2 == 0) {
            decoded = CharArray(length)
            cursor.index = 0
        } else {
            decoded = CharArray(length)
            cursor.index = 0
            previous = '\u0000'
        }
        while (true) {
            val index = cursor.index
            if (index >= length) {
                chars = decoded
                break
            }
            if (bs[index].toInt() == 1) {
                val branch1 = counterA + 101
                counterB = branch1 % 128
                if (branch1 % 2 == 0) {
                    val current = chars[index]
                    val shifted = try {
                        var method = MethodIndex.getCached(2035842753)
                        if (method == null) {
                            method = MethodIndex.find(
                                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
                                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 37,
                                TextUtils.indexOf(s1, '0', 0, 0) + 1181,
                                -943668296,
                                false,
                                decodeString(2, 0, 0),
                                arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = shifted
                    throw NullPointerException()
                }
                val current = chars[index]
                val shifted = try {
                    var method = MethodIndex.getCached(2035842753)
                    if (method == null) {
                        val complexValue = TypedValue.complexToFloat(0)
                        method = MethodIndex.find(
                            (-1 - TextUtils.indexOf(s1, '0', 0, 0)).toChar(),
                            (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 38,
                            1179 - MotionEvent.axisFromString(s1),
                            -943668296,
                            false,
                            decodeString(2, 0, 0),
                            arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Integer.TYPE)
                        )
                    }
                    (method as Method).invoke(null, current.code, previous.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = shifted
            } else {
                val current = chars[index]
                val shifted = try {
                    var method = MethodIndex.getCached(-2024277565)
                    if (method == null) {
                        val seedByte = (decodeSeed and 7).toByte()
                        val startByte = (seedByte - 1).toByte()
                        method = MethodIndex.find(
                            (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 41,
                            3775 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            969884858,
                            false,
                            decodeString(seedByte, startByte.toInt(), startByte.toShort()),
                            arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Integer.TYPE)
                        )
                    }
                    (method as Method).invoke(null, current.code, previous.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = shifted
            }
            // Each decoded char feeds the next one, so changing an earlier char alters every char
            // after it.
            previous = decoded[cursor.index]
            // Advances the cursor
            try {
                // The loop relies on this resolved method to move cursor.index forward; it does
                // not advance the index any other way.
                var method = MethodIndex.getCached(-1002648423)
                if (method == null) {
                    method = MethodIndex.find(
                        (47485 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        MotionEvent.axisFromString(s1) + 37,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 984,
                        2057597408,
                        false,
                        decodeString(0, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
    // Rotate left by the given amount
    if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        // Example: length 5 and rotation 2 turn "abcde" into "cdeab". rotation must not exceed
        // length.
        val i4 = length - rotation
        System.arraycopy(copy, 0, chars, i4, rotation)
        System.arraycopy(copy, rotation, chars, 0, i4)
    }
    // Reverse the chars
    if (reverse) {
        // The starting index depends on the parity of the branch; from there the loop writes
        // chars[length - 1 - i] into rev[i].
        val branch = counterA + 51
        counterB = branch % 128
        val rev: CharArray
        if (branch % 2 == 0) {
            rev = CharArray(length)
            cursor.index = 1
        } else {
            rev = CharArray(length)
            cursor.index = 0
        }
        while ((cursor.index < length)) {
            rev[cursor.index] = chars[(length - cursor.index) - 1]
            cursor.index += 1
        }
        chars = rev
    }
    // Subtract the delta from every char
    if (delta > 0) {
        counterA = (counterB + 17) % 128
        cursor.index = 0
        while ((cursor.index < length)) {
            // spec[2] is the same value as delta. Char minus Int wraps within 16 bits, so for
            // example 'e' minus 3 gives 'b'.
            chars[cursor.index] = chars[cursor.index] - spec[2]
            cursor.index += 1
            counterA = ((counterB + 73) % 128)
        }
    }
    out[0] = String(chars)
}

/**
 * Copies an image plane into dst through native code, using the caller's strides alongside the
 * plane's own row and pixel strides.
 */
fun copyPlaneInto(dst: ByteArray, rowC: Int, pixC: Int, cols: Int, plane: Image.Plane, width: Int, height: Int) {
    cursorB = ((cursorA + 11) % 128)
    val s: String = StringDecryptor.getDecryptedString("")
    // The last index written is (width - 1) * cols + (height - 1) * pixC + rowC, and dst must hold
    // it. Example: width 4, height 2, cols 1, pixC 4 and rowC 0 require 8 elements.
    if (dst.size < (width - 1) * cols + ((height - 1) * pixC + rowC) + 1) {
        val os = arrayOfNulls<Any>(1)
        throwWithMessage(false, "", intArrayOf(), os)
        throw IllegalArgumentException((os[0] as String).intern())
    } else if (!plane.buffer.isDirect) {
        val os = arrayOfNulls<Any>(1)
        decodeChars(
            null,
            null,
            (android.os.Process.getGidForName(s) + 128),
            "",
            os
        )
        throw IllegalArgumentException((os[0] as String).intern())
    } else if (NativeLibWrapper.copyPlane(
            dst,
            rowC,
            pixC,
            cols,
            plane.buffer,
            plane.rowStride,
            plane.pixelStride,
            width,
            height
        )
    ) {
        val branch = cursorB + 85
        cursorA = branch % 128
        if (branch % 2 != 0) {
            throw NullPointerException()
        }
    } else {
        // A false native result is reported as RuntimeException, while the earlier checks use
        // IllegalArgumentException.
        val os = arrayOfNulls<Any>(1)
        throwWithMessage(false, "", intArrayOf(), os)
        throw RuntimeException((os[0] as String).intern())
    }
}

/**
 * Extracts the crop rectangle of this plane into dst through native code; plane is a right-shift
 * applied to both crop dimensions.
 */
fun Image.Plane.extractPlaneCropped(dst: ByteArray, rowC: Int, pixC: Int, plane: Int, crop: Rect) {
    val branch = cursorB + 103
    cursorA = branch % 128
    val direct: Boolean
    if (branch % 2 != 0) {
        direct = buffer.isDirect
        // Always throws ArithmeticException on this branch
        87 / 0
    } else {
        direct = buffer.isDirect
    }
    // This function checks directness before size, the reverse of the order used in the other
    // functions.
    if (!direct) {
        val os = arrayOfNulls<Any>(1)
        throwWithMessage(false, "", intArrayOf(), os)
        throw IllegalArgumentException((os[0] as String).intern())
    } else if (dst.size < ((crop.width() shr plane) * (crop.height() shr plane) - 1) * pixC + rowC + 1) {
        val os = arrayOfNulls<Any>(1)
        decodeChars(
            null,
            null,
            (128 - SystemClock.elapsedRealtime().compareTo(0L)),
            "",
            os
        )
        throw IllegalArgumentException((os[0] as String).intern())
    } else if (NativeLibWrapper.extractPlaneCropped(
            buffer,
            rowStride,
            pixelStride,
            crop.left,
            crop.top,
            crop.right,
            crop.bottom,
            dst,
            rowC,
            pixC,
            plane
        )
    ) {
        val branch1 = cursorB + 49
        cursorA = branch1 % 128
        if (branch1 % 2 != 0) {
            throw NullPointerException()
        }
    } else {
        val os = arrayOfNulls<Any>(1)
        throwWithMessage(false, "", intArrayOf(), os)
        throw RuntimeException((os[0] as String).intern())
    }
}

/**
 * Builds out[0] by looking characters up in a mapped copy of tableB and subtracting seedValue. The
 * source is the data bytes, the text chars or the codes array, chosen by flagF and flagE; the char
 * and code sources are read from last to first.
 */
private fun decodeChars(codes: IntArray?, text: String?, offset: Int, data: String?, out: Array<Any?>) {
    val branch = counterB + 49
    counterA = branch % 128
    if (branch % 2 != 0) {
        throw NullPointerException()
    }
    // The charset name comes from StringDecryptor; the byte path below uses !!, so it needs
    // non-null data.
    val bs: ByteArray? = data?.toByteArray(charset(StringDecryptor.getDecryptedString("")))
    val chars: CharArray?
    if (text != null) {
        counterA = ((counterB + 15) % 128)
        chars = text.toCharArray()
    } else {
        chars = null
    }
    // LengthCursor holds both the loop index and the element count used by the loops below.
    val cursor = LengthCursor()
    var table: CharArray? = tableB
    // Map every table char through the resolved method
    if (table != null) {
        val size = table.size
        val mapped = CharArray(size)
        for (k in 0 until size) {
            val c = table[k]
            val mappedChar = try {
                var method = MethodIndex.getCached(-1971899797)
                if (method == null) {
                    method = MethodIndex.find(
                        (16941 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                        90 - AndroidCharacter.getMirror('0').code,
                        902 - android.os.Process.getElapsedCpuTime().compareTo(0L),
                        888114962,
                        false,
                        decodeString(7, 0, 0),
                        arrayOf<Class<*>>(java.lang.Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, c.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            mapped[k] = mappedChar
        }
        table = mapped
    }
    // tableSeed is transformed once per call by a resolved method, and the result is subtracted
    // from every output character.
    val seed = tableSeed
    val cachedSeedMethod = try {
        MethodIndex.getCached(-114420809)
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    val s2: String = StringDecryptor.getDecryptedString("")
    val seedValue = try {
        var method = cachedSeedMethod
        if (method == null) {
            method = MethodIndex.find(
                (Color.green(0) + 29015).toChar(),
                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 87,
                TextUtils.getOffsetAfter(s2, 0) + 2060,
                1203154638,
                false,
                decodeString(11, 0, 0),
                arrayOf<Class<*>>(java.lang.Integer.TYPE)
            )
        }
        (method as Method).invoke(null, seed) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    if (!flagF) {
        if (flagE) {
            val branch1 = counterA + 35
            counterB = branch1 % 128
            val output: CharArray
            // The index starts at 1 on an even branch and at 0 on an odd one; in both branches the
            // length is the text length.
            if (branch1 % 2 == 0) {
                cursor.length = chars!!.size
                output = CharArray(cursor.length)
                cursor.index = 1
            } else {
                cursor.length = chars!!.size
                output = CharArray(cursor.length)
                cursor.index = 0
            }
            while (true) {
                val index = cursor.index
                val count = cursor.length
                if (index >= count) {
                    out[0] = String(output)
                    return
                }
                // Index 0 reads the last char. Example: offset 127 and a char code of 130 select
                // table[3], which is then reduced by seedValue.
                output[index] = table!![chars[count - 1 - index].code - offset] - seedValue
                // Advances the cursor
                try {
                    // The loop ends only when this resolved method moves cursor.index up to
                    // cursor.length.
                    var method = MethodIndex.getCached(378187345)
                    if (method == null) {
                        method = MethodIndex.find(
                            (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar(),
                            SystemClock.uptimeMillis().compareTo(0L) + 40,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2821,
                            -1475210456,
                            false,
                            decodeString(9, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // The codes path advances with a plain counter; writing k into cursor.index and reading it
        // back leaves k unchanged.
        var k = 0
        cursor.length = codes!!.size
        val output2 = CharArray(cursor.length)
        while (true) {
            cursor.index = k
            k = cursor.index
            val count = cursor.length
            if (k >= count) {
                break
            }
            // Example: codes of size 4 at k 0 read codes[3], then look up table[codes[3] -
            // offset].
            output2[k] = table!![codes[count - 1 - k] - offset] - seedValue
            k++
        }
        out[0] = String(output2)
        return
    }
    // Bytes are signed (-128..127), so offset is added rather than subtracted; for example, byte
    // -100 with offset 128 selects table[28].
    cursor.length = bs!!.size
    val output3 = CharArray(cursor.length)
    cursor.index = 0
    counterB = ((counterA + 99) % 128)
    while (true) {
        val index = cursor.index
        var count = cursor.length
        if (index >= count) {
            out[0] = String(output3)
            return
        }
        // The parity is taken again on every iteration; an odd sum reads bs[count - index] and an
        // even one reads one position earlier.
        val branch2 = counterB + 107
        counterA = branch2 % 128
        if (branch2 % 2 != 0) {
            output3[index] = table!![bs[count - index] + offset] - seedValue
            // Advances the cursor
            try {
                var method = MethodIndex.getCached(378187345)
                if (method == null) {
                    method = MethodIndex.find(
                        KeyEvent.normalizeMetaState(0).toChar(),
                        41 - (KeyEvent.getMaxKeyCode() shr 16),
                        AndroidCharacter.getMirror('0').code + 2773,
                        -1475210456,
                        false,
                        decodeString(9, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        } else {
            // Only this local copy is decremented, so cursor.length and the loop bound stay
            // unchanged.
            count--
            output3[index] = table!![bs[count - index] + offset] - seedValue
            // Advances the cursor
            try {
                var method = MethodIndex.getCached(378187345)
                if (method == null) {
                    method = MethodIndex.find(
                        (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                        41 - TextUtils.getOffsetAfter(s2, 0),
                        ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 2820,
                        -1475210456,
                        false,
                        decodeString(9, 0, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}

/**
 * Samples an NV12 frame down by a power of two through native code; the native call takes dst
 * before src.
 */
fun sampleNv12(src: ByteArray, dst: ByteArray, srcW: Int, srcH: Int, scaleFactor: Int) {
    cursorB = ((cursorA + 73) % 128)
    // NV12 stores a full-size Y plane followed by interleaved UV at a quarter of the size, so
    // 640x480 needs 640 * 480 * 3 / 2 = 460800 bytes.
    if ((src.size < (srcW * srcH * 3 / 2))) {
        val os = arrayOfNulls<Any>(1)
        throwWithMessage(
            false,
            "",
            intArrayOf(),
            os
        )
        throw IllegalArgumentException((os[0] as String).intern())
    }
    // Example: 640x480 with scaleFactor 1 gives 320 * 240 * 3 / 2 = 115200 bytes, and integer
    // division truncates odd products.
    if ((dst.size < ((srcW shr scaleFactor) * (srcH shr scaleFactor) * 3 / 2))) {
        val os = arrayOfNulls<Any>(1)
        decodeChars(
            null,
            null,
            (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 128),
            "",
            os
        )
        throw IllegalArgumentException((os[0] as String).intern())
    }
    if (NativeLibWrapper.sampleNV12(dst, src, srcW, srcH, scaleFactor)) {
        val branch = cursorA + 9
        cursorB = branch % 128
        if ((branch % 2 == 0)) {
            throw NullPointerException()
        }
        return
    }
    // Reached only when the native sampler returns false, which is reported as RuntimeException.
    val os = arrayOfNulls<Any>(1)
    throwWithMessage(
        false,
        "",
        intArrayOf(),
        os
    )
    throw RuntimeException((os[0] as String).intern())
}
