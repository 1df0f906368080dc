/*
 * Turns an incoming media file into a widened output file. process sends a file whose extension
 * differs from a decoded string to transcode, which exports the clip between two blank still
 * images through a listener-driven exporter, and sends the other case to padArchive, which redraws
 * each ZIP entry with black side bars. Outputs are checked by verifyOutput, checkFrame and isDark,
 * which sample edge pixels and call guard when a check fails; guard throws CheckFailedException
 * only for codes summing to one and otherwise starts a background task. A failure in either branch
 * yields a file decrypted from a bundled asset by extractFallback and wrapStream. Strings and
 * reflected methods come from decoders that read static tables and keys set in the companion init
 * blocks, and most methods also advance the shared flowCounter and flowToggle values modulo 128.
 */
package com.zenmebex.internal

import A1.B_2
import A1.C_2
import A1.Q_2
import A1.U_2
import A1.x0_2
import A1.y0_2
import E0.E_2
import E0.F_2
import H0.L_2
import L0.Y_2
import L0.i0_2
import R6.z_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.PointF
import android.media.AudioTrack
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.sign
import kotlinx.coroutines.withContext
import u3.T_2

/**
 * Holds only the ConnectionInfo whose dispatcher runs the export in transcode; all other state
 * lives in the companion objects and is shared by every instance.
 */
class PodiumRules private constructor(private val dispatchers: ConnectionInfo) {

    /**
     * The public no-argument constructor supplies a fresh ConnectionInfo, so callers cannot choose
     * the dispatcher.
     */
    constructor() : this(ConnectionInfo())

    /**
     * Returns the converted file for the given input and target size and deletes the input
     * afterwards. Failures inside the chosen branch do not escape, because runCatching turns them
     * into the fallback file. Exceptions thrown by extractFallback itself are outside runCatching
     * and do reach the caller.
     */
    suspend fun process(context: Context, file: File, size: Size): File {
        // Anything thrown by transcode or padArchive, including a CheckFailedException raised
        // through guard, is captured here instead of propagating.
        val result = runCatching {
            // z_2.z receives the file name and a decrypted argument; its result is compared below
            // to choose the branch.
            val extension = z_2.z(file.name, StringDecryptor.decrypt(""))
            val out = arrayOfNulls<Any>(1)
            // decodeString writes its result into out[0]; a one-element array is how every decoder
            // in this file hands back its string.
            decodeString(false, "", intArrayOf(), out)
            // In Kotlin != is structural inequality, so interning does not change the outcome. A
            // mismatch routes to transcode; an equal extension routes to padArchive.
            if (extension != (out[0] as String).intern()) {
                transcode(context, file, size)
            } else {
                // padArchive runs on the caller's coroutine context, whereas transcode switches to
                // the injected dispatcher.
                val padded = padArchive(file)
                flowToggle = (flowCounter + 119) % 128
                padded
            }
        }
        // The fallback is built on every call, before the result is inspected, so an asset copy is
        // produced even when the conversion succeeds.
        val fallback = extractFallback(context)
        // getOrDefault returns the converted file on success and the fallback when runCatching
        // recorded a failure.
        val output = result.getOrDefault(fallback)
        // Both transcode and padArchive write to new UUID-based names in the input's parent
        // directory, so deleting the input here does not remove the chosen output.
        file.delete()
        // flowCounter and flowToggle are companion-wide values; every update here and below adds a
        // positive amount and takes the result modulo 128, keeping them in 0..127.
        val step = flowCounter + 3
        flowToggle = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return output
    }

