/*
 * Decides whether a media file needs re-encoding and, if so, writes a re-encoded copy next to it.
 * `file` checks the byte size and the duration and then calls `transcode`. `transcode` builds a
 * clipping setting and an effects list, derives a filename prefix through `decodeLiteralKeyed`,
 * and calls `export`. `export` starts the transformer and suspends until `TranscodeListener`
 * resumes it. All calls share `keyBytes` and `seedChars`, which the init block fills, and the
 * counters, which are rewritten along the branches. Any failure inside `transcode` returns the
 * caller's original file.
 */
package com.zenmebex.internal

import A1.B_2
import A1.C_2
import A1.D_2
import A1.x0_2

import E0.F_2

import G5.j_2

import H0.L_2

import L0.E_2
import L0.i0_2

import T6.K_2

import Y6.r_2

import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.io.File
import java.lang.reflect.Method

import kotlin.coroutines.suspendCoroutine

import app.security.StringDecryptor

/**
 * A singleton whose init block fills the key and seed tables before any member can run, so every
 * caller reads the same tables and counters.
 */
object MediaTranscoder {

    /**
     * Read by `decryptString`: each byte after the first is added to a running total to produce
     * the next output byte.
     */
    private var keyBytes: ByteArray? = null
    private var keyTag = 0
    /**
     * Mapped through a reflective call in `decodeLiteralKeyed`. The result is the grid width used
     * in every row * width + column index.
     */
    private var seedChar = '\u0000'
    /**
     * The character grid that `decodeLiteralKeyed` maps character by character before it looks up
     * pairs in it.
     */
    private var seedChars: CharArray? = null
    /**
     * Rewritten modulo 128 inside `decodeLiteralKeyed` on several branches.
     */
    private var guardA = 0
    private var guardB = 0

    // Parity counters updated along the branch paths.
    private var counter = 0
    private var shadowCounter = 0

    /**
     * `initKeyBytes` runs before `initSeedChars`, and the counters are seeded in between.
     */
    init {
        initKeyBytes()
        guardA = 0
        guardB = 1
        counter = 0
        shadowCounter = 1
        initSeedChars()
        // With `shadowCounter` at 1, this leaves `counter` at 90.
        counter = (shadowCounter + 89) % 128
    }

    // Derives a member name from keyBytes.
    private fun decryptString(
        length: Int,
        shift: Short,
        rot: Short
    ): String {
        // The buffer holds size + 1 bytes, so a length of 0 still produces a one-character name.
        val size: Int = length * 2
        var currentKeyByte = 105 - shift
        // `keyIndex` is pre-incremented before each read, so the first key byte read is at 4 - rot
        // * 3.
        var keyIndex = 3 - rot * 3
        val key = keyBytes
        val buffer = ByteArray(size + 1)
        var writeIndex = -1
        // With no key, the start value absorbs `keyIndex`. Any length above 0 would then reach the
        // `key!!` dereference in the loop.
        if (key == null) {
            currentKeyByte += keyIndex
            writeIndex = -1
        }
        // Each pass writes the current byte and then adds the next key byte. For length 0 the
        // first pass returns right away and never reads `key`.
        while (true) {
            writeIndex++
            buffer[writeIndex] = currentKeyByte.toByte()
            if (writeIndex == size) {
                // ISO_8859_1 maps each byte to exactly one char in 0..255, so the string length
                // equals size + 1.
                return String(buffer, Charsets.ISO_8859_1)
            }
            keyIndex++
            currentKeyByte = key!![keyIndex] + currentKeyByte
        }
    }

    // Decodes a literal with a pair cipher over the seed table.
    private fun decodeLiteralKeyed(
        key: Byte,
        length: Int,
        literal: String?,
        output: Array<Any?>
    ) {
        // The literal must hold at least `length` chars, because the pair loop and the odd-tail
        // step index `chars` up to `length - 1`.
        val chars: CharArray?
        if (literal != null) {
            val next = guardB + 33
            guardA = next % 128
            if (next % 2 != 0) {
                chars = literal.toCharArray()
                val trap = 69 / 0
            } else {
                chars = literal.toCharArray()
            }
        } else {
            chars = null
        }
        // Holds the current pair, its row and column positions, and the read index shared with the
        // reflective helpers.
        val state = PairCipherState()
        var grid = seedChars
        val empty = StringDecryptor.getDecryptedString("")
        // Builds a new grid by passing each seed char through the same reflective method (id
        // 440509020). The original array is left unchanged.
        if (grid != null) {
            val size = grid.size
            val decoded = CharArray(size)
            for (i in 0 until size) {
                guardA = (guardB + 1) % 128
                val c = grid[i]
                val charValue = try {
                    val args = arrayOf<Any?>(c.code)
                    // The method is looked up by numeric id first and resolved from the derived
                    // arguments only when `lookup` returns null.
                    var method = MethodCache.lookup(440509020)
                    if (method == null) {
                        val c1 = KeyEvent.keyCodeFromString(empty).toChar()
                        val i2 = 75 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        val i3 = 1378 - ((Process.getThreadPriority(0) + 20) shr 6)
                        val b1 = keyBytes!!.size.toByte()
                        method = MethodCache.resolve(
                            c1, i2, i3, -1529274587, false,
                            decryptString(0, b1.toShort(), (b1 - 4).toByte().toShort()),
                            arrayOf<Class<*>>(Integer.TYPE)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // `Method.invoke` wraps thrown exceptions, so the underlying cause is rethrown
                    // to keep the original exception type visible to callers.
                    throw e.cause ?: e
                }
                decoded[i] = charValue
            }
            grid = decoded
        }
        val seed = seedChar
        // `charValue` is the grid width: every grid index below has the form row *
        // `charValue.code` + column.
        val charValue = try {
            val args = arrayOf<Any?>(seed.code)
            var method = MethodCache.lookup(440509020)
            if (method == null) {
                val c1 = Gravity.getAbsoluteGravity(0, 0).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val i1 = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 74
                val i2 = 1378 - KeyEvent.getDeadChar(0, 0)
                val b1 = keyBytes!!.size.toByte()
                method = MethodCache.resolve(
                    c1, i1, i2, -1529274587, false,
                    decryptString(0, b1.toShort(), (b1 - 4).toByte().toShort()),
                    arrayOf<Class<*>>(Integer.TYPE)
                )
            }
            (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val outputChars = CharArray(length)
        val workingLength: Int
        // An odd length leaves one unpaired last char, which is only shifted by `key`. For
        // example, length 5 gives `workingLength` 4, so pairs (0,1) and (2,3) are processed and
        // index 4 is handled here.
        if (length % 2 != 0) {
            workingLength = length - 1
            outputChars[workingLength] = (chars!![workingLength].code - key).toChar()
            guardB = (guardA + 109) % 128
        } else {
            workingLength = length
        }
        // Lengths 0 and 1 have no pair, so only the tail step and the XOR below apply.
        if (workingLength > 1) {
            state.index = 0
            while (true) {
                val requestIndex = state.index
                if (requestIndex >= workingLength) {
                    break
                }
                val currentChar = chars!![requestIndex]
                state.first = currentChar
                val nextChar = chars[requestIndex + 1]
                state.second = nextChar
                // A pair of identical chars is not looked up in the grid. Each char is only
                // shifted down by `key`.
                if (currentChar == nextChar) {
                    outputChars[requestIndex] = (currentChar.code - key).toChar()
                    outputChars[requestIndex + 1] = (nextChar.code - key).toChar()
                } else {
                    // The reflective result is compared with the second char's column to choose
                    // among three grid rules.
                    val intValue = try {
                        val args = arrayOf<Any?>(
                            state, state, charValue.code, state, state, charValue.code,
                            state, state, charValue.code, state, state, charValue.code, state
                        )
                        var method = MethodCache.lookup(-1393398088)
                        if (method == null) {
                            val c3 = (TextUtils.indexOf(empty, '0', 0) + 1).toChar()
                            val i3 = (ViewConfiguration.getPressedStateDuration() shr 16) + 39
                            val i4 = 3001 - TextUtils.indexOf(empty, '0', 0, 0)
                            val b1: Byte = 0
                            val b2 = (b1 + 5).toByte()
                            val name = decryptString(b1.toInt(), b2.toShort(), (b2 - 5).toByte().toShort())
                            val types = arrayOf<Class<*>>(
                                Any::class.java, Any::class.java, Integer.TYPE,
                                Any::class.java, Any::class.java, Integer.TYPE,
                                Any::class.java, Any::class.java, Integer.TYPE,
                                Any::class.java, Any::class.java, Integer.TYPE,
                                Any::class.java
                            )
                            method = MethodCache.resolve(c3, i3, i4, 308990913, false, name, types)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val secondColumn = state.secondColumn
                    if (intValue == secondColumn) {
                        val intValue1 = try {
                            val args = arrayOf<Any?>(
                                state, state, charValue.code, charValue.code, state, state,
                                charValue.code, charValue.code, state, charValue.code, state
                            )
                            var method = MethodCache.lookup(432773401)
                            if (method == null) {
                                val c3 = (29959 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                                val i3 = View.MeasureSpec.getMode(0) + 49
                                val minVolume = AudioTrack.getMinVolume()
                                val i4 = 3183 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                                val b1: Byte = 0
                                val b2: Byte = b1
                                val name = decryptString(b1.toInt(), b2.toShort(), b2.toShort())
                                val types = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE,
                                    Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE,
                                    Any::class.java, Integer.TYPE, Any::class.java
                                )
                                method = MethodCache.resolve(c3, i3, i4, -1487723424, false, name, types)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // In this branch the first output char comes from the reflective index,
                        // and the second comes from the second char's own row and column.
                        val i3 = state.secondRow * charValue.code + state.secondColumn
                        val i4 = state.index
                        outputChars[i4] = grid!![intValue1]
                        outputChars[i4 + 1] = grid[i3]
                    } else {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        // Both chars are in the same row, so `V.a_2.q` computes each new column
                        // from the old column and the width before the grid is read.
                        if (firstRow == secondRow) {
                            guardA = (guardB + 111) % 128
                            val i3 = V.a_2.q(state.firstColumn, charValue.code, 1, charValue.code)
                            state.firstColumn = i3
                            val i4 = V.a_2.q(secondColumn, charValue.code, 1, charValue.code)
                            state.secondColumn = i4
                            val i5 = state.index
                            outputChars[i5] = grid!![firstRow * charValue.code + i3]
                            outputChars[i5 + 1] = grid[secondRow * charValue.code + i4]
                        } else {
                            // Rows differ, so the columns are swapped. With width 5, first at
                            // (1,2) and second at (3,4), the outputs are grid[1*5+4] = grid[9] and
                            // grid[3*5+2] = grid[17].
                            val i3 = secondRow * charValue.code + state.firstColumn
                            val i4 = state.index
                            outputChars[i4] = grid!![firstRow * charValue.code + secondColumn]
                            outputChars[i4 + 1] = grid[i3]
                        }
                    }
                }
                // Advances by one pair, which keeps the index even and below `workingLength`.
                state.index += 2
            }
        }
        // The XOR is applied to every output char, including the odd tail and identical pairs.
        for (index in 0 until length) {
            outputChars[index] = (outputChars[index].code xor 0x359A).toChar()
        }
        // The result is returned through the one-slot array, not as a return value.
        output[0] = String(outputChars)
    }

    // Exports the file on the main dispatcher into a sibling file named with the given prefix.
    private suspend fun export(
        file: File,
        clipping: F_2,
        effects: D_2,
        prefix: String
    ): File {
        // The block suspends until the listener resumes the continuation with either the output
        // file or an exception.
        val exported = K_2.C(r_2.a) {
            suspendCoroutine<File> { continuation ->
                val output = File(file.parentFile, prefix + "" + file.name)
                // Registers the output for deletion when the VM exits.
                output.deleteOnExit()
                val mediaItemBuilder = E0.D_2()
                val uri = Uri.fromFile(file)
                mediaItemBuilder.b = uri
                mediaItemBuilder.d = clipping.a()
                val mediaItem = mediaItemBuilder.a()
                val editedMediaItem = B_2(mediaItem, false, false, false, -9223372036854775807L, -2147483647, effects)
                val context: Context = j_2.o()
                val transformerBuilder = x0_2(context)
                // The listener holds the continuation and is registered before
                // `transformerBuilder.a()` builds the transformer.
                val listener = TranscodeListener(output, continuation)
                transformerBuilder.d.a(listener)
                val transformer = transformerBuilder.a()
                val absolutePath = output.absolutePath
                // A single sequence containing only the edited item, with no extra items.
                val sequence = C_2(editedMediaItem, *emptyArray<B_2>())
                val sequencesBuilder = u3.P_2()
                sequencesBuilder.c(sequence)
                sequencesBuilder.g(*emptyArray<C_2>())
                val sequences = sequencesBuilder.h()
                val hasSequences = !sequences.isEmpty()
                H0.a_2.a(StringDecryptor.getDecryptedString(""), hasSequences)
                val sequenceList = u3.T_2.o(sequences)
                val defaultProcessor = i0_2.a
                val emptyEffects = D_2.c
                // Starts writing to the output path. The lambda returns without resuming, so the
                // coroutine stays suspended until a listener callback.
                transformer.b(
                    A1.k_2(sequenceList, defaultProcessor, emptyEffects, false, false, false, 0, false),
                    absolutePath
                )
            }
        }
        counter = (shadowCounter + 7) % 128
        return exported
    }

    /**
     * Replaces `keyBytes` and sets `keyTag`. The init block calls it before `initSeedChars`.
     */
    @JvmStatic
    fun initKeyBytes() {
        keyBytes = byteArrayOf()
        keyTag = 177
    }

    /**
     * Replaces the seed grid and the single seed char that later sets the grid width.
     */
    @JvmStatic
    fun initSeedChars() {
        seedChars = charArrayOf()
        seedChar = '\u46a2'
    }

    // Transcodes files above 10 MB or with a duration above 5000; otherwise returns the file.
    suspend fun file(
        file: File,
        duration: Long?
    ): File {
        val durationValue: Long
        // A null duration counts as 0, so only the size check can trigger transcoding.
        if (duration != null) {
            val next = counter + 111
            shadowCounter = next % 128
            if (next % 2 == 0) {
                durationValue = duration
                val trap = 33 / 0
            } else {
                durationValue = duration
            }
        } else {
            durationValue = 0L
        }
        var requiredCrop = true
        val limit: Boolean
        if (durationValue > 5000L) {
            shadowCounter = (counter + 49) % 128
            limit = true
        } else {
            shadowCounter = (counter + 55) % 128
            limit = false
        }
        // A size of exactly 10,000,000 bytes counts as small. For example, a 12,000,000-byte file
        // with duration 3000 gives `transcode(file, true, false)`.
        if (file.length() <= 10000000L) {
            requiredCrop = false
        }
        if (requiredCrop || limit) {
            val transcoded = transcode(file, requiredCrop, limit)
            val next = counter + 121
            shadowCounter = next % 128
            if (next % 2 == 0) {
                val trap = 68 / 0
            }
            return transcoded
        }
        val next = counter + 59
        shadowCounter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        // Neither limit was exceeded, so the caller gets back the same `File` instance.
        return file
    }

    // Re-encodes the file, clipping it when limit is set; falls back to the original file on failure.
    suspend fun transcode(
        file: File,
        requiredCrop: Boolean = false,
        limit: Boolean = false
    ): File {
        return runCatching {
            // Clipping is built from `L_2.w(5000)` only when the duration limit was exceeded.
            // Otherwise the `F_2.h` instance is used.
            val clipping: F_2 = if (limit) {
                val clippingBuilder = E0.E_2()
                clippingBuilder.b(L_2.w(5000))
                F_2(clippingBuilder)
            } else {
                F_2.h
            }
            var effect: E_2? = E_2()
            // The `E_2` effect is kept only when `requiredCrop` is set, so the video effects list
            // holds zero or one entry.
            if (requiredCrop) {
                shadowCounter = (counter + 47) % 128
                val next = shadowCounter + 101
                counter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
            } else {
                effect = null
            }
            val videoEffects = if (effect != null) listOf(effect) else emptyList()
            // The first list passed to `D_2` is always empty; only the second carries the optional
            // effect.
            val effects = D_2(ArrayList(), videoEffects)
            // `key` and `length` come from platform calls and go straight into
            // `decodeLiteralKeyed` to produce the prefix.
            val key = (47 - ExpandableListView.getPackedPositionType(0L)).toByte()
            val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 10
            val output = arrayOfNulls<Any>(1)
            decodeLiteralKeyed(key, length, "", output)
            // The prefix is read from the one-slot output array and interned.
            val prefix = (output[0] as String).intern()
            // Any throwable in this block, including a failure resumed by the listener, makes
            // `getOrDefault` return the original file.
            export(file, clipping, effects, prefix)
        }.getOrDefault(file)
    }
}