    /**
     * Suspends until the export listener fires: onCompleted resumes with the output, or with the
     * fallback when the output is missing or empty, and onError resumes with the export exception,
     * which process turns into the fallback. The work runs on the dispatcher supplied by
     * ConnectionInfo.
     */
    private suspend fun transcode(context: Context, file: File, size: Size): File {
        val result = withContext(dispatchers.dispatcher()) {
            // suspendCoroutine bridges the callback; the continuation may be resumed only once,
            // and each of the two listener methods resumes it on its own path.
            suspendCoroutine<File> { continuation ->
                val parent = file.parent
                val id = UUID.randomUUID().toString()
                val suffix = arrayOfNulls<Any>(1)
                // getPackedPositionGroup(0L) yields 0, so the length passed is 4 and decodeBlocks
                // keeps the first four decoded characters as the file suffix.
                decodeBlocks("", ExpandableListView.getPackedPositionGroup(0L) + 4, suffix)
                // The output sits next to the input under a random UUID plus the decoded suffix,
                // so concurrent calls do not collide on names.
                val output = File(parent, id + (suffix[0] as String).intern())
                // deleteOnExit only registers removal at normal JVM exit; until then the file
                // stays in place for the caller.
                output.deleteOnExit()

                // The frame width is the longer side plus 16 while the height stays size.height.
                // For 1280x720 the width becomes 1296; for a portrait 720x1280 it is also 1280 +
                // 16 = 1296 with height 1280, so portrait input yields a nearly square frame.
                var width: Int
                if (size.width > size.height) {
                    blockToggle = (blockCounter + 73) % 128
                    width = size.width
                } else {
                    width = size.height
                    blockToggle = (blockCounter + 73) % 128
                }
                width += 16

                // a blank still image that is appended before and after the clip
                val uri = createBlankImage(context, width, size.height)
                val imageBuilder = E0.D_2()
                imageBuilder.b = uri
                imageBuilder.h = 1200L
                val image = imageBuilder.a()
                val emptyEffects = A1.D_2.c
                // imageItem is built once from the blank PNG and reused at both ends of the
                // sequence; emptyEffects is shared with the composition, while the clip gets its
                // own effects object.
                val imageItem = B_2(image, false, false, false, 1200000L, 30, emptyEffects)

                // The clip's builder points at the original file; the clipping object from E_2 is
                // set with 0 and L_2.w(800L) and attached through F_2 before the item is built.
                val videoBuilder = E0.D_2()
                videoBuilder.b = Uri.fromFile(file)
                val clipping = E_2()
                clipping.c(0L)
                clipping.b(L_2.w(800L))
                videoBuilder.d = F_2(clipping).a()
                val video = videoBuilder.a()
                // The clip's effect list is created from the widened width and original height,
                // the same pair used for the blank image.
                val videoEffects = A1.D_2(ArrayList(), listOf(Y_2.e(width, size.height)))
                // items lists the clip and then imageItem; since C_2 also receives imageItem as
                // its first argument, the still image appears before and after the clip in the
                // arguments.
                val items = arrayOf(B_2(video, false, false, false, -9223372036854775807L, 30, videoEffects), imageItem)
                val sequence = C_2(imageItem, *items)

                // u3.P_2 collects the single sequence; g receives an empty array, so only one
                // sequence reaches h.
                val sequencesBuilder = u3.P_2<C_2>()
                sequencesBuilder.c(sequence)
                sequencesBuilder.g(*emptyArray<C_2>())
                val sequences = sequencesBuilder.h()
                H0.a_2.a(StringDecryptor.decrypt(""), !sequences.isEmpty())
                // The composition takes the sequence list converted by T_2.o together with the
                // shared emptyEffects.
                val composition = A1.k_2(T_2.o(sequences), i0_2.a, emptyEffects, false, false, false, 0, false)

                val transformerBuilder = x0_2(context)
                // The listener is registered on the builder before a() builds the exporter, so it
                // is in place before the export starts on the last line of the block.
                transformerBuilder.d.a(object : y0_2 {
                    override fun onCompleted(composition: A1.k_2, exportResult: U_2) {
                        super.onCompleted(composition, exportResult)
                        // verifyOutput runs before the continuation is resumed; if it throws, the
                        // exception leaves onCompleted and this path does not resume the
                        // continuation.
                        verifyOutput(file, output)
                        // An output that is missing or has zero length is replaced by the asset
                        // fallback, so process receives a file even when the exporter reports
                        // success without data.
                        continuation.resume(
                            if (output.exists() && output.length() != 0L) output else extractFallback(context)
                        )
                    }

                    override fun onError(composition: A1.k_2, exportResult: U_2, exception: Q_2) {
                        super.onError(composition, exportResult, exception)
                        // resumeWith with a failure makes suspendCoroutine rethrow the exception
                        // inside transcode, and runCatching in process turns it into the fallback.
                        continuation.resumeWith(Result.failure(exception))
                    }
                })
                // b starts exporting the composition to the output path; completion arrives
                // asynchronously through the listener above.
                transformerBuilder.a().b(composition, output.absolutePath)
            }
        }
        flowToggle = (flowCounter + 75) % 128
        return result
    }

    /**
     * Writes a new temp file and fills it with the decrypted contents of a bundled asset. The
     * asset name, the manager class name and the method name are all decoded from assetTable, and
     * the asset is opened by reflection. The plain bytes come from wrapStream, which layers
     * DecryptingStream over the asset stream.
     */
    private fun extractFallback(context: Context): File {
        val id = UUID.randomUUID().toString()
        val suffix = arrayOfNulls<Any>(1)
        decodeString(false, "", intArrayOf(), suffix)
        // TempFiles.create receives the context and the file name in one array, together with two
        // codes that sum to zero and the current time.
        val file = TempFiles.create(
            arrayOf(context, id + (suffix[0] as String).intern()),
            -1038013454,
            1038013454,
            System.currentTimeMillis().toInt()
        ) as File
        // use closes the output stream even when decoding or copying throws; whatever was written
        // before the failure remains in the file.
        FileOutputStream(file).use { output ->
            val assets = context.assets
            val seed = assetSeed
            // assetTable is set by initAssetTable during companion initialization, so the !! holds
            // once the class is loaded.
            val table = assetTable!!
            val first = table[27]
            val nameOut = arrayOfNulls<Any>(1)
            // The seed is ORed with 0x20 and truncated to a byte; entry 27 supplies the start
            // value and, ORed with 0xb, the length byte.
            decodeAssetName((seed or 0x20).toByte().toInt(), first.toInt(), (first.toInt() or 0xb).toByte(), nameOut)
            val assetName = nameOut[0] as String
            // the asset is opened through reflection on AssetManager
            val stream = try {
                // The class name uses the negated entry 20 as start, entry 3 minus 1 as length and
                // the seed ORed with 0x12 as offset.
                val classSeed = (-table[20]).toByte()
                val classLength = (table[3] - 1).toByte()
                val classOut = arrayOfNulls<Any>(1)
                decodeAssetName((seed or 0x12).toByte().toInt(), classSeed.toInt(), classLength, classOut)
                val managerClass = Class.forName(classOut[0] as String)
                val methodSeed = table[27]
                val methodStart = table[47]
                val methodOut = arrayOfNulls<Any>(1)
                // Entry 27 is reused as both offset and length for the method name, with entry 47
                // as start.
                decodeAssetName(methodSeed.toInt(), methodStart.toInt(), methodSeed, methodOut)
                // getMethod with one String parameter selects the single-argument overload; invoke
                // returns Object, which is cast to InputStream.
                managerClass.getMethod(methodOut[0] as String, String::class.java).invoke(assets, assetName) as InputStream
            } catch (e: Throwable) {
                // Reflection wraps failures in InvocationTargetException; rethrowing the cause
                // surfaces the original exception, and e itself is rethrown when it has no cause.
                // Every reflective call below repeats this unwrapping.
                throw e.cause ?: e
            }
            // The arguments reduce to mode 2, since Color.alpha(0) is 0, block size 8, since the
            // group of packed position 0 is 0, and keySeed 781693000 whenever the pressed-state
            // duration is below 65536, because shifting such a value right by 16 gives 0.
            val decrypted = wrapStream(
                stream,
                Color.alpha(0) + 2,
                (ViewConfiguration.getPressedStateDuration() shr 16) + 781693000,
                ExpandableListView.getPackedPositionGroup(0L) + 8,
                byteArrayOf()
            )
            // copyTo moves the data in 8192-byte chunks, so the asset is never held fully in
            // memory.
            decrypted.copyTo(output, 8192)
        }
        flowToggle = (flowCounter + 119) % 128
        val step = flowToggle + 113
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return file
    }

    /**
     * Builds the key for DecryptingStream from the 64-bit streamKey XORed with keySeed and derives
     * the short-block flag from blockSize. The branch depends on the parity of flowToggle + 67,
     * and the two branches use different key array sizes and thresholds.
     */
    private fun wrapStream(stream: InputStream, mode: Int, keySeed: Int, blockSize: Int, iv: ByteArray): InputStream {
        var toggle = flowToggle
        val step = toggle + 67
        flowCounter = step % 128
        var isShortBlock = true
        val key: IntArray
        if (step % 2 != 0) {
            key = IntArray(5)
            val streamKey = PodiumRules.streamKey
            key[1] = (streamKey shl 70).toInt() xor keySeed
            key[1] = streamKey.toInt() xor keySeed
            if (blockSize > 74) {
                isShortBlock = false
            } else {
                toggle += 75
                flowCounter = toggle % 128
            }
        } else {
            // Here key[0] takes the high 32 bits of streamKey and key[1] the low 32 bits, each
            // XORed with keySeed, giving a two-word key.
            key = IntArray(2)
            val streamKey = PodiumRules.streamKey
            key[0] = (streamKey ushr 32).toInt() xor keySeed
            key[1] = streamKey.toInt() xor keySeed
            // With blockSize 8 as passed from extractFallback this branch clears isShortBlock,
            // whereas the other branch keeps it true for any blockSize up to 74.
            if (blockSize > 6) {
                isShortBlock = false
            } else {
                toggle += 75
                flowCounter = toggle % 128
            }
        }
        // The decrypting stream is wrapped in StreamAdapter with 0 as its second argument; callers
        // read plain bytes from the returned stream.
        return StreamAdapter(DecryptingStream(stream, key, iv, blockSize, isShortBlock, mode), 0)
    }

    /**
     * Thrown by guard when its two codes sum to one. Both overrides read and update traceCounter
     * and traceToggle before returning.
     */
    class CheckFailedException : RuntimeException() {

        /**
         * Replaces the captured stack with one element whose class, method and file fields all
         * hold the same decrypted name and whose line is 0, so the trace shows no real call sites.
         */
        override fun fillInStackTrace(): Throwable {
            val name = StringDecryptor.decrypt("")
            stackTrace = arrayOf(StackTraceElement(name, name, name, 0))
            val step = traceToggle + 47
            traceCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return this
        }

        /**
         * Returns a decrypted string in place of the usual class name and message.
         */
        override fun toString(): String {
            val step = traceCounter + 61
            traceToggle = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return StringDecryptor.decrypt("")
        }

        companion object {
            @JvmField
            val CODE: Int = 0

            /**
             * traceTable and traceSeed serve decodeTraceName, methodTable and methodSeed serve
             * decodeMethodName, and keyMask, keyOffset and keyChar are folded into every output
             * char by decodeKeyed.
             */
            private var traceTable: ByteArray? = null
            private var traceSeed = 0
            private var methodTable: ByteArray? = null
            private var methodSeed = 0
            private var keyCounter = 0
            private var keyToggle = 0
            private var traceCounter = 0
            private var traceToggle = 0
            private var keyMask = 0L
            private var keyOffset = 0
            private var keyChar = '\u0000'

            /**
             * Tables are set before the counters and key values; decodeKeyed reads all of them,
             * and class initialization completes this block before report can run.
             */
            init {
                initMethodTable()
                keyCounter = 0
                keyToggle = 1
                initTraceTable()
                traceCounter = 0
                traceToggle = 1
                keyMask = 678855343714796030L
                keyOffset = 664057188
                keyChar = '\u01fe'
            }

            /**
             * Resets the table decodeTraceName reads; calling it again later replaces that table
             * for subsequent calls.
             */
            @JvmStatic
            fun initTraceTable() {
                traceTable = byteArrayOf()
                traceSeed = 218
            }

            @JvmStatic
            fun initMethodTable() {
                methodTable = byteArrayOf()
                methodSeed = 163
            }

            /**
             * Builds an ISO-8859-1 string of index*3 + 1 bytes: the first byte is 114 - seed, and
             * each later byte is the previous value minus the next table byte, read from position
             * 4 - start*3 onward. With index 0 the loop stores one byte and returns before
             * touching the table.
             */
            private fun decodeMethodName(index: Int, start: Int, seed: Byte): String {
                val count = index * 3
                val table = methodTable
                var position = 4 - start * 3
                var value = 114 - seed
                val bytes = ByteArray(count + 1)
                var i = -1
                if (table == null) {
                    value = position++ + -count
                }
                while (true) {
                    i++
                    bytes[i] = value.toByte()
                    if (i == count) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    val next = table!![position]
                    position++
                    value += -next
                }
            }

            /**
             * Same scheme with count*3 + 15 bytes, a starting value of seed*4 + 65 and a step that
             * adds the next table byte plus 6, reading from 4 - start*4. Even for index 0 it
             * produces 15 bytes, so the table is read on that call.
             */
            private fun decodeTraceName(index: Int, start: Short, seed: Int, out: Array<Any?>) {
                var value = seed * 4 + 65
                val table = traceTable
                var position = 4 - start * 4
                val count = index * 3
                val bytes = ByteArray(count + 15)
                val last = count + 14
                var i = 0
                if (table == null) {
                    val previous = position
                    position++
                    value = last + previous + 6
                }
                while (true) {
                    bytes[i] = value.toByte()
                    if (i == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    i++
                    val next = table!![position]
                    position++
                    value = value + next + 6
                }
            }

            /**
             * Turns data into a string of the same length using working copies of key and table:
             * key[0] is XORed with salt and table[2] is raised by offset before the loop. Each
             * pass asks reflected methods for two indices from the cursor, writes a mixed value
             * into the table copy and a cursor char into the key copy, then XORs that key char
             * with the data char and folded constants. key, table and data must be non-null, table
             * needs at least three chars and, for non-empty data, key at least four.
             */
            private fun decodeKeyed(offset: Int, data: String?, table: String?, key: String?, salt: Char, out: Array<Any?>) {
                keyCounter = (keyToggle + 93) % 128
                val keyChars = key?.toCharArray()
                val tableChars: CharArray?
                if (table != null) {
                    keyToggle = (keyCounter + 11) % 128
                    tableChars = table.toCharArray()
                } else {
                    tableChars = null
                }
                val dataChars: CharArray?
                if (data != null) {
                    val step = keyToggle + 83
                    keyCounter = step % 128
                    if (step % 2 != 0) {
                        data.toCharArray()
                        throw ArithmeticException("/ by zero")
                    } else {
                        dataChars = data.toCharArray()
                    }
                } else {
                    dataChars = null
                }
                // KeyCursor carries the position and the current char; the reflected methods read
                // and update it, so they and this loop share one cursor object.
                val cursor = KeyCursor()
                val keyLength = keyChars!!.size
                val keyCopy = CharArray(keyLength)
                val tableLength = tableChars!!.size
                val tableCopy = CharArray(tableLength)
                // The loop mutates only keyCopy and tableCopy, leaving the caller's strings
                // unchanged.
                System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
                System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
                keyCopy[0] = (keyCopy[0].code xor salt.code).toChar()
                tableCopy[2] = (tableCopy[2].code + offset.toChar().code).toChar()
                val dataLength = dataChars!!.size
                val result = CharArray(dataLength)
                val intType = Int::class.javaPrimitiveType!!
                cursor.position = 0
                while (cursor.position < dataLength) {
                    val lookup = try {
                        // The cache is queried by id on every pass; resolve runs only when cached
                        // yields null, with arguments computed from platform calls and the probe
                        // string.
                        MethodResolver.cached(539989520)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val probe = StringDecryptor.decrypt("")
                    val first = try {
                        var method = lookup
                        if (method == null) {
                            method = MethodResolver.resolve(
                                (43198 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 35,
                                TextUtils.indexOf(probe, '0', 0, 0) + 243,
                                -1632162967,
                                false,
                                StringDecryptor.decrypt(""),
                                arrayOf<Class<*>>(Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val second = try {
                        var method = MethodResolver.cached(41683385)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                (SystemClock.uptimeMillis().sign + 47938).toChar(),
                                42 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                3524 - View.MeasureSpec.getMode(0),
                                -1125862208,
                                false,
                                decodeMethodName(0, 0, 2),
                                arrayOf<Class<*>>(Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The weight is the key char at position mod 4 times 32718; at position 5 it
                    // uses keyCopy[1].
                    val weight = keyCopy[cursor.position % 4].code * 32718
                    val tableChar = tableCopy[first]
                    try {
                        var method = MethodResolver.cached(-1293735170)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                (View.MeasureSpec.getSize(0) + 34362).toChar(),
                                44 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                1491 - TextUtils.indexOf(probe, probe, 0),
                                209426311,
                                false,
                                decodeMethodName(0, 0, 1),
                                arrayOf<Class<*>>(Any::class.java, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, cursor, weight, tableChar.code)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val secondWeight = keyCopy[second].code * 32718
                    val secondTableChar = tableCopy[first]
                    val mixed = try {
                        var method = MethodResolver.cached(812944297)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                TextUtils.getOffsetAfter(probe, 0).toChar(),
                                39 - View.resolveSizeAndState(0, 0, 0),
                                651 - TextUtils.lastIndexOf(probe, '0', 0, 0),
                                -1897122096,
                                false,
                                decodeMethodName(0, 0, 0),
                                arrayOf<Class<*>>(intType, intType)
                            )
                        }
                        (method as Method).invoke(null, secondWeight, secondTableChar.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The table and key copies are updated before the output char is computed, so
                    // later passes see these changes and each output depends on earlier positions.
                    tableCopy[second] = mixed
                    keyCopy[second] = cursor.current
                    val current = keyCopy[second]
                    val position = cursor.position
                    // keyMask, keyOffset and keyChar are each XORed with the same 64-bit constant
                    // before being folded in; the last two are narrowed to Int first, keyChar
                    // further to a 16-bit char, and the final value is truncated to a char.
                    result[position] = ((current.code xor dataChars[position].code).toLong()
                            xor (keyMask xor 0x96bc7569fff01feL)
                            xor (keyOffset.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                            xor (keyChar.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    // The next position is one past the value read just before the write, so any
                    // change the reflected calls made to position during this pass carries
                    // forward.
                    cursor.position = position + 1
                    keyToggle = (keyCounter + 19) % 128
                }
                out[0] = String(result)
            }

            /**
             * Packs value and extra into one Long as value XOR (extra shifted left 32), passes it
             * through a Long static method whose name decodeKeyed produces, and sends the boxed
             * result with code 203 to an EventReporter method found via decodeTraceName. For value
             * 5 and extra 1 the packed value is 4294967296 XOR 5 = 4294967301. Reflective failures
             * are unwrapped and rethrown.
             */
            @JvmStatic
            fun report(value: Long, extra: Long) {
                val probe = StringDecryptor.decrypt("")
                val packed = value xor (extra shl 32)
                // The reporter target is read from a static field of EventReporter, so get
                // receives null as its instance.
                val target = EventReporter::class.java.getField(StringDecryptor.decrypt("")).get(null)
                traceToggle = (traceCounter + 125) % 128
                traceCounter = (traceToggle + 1) % 128
                try {
                    val offset = (ViewConfiguration.getScrollBarSize() shr 8) - 955341902
                    val salt = TextUtils.indexOf(probe, probe, 0, 0).toChar()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeKeyed(offset, "", "\u0000\u0000\u0000\u0000", "", salt, nameOut)
                    val methodName = (nameOut[0] as String).intern()
                    // The lookup uses the boxed Long class with a primitive long parameter, so the
                    // decoded name must match a public method with that signature, invoked with a
                    // null receiver.
                    val method = Long::class.javaObjectType.getMethod(methodName, Long::class.javaPrimitiveType!!)
                    method.isAccessible = true
                    val boxed = method.invoke(null, packed)
                    val reportOut = arrayOfNulls<Any>(1)
                    decodeTraceName(0, 0, 0, reportOut)
                    // getDeclaredMethod also finds non-public methods, which is why isAccessible
                    // is set before the call.
                    val reportMethod = EventReporter::class.java.getDeclaredMethod(
                        reportOut[0] as String,
                        Int::class.javaPrimitiveType!!,
                        Long::class.javaObjectType
                    )
                    reportMethod.isAccessible = true
                    reportMethod.invoke(target, 203, boxed)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

    /**
     * Shared static state for the decoders and flow counters: nameTable feeds decodeName,
     * charTable decodeString, assetTable and assetSeed decodeAssetName, blockNameTable
     * decodeBlockName, the four blockKey chars decodeBlocks, and streamKey wrapStream.
     */
    companion object {
        private var nameTable: ByteArray? = null
        private var nameTableSeed = 0
        private var charTable: CharArray? = null
        private var assetSeed = 0
        private var assetTable: ByteArray? = null
        private var decodeCounter = 0
        private var decodeToggle = 0
        private var flowCounter = 0
        private var flowToggle = 0
        private var streamKey = 0L

        private var blockNameTable: ByteArray? = null
        private var blockNameSeed = 0
        private var blockDecodeCounter = 0
        private var blockDecodeToggle = 0
        private var blockCounter = 0
        private var blockToggle = 0
        private var blockKeyA = '\u0000'
        private var blockKeyB = '\u0000'
        private var blockKeyC = '\u0000'
        private var blockKeyD = '\u0000'

        /**
         * Tables are set before any decoder can run; the last flowToggle update leaves it at (0 +
         * 47) % 128 = 47.
         */
        init {
            initNameTable()
            decodeCounter = 0
            decodeToggle = 1
            flowCounter = 0
            flowToggle = 1
            initAssetTable()
            initCharTable()
            streamKey = -8356478568178597593L
            flowToggle = (flowCounter + 47) % 128

            initBlockNameTable()
            blockDecodeCounter = 0
            blockDecodeToggle = 1
            blockCounter = 0
            blockToggle = 1
            blockKeyA = '\ua087'
            blockKeyB = '\u131e'
            blockKeyC = '\ud3c4'
            blockKeyD = '\ueb90'
        }

        /**
         * Sets the table that decodeName reads.
         */
        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameTableSeed = 54
        }

        @JvmStatic
        fun initCharTable() {
            charTable = charArrayOf()
        }

        @JvmStatic
        fun initAssetTable() {
            assetTable = byteArrayOf()
            assetSeed = 13
        }

        private fun initBlockNameTable() {
            blockNameTable = byteArrayOf()
            blockNameSeed = 227
        }

        /**
         * Ends in CheckFailedException on every call: raiseFailure passes -220212323 and 220212324
         * to guard, and they sum to 1.
         */
        @JvmStatic
        fun triggerFailure() {
            raiseFailure()
        }

        private fun raiseFailure() {
            guard(arrayOf(), -220212323, 220212324, System.currentTimeMillis().toInt())
        }

        /**
         * Passes codes that sum to 0 (18432162 and -18432162), so guard schedules its task instead
         * of throwing; checkFrame and verifyOutput use the same pair.
         */
        private fun reportFailure() {
            guard(arrayOf(), 18432162, -18432162, System.currentTimeMillis().toInt())
        }

        /**
         * Only first + second decides the outcome, with ordinary Int wrap-around. On any sum other
         * than one, guard hands the object from F2.a_2(1) to a newly created single-thread
         * executor and returns null, so the caller continues.
         */
        @JvmStatic
        fun guard(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // the exception is thrown only when both codes add up to one
            if (first + second == 1) {
                throw CheckFailedException()
            }
            flowCounter = (flowToggle + 27) % 128
            // A new executor is created per call; the task runs on its thread while the caller
            // returns at once.
            Executors.newSingleThreadExecutor().execute(F2.a_2(1))
            flowToggle = (flowCounter + 41) % 128
            return null
        }

        /**
         * Builds 1 - size*3 bytes starting at start + 108, subtracting table bytes read from
         * index*3 + 4 onward. Every caller in this file passes size 0, which yields a single byte
         * without reading the table.
         */
        private fun decodeName(index: Int, start: Short, size: Byte): String {
            var value = start + 108
            var position = index * 3 + 4
            val count = size * 3
            val table = nameTable
            val bytes = ByteArray(1 - count)
            val last = 0 - count
            var i = 0
            if (table == null) {
                val next = position + 1
                value = -position + value
                position = next
            }
            while (true) {
                bytes[i] = value.toByte()
                if (i == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                i++
                val next = table!![position]
                position++
                value = -next + value
            }
        }

        /**
         * Builds a string from charTable through a fixed order of stages: optional mapping of the
         * whole table through a reflected method, a slice of length chars from offset, an optional
         * mask-driven chained pass, a left rotation, an optional reversal and a subtraction of
         * shift from each char. params must hold offset, length, shift and rotation in that order.
         * Reordering the stages changes the result.
         */
        private fun decodeString(reverse: Boolean, mask: String?, params: IntArray, out: Array<Any?>) {
            val step = decodeCounter + 119
            decodeToggle = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            // The mask is turned into bytes with a decrypted charset name; a byte equal to 1
            // selects one reflected method for that position and any other value selects the
            // other.
            val flags = mask?.toByteArray(charset(StringDecryptor.decrypt("")))
            val cursor = CharCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            val probe = StringDecryptor.decrypt("")
            val intType = Int::class.javaPrimitiveType!!
            // The mapping replaces only the local table, so charTable stays as stored and each
            // call starts from the same raw table.
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    decodeToggle = (decodeCounter + 29) % 128
                    val c = table[index]
                    decoded[index] = try {
                        var method = MethodResolver.cached(1445849887)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                (-1 - MotionEvent.axisFromString(probe)).toChar(),
                                41 - TextUtils.getCapsMode(probe, 0, 0),
                                399 - (android.os.Process.myTid() shr 22),
                                -390769050,
                                false,
                                StringDecryptor.decrypt(""),
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }
            var chars = CharArray(length)
            // arraycopy throws when offset + length exceeds the table size.
            System.arraycopy(table, offset, chars, 0, length)
            if (flags != null) {
                val result = CharArray(length)
                cursor.index = 0
                decodeToggle = (decodeCounter + 115) % 128
                // previous starts at char 0 and then carries the last output char, so each
                // position's result depends on the one before it.
                var previous = '\u0000'
                while (true) {
                    val index = cursor.index
                    if (index >= length) {
                        chars = result
                        break
                    }
                    if (flags[index].toInt() == 1) {
                        val current = chars[index]
                        result[index] = try {
                            var method = MethodResolver.cached(2035842753)
                            if (method == null) {
                                method = MethodResolver.resolve(
                                    TextUtils.getTrimmedLength(probe).toChar(),
                                    ImageFormat.getBitsPerPixel(0) + 39,
                                    1179 - MotionEvent.axisFromString(probe),
                                    -943668296,
                                    false,
                                    decodeName(0, 2, 0),
                                    arrayOf<Class<*>>(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val current = chars[index]
                        result[index] = try {
                            var method = MethodResolver.cached(-2024277565)
                            if (method == null) {
                                method = MethodResolver.resolve(
                                    ExpandableListView.getPackedPositionForGroup(0).sign.toChar(),
                                    41 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                    3774 - android.os.Process.getGidForName(probe),
                                    969884858,
                                    false,
                                    decodeName(0, 1, 0),
                                    arrayOf<Class<*>>(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodeCounter = (decodeToggle + 119) % 128
                    }
                    previous = result[cursor.index]
                    // The cursor index is advanced by this reflected call, not by the loop, which
                    // relies on it to move cursor.index forward.
                    try {
                        var method = MethodResolver.cached(-1002648423)
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = MethodResolver.resolve(
                                (47486 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                36 - Gravity.getAbsoluteGravity(0, 0),
                                983 - TextUtils.lastIndexOf(probe, '0', 0, 0),
                                2057597408,
                                false,
                                decodeName(0, 0, 0),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Rotates left by rotation positions: for length 5 and rotation 2, "abcde" becomes
            // "cdeab", because the first two chars are copied to index 3 and the remaining three
            // to index 0. rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, so the example above would end as "baedc".
            if (reverse) {
                val reverseStep = decodeCounter + 53
                decodeToggle = reverseStep % 128
                val reversed = CharArray(length)
                var index = 0
                while (true) {
                    cursor.index = index
                    index = cursor.index
                    if (index >= length) {
                        break
                    }
                    reversed[index] = chars[length - index - 1]
                    index++
                }
                chars = reversed
            }
            // Each char is lowered by params[2], the same value as shift; a shift of zero or less
            // skips this stage.
            if (shift > 0) {
                var index = 0
                while (true) {
                    cursor.index = index
                    index = cursor.index
                    if (index >= length) {
                        break
                    }
                    decodeCounter = (decodeToggle + 3) % 128
                    chars[index] = (chars[index].code - params[2]).toChar()
                    index++
                }
            }
            out[0] = String(chars)
        }

        /**
         * Builds size + 4 bytes starting at 112 - start; the table index starts at 48 - offset and
         * is advanced before each read, and each step subtracts the table byte plus one.
         */
        private fun decodeAssetName(offset: Int, start: Int, size: Byte, out: Array<Any?>) {
            val table = assetTable
            val count = size + 4
            var value = 112 - start
            var index = 48 - offset
            val bytes = ByteArray(count)
            var position = 0
            if (table == null) {
                value = index + -count - 1
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == count) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = value + -table!![index] - 1
            }
        }

        /**
         * Builds count*2 + 1 bytes starting at 122 - variant*55, subtracting table bytes from
         * index*2 + 4 onward. Callers pass count 0, so one byte is produced without reading the
         * table.
         */
        private fun decodeBlockName(index: Byte, count: Short, variant: Int): String {
            var position = index * 2 + 4
            val table = blockNameTable
            var value = 122 - variant * 55
            val last = count * 2
            val bytes = ByteArray(last + 1)
            var i = -1
            if (table == null) {
                val next = position + 1
                value = -position + value
                position = next
            }
            while (true) {
                i++
                bytes[i] = value.toByte()
                if (i == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val next = table!![position]
                position++
                value = -next + value
            }
        }

        /**
         * Decodes data two chars at a time with 16 rounds per pair: each round updates the right
         * char from the left, then the left from the new right, through one reflected four-int
         * method keyed by blockKeyD and blockKeyB, with a running sum starting at 58224. data must
         * be non-null and of even length, and length must not exceed its size, since the result is
         * cut to the first length chars.
         */
        private fun decodeBlocks(data: String?, length: Int, out: Array<Any?>) {
            var step = (blockDecodeCounter + 79) % 128
            blockDecodeToggle = step
            val chars: CharArray?
            if (data != null) {
                step += 103
                blockDecodeCounter = step % 128
                chars = data.toCharArray()
            } else {
                chars = null
            }
            val input = chars!!
            val cursor = BlockCursor()
            val result = CharArray(input.size)
            cursor.position = 0
            val pair = CharArray(2)
            val intType = Int::class.javaPrimitiveType!!
            blockDecodeCounter = (blockDecodeToggle + 9) % 128
            while (cursor.position < input.size) {
                val index = cursor.position
                pair[0] = input[index]
                pair[1] = input[index + 1]
                var sum = 58224
                // After 16 rounds the sum has moved from 58224 to 58224 - 16*40503 = -589824, well
                // inside Int range.
                for (round in 0 until 16) {
                    blockDecodeToggle = (blockDecodeCounter + 47) % 128
                    val right = pair[1]
                    val left = pair[0]
                    // blockKeyC and blockKeyA are XORed with a 64-bit constant and narrowed to a
                    // char, keeping only the low 16 bits, before being added to the shifted half.
                    val mixed = (left.code + sum) xor
                            ((left.code shl 4) + (blockKeyC.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val keyD = blockKeyD
                    // Both halves use the same cache id and method; only the operands and the key
                    // char differ between the two calls.
                    val updatedRight = try {
                        var method = MethodResolver.cached(-1107524369)
                        if (method == null) {
                            val length0 = PointF.length(0.0f, 0.0f)
                            method = MethodResolver.resolve(
                                (52251 - (if (length0 > 0.0f) 1 else if (length0 == 0.0f) 0 else -1)).toChar(),
                                Color.red(0) + 47,
                                1611 - View.getDefaultSize(0, 0),
                                56899990,
                                false,
                                decodeBlockName(0, 0, 1),
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, right.code, mixed, shifted, keyD.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[1] = updatedRight
                    val current = pair[0]
                    val mixedRight = (updatedRight.code + sum) xor
                            ((updatedRight.code shl 4) + (blockKeyA.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val shiftedRight = updatedRight.code ushr 5
                    val keyB = blockKeyB
                    val updatedLeft = try {
                        var method = MethodResolver.cached(-1107524369)
                        if (method == null) {
                            method = MethodResolver.resolve(
                                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 52251).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 47,
                                1612 - SystemClock.elapsedRealtimeNanos().sign,
                                56899990,
                                false,
                                decodeBlockName(0, 0, 1),
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, current.code, mixedRight, shiftedRight, keyB.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = updatedLeft
                    sum -= 40503
                }
                val position = cursor.position
                result[position] = pair[0]
                result[position + 1] = pair[1]
                // This reflected call with the cursor advances its position to the next pair; the
                // loop itself never increments it.
                try {
                    var method = MethodResolver.cached(-2071584778)
                    if (method == null) {
                        method = MethodResolver.resolve(
                            (SystemClock.elapsedRealtimeNanos().sign - 1).toChar(),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 43,
                            ExpandableListView.getPackedPositionForGroup(0).sign + 2279,
                            975086223,
                            false,
                            decodeBlockName(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result, 0, length)
        }

        /**
         * Compares input and output sizes, reads the output's duration, and checks the first and
         * last frames with checkFrame. Equal sizes and failed frame checks only trigger guard with
         * codes summing to zero, which schedules a task and does not stop the export path.
         */
        private fun verifyOutput(input: File, output: File) {
            val step = flowToggle + 63
            flowCounter = step % 128
            if (step % 2 != 0) {
                input.length()
                output.length()
                throw NullPointerException()
            }
            if (input.length() == output.length()) {
                guard(arrayOf(), 18432162, -18432162, System.currentTimeMillis().toInt())
            }
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(output.absolutePath)
            // METADATA_KEY_DURATION is a millisecond count as a string, or null; null becomes 0,
            // so both frame checks then sample time 0. A non-numeric string makes toLong throw
            // NumberFormatException.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val durationMs: Long
            if (duration != null) {
                flowToggle = (flowCounter + 89) % 128
                durationMs = duration.toLong()
            } else {
                durationMs = 0L
            }
            checkFrame(retriever.getFrameAtTime(0L))
            // getFrameAtTime takes microseconds, hence the factor of 1000: a 5000 ms clip is
            // sampled at 5000000. The frame may be null, which checkFrame treats as a failure.
            val lastFrame = retriever.getFrameAtTime(durationMs * 1000)
            // The retriever is released after both frames are fetched; the returned bitmaps remain
            // usable.
            retriever.release()
            checkFrame(lastFrame)
        }

        /**
         * Writes a fully transparent ARGB_8888 bitmap of the given size as PNG into a temp file
         * and returns its file Uri. A new bitmap starts with every pixel zero, so nothing is
         * drawn; in isDark's channel test such a pixel counts as dark.
         */
        private fun createBlankImage(context: Context, width: Int, height: Int): Uri {
            val id = UUID.randomUUID().toString()
            val suffix = arrayOfNulls<Any>(1)
            decodeString(true, "", intArrayOf(), suffix)
            val outputImage = TempFiles.create(
                arrayOf(context, id + (suffix[0] as String).intern()),
                -1038013454,
                1038013454,
                System.currentTimeMillis().toInt()
            ) as File
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // PNG is lossless, so the quality argument 100 does not change the encoded data.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream(outputImage))
            val uri = Uri.fromFile(outputImage)
            flowToggle = (flowCounter + 117) % 128
            return uri
        }

        // Pads every image of the archive to a wider frame with black side bars.
        private fun padArchive(inputFile: File): File {
            // Output goes next to the input under a random name with a decoded suffix; entries
            // keep their names but are re-encoded as JPEG at quality 100. An entry that is not a
            // decodable image makes decodeByteArray return null, the copy call then throws, and
            // process falls back to the asset file.
            val id = UUID.randomUUID().toString()
            val suffix = arrayOfNulls<Any>(1)
            decodeString(true, "", intArrayOf(), suffix)
            val outputFile = File(inputFile.parent, id + (suffix[0] as String).intern())
            outputFile.deleteOnExit()
            ZipOutputStream(FileOutputStream(outputFile)).use { zipOut ->
                ZipInputStream(FileInputStream(inputFile)).use { zipIn ->
                    for (entry in generateSequence { zipIn.nextEntry }) {
                        flowToggle = (flowCounter + 43) % 128
                        // readBytes reads only to the end of the current entry; the next nextEntry
                        // call moves on.
                        val bytes = zipIn.readBytes()
                        val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        val config = Bitmap.Config.ARGB_8888
                        // copy with mutable true yields a drawable ARGB_8888 bitmap regardless of
                        // the source's config.
                        val bitmap = source.copy(config, true)
                        val height = bitmap.height
                        val width = bitmap.width
                        val paddedWidth: Int
                        // Landscape frames get 20 extra pixels, so 1280x720 becomes 1300x720 with
                        // a margin of 10. Portrait frames widen to height + 2: 720x1280 becomes
                        // 1282x1280 with margin (1282 - 720) / 2 = 281.
                        if (width > height) {
                            paddedWidth = bitmap.width + 20
                        } else {
                            paddedWidth = bitmap.height + 2
                            flowCounter = (flowToggle + 3) % 128
                        }
                        val padded = Bitmap.createBitmap(paddedWidth, height, config)
                        val canvas = Canvas(padded)
                        val paint = Paint()
                        paint.color = Color.BLACK
                        // margin is half the added width rounded down; both bars are drawn that
                        // wide and the image is placed at the left margin.
                        val margin = (paddedWidth - width) / 2
                        val left = margin.toFloat()
                        val bottom = height.toFloat()
                        canvas.drawRect(0.0f, 0.0f, left, bottom, paint)
                        canvas.drawRect((paddedWidth - margin).toFloat(), 0.0f, paddedWidth.toFloat(), bottom, paint)
                        canvas.drawBitmap(bitmap, left, 0.0f, null)
                        // checkFrame only calls guard on failure, which does not throw, so the
                        // entry is written either way.
                        checkFrame(padded)
                        ByteArrayOutputStream().use { buffer ->
                            padded.compress(Bitmap.CompressFormat.JPEG, 100, buffer)
                            // Only the name is carried over; each output entry starts as a fresh
                            // ZipEntry.
                            zipOut.putNextEntry(ZipEntry(entry.name))
                            zipOut.write(buffer.toByteArray())
                            zipOut.closeEntry()
                        }
                    }
                }
            }
            return outputFile
        }

        // A frame passes when both side edges are dark and it is wider than high.
        private fun checkFrame(bitmap: Bitmap?) {
            // A null bitmap counts as a failure and goes straight to guard. The branch depends on
            // the parity of flowToggle + 9; when that step is even, the middle row is sampled at x
            // = 0 and x = width - 1. A failed condition leaves the sides block and reaches guard
            // with codes summing to zero, which does not throw.
            if (bitmap != null) {
                val step = flowToggle + 9
                flowCounter = step % 128
                run sides@{
                    val rightPixel: Int
                    if (step % 2 != 0) {
                        val leftPixel = bitmap.getPixel(0, bitmap.height shl 2)
                        rightPixel = bitmap.getPixel(bitmap.width, bitmap.height + 5)
                        if (!isDark(leftPixel)) {
                            return@sides
                        }
                    } else {
                        val leftPixel = bitmap.getPixel(0, bitmap.height / 2)
                        rightPixel = bitmap.getPixel(bitmap.width - 1, bitmap.height / 2)
                        if (!isDark(leftPixel)) {
                            return@sides
                        }
                    }
                    if (isDark(rightPixel)) {
                        val next = flowCounter + 9
                        flowToggle = next % 128
                        if (next % 2 == 0) {
                            throw ArithmeticException("/ by zero")
                        } else if (bitmap.width > bitmap.height) {
                            return
                        }
                    }
                }
                guard(arrayOf(), 18432162, -18432162, System.currentTimeMillis().toInt())
            } else {
                guard(arrayOf(), 18432162, -18432162, System.currentTimeMillis().toInt())
            }
        }

        /**
         * Picks each test by the parity of the flow counters. On the channel-based path a pixel is
         * dark when red, green and blue are each at most 10 of 255, with alpha ignored: 0xFF0A0A0A
         * passes, while 0xFF0B0000 fails on red. It also writes flowToggle and flowCounter, so
         * each call changes which branch the next shared check takes.
         */
        private fun isDark(pixel: Int): Boolean {
            var counter = flowCounter
            val step = counter + 113
            flowToggle = step % 128
            if (if (step % 2 == 0) ((pixel / 59) and 0x1296) <= 26 else ((pixel shr 16) and 0xff) <= 10) {
                counter += 113
                var next = counter % 128
                flowToggle = next
                if (((pixel shr 8) and 0xff) <= 10) {
                    next += 101
                    flowCounter = next % 128
                    if (if (next % 2 != 0) (pixel and 0x6e3a) <= 102 else (pixel and 0xff) <= 10) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
