/*
 * Holds two private decoding helpers and a coroutine body that repeatedly pulls pending log
 * batches from an OzAbstractMedia, decodes them and hands them to a StatusListener. buildKeyString
 * turns a slice of encodedBytes into a short Latin-1 string that decryptString passes as a name
 * argument when it looks up a reflective helper. decryptString maps cipherChars through one
 * helper, then rewrites the input two characters at a time using a shared getMedia() state object
 * that other helpers fill in. getFolderMeta waits two seconds, then polls until its scope is
 * cancelled, sleeping thirty seconds between batches unless a batch asks to be followed at once.
 */
package com.zenmebex.internal

import util.IndexMath

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import java.lang.reflect.Method
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import app.security.StringDecryptor

/**
 * Byte source for buildKeyString; its size, cut to a byte, is also the length argument of both
 * name builds in decryptString's lookups.
 */
private var encodedBytes: ByteArray = ByteArray(0)

/**
 * Passed through the same Char-to-Char helper as the table entries; the resulting code becomes the
 * row width of the substitution table.
 */
private var charValue = '\u46a1'

/**
 * Base substitution table; decryptString maps a copy of it and indexes that copy as row * width +
 * column.
 */
private var cipherChars: CharArray = CharArray(0)

/**
 * Returns adjust * 3 + 1 bytes: the first is 105 - length, and each later byte adds the next
 * encodedBytes value, read from keyByte * 3 + 4 onward, to the running sum. For adjust 2 it reads
 * six bytes and returns seven characters; adjust 0 returns one character and reads nothing.
 */
private fun buildKeyString(keyByte: Int, length: Short, adjust: Short): String {
    var index = keyByte * 3 + 4
    var acc = 105 - length
    val res = ByteArray(adjust * 3 + 1)
    var i = 0
    while (true) {
        res[i++] = acc.toByte()
        if (i == res.size) break
        acc += encodedBytes[index++]
    }
    return String(res, Charsets.ISO_8859_1)
}

// Decodes an obfuscated string pairwise through a substitution table whose helpers are loaded reflectively.
private fun decryptString(key: Byte, length: Int, str: String): String {
    // Every call resolves its helpers again; only the returned chars, not state, leave the
    // function.
    val cs = str.toCharArray()
    val state = getMedia()
    var table = cipherChars
    val probe = StringDecryptor.decode("")

    // Each table entry goes through a reflective Char-to-Char helper; the method is looked up
    // again for every entry, so the single-argument lookup runs table.size times.
    val mapped = CharArray(table.size)
    for (i in table.indices) {
        mapped[i] = try {
            var method = getIndex.AnalysisRequest(440509020)
            // When lookup by id yields null, the seven-argument form is called with a seed, two
            // numbers derived from platform calls, the same id-like constant, and a parameter list
            // of one Int.
            if (method == null) {
                val seed = View.resolveSize(0, 0).toChar()
                val cpuTime = Process.getElapsedCpuTime()
                val lookupLength = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 74
                val cpuTimeAgain = Process.getElapsedCpuTime()
                val lookupOffset = (if (cpuTimeAgain < 0L) -1 else if (cpuTimeAgain == 0L) 0 else 1) + 1377
                val nameLength = encodedBytes.size.toByte()
                method = getIndex.AnalysisRequest(
                    seed,
                    lookupLength,
                    lookupOffset,
                    -1529274587,
                    false,
                    buildKeyString(0, nameLength.toShort(), (nameLength - 4).toByte().toShort()),
                    arrayOf<Class<*>>(Int::class.java)
                )
            }
            (method as Method).invoke(null, table[i].code) as Char
        } catch (e: Throwable) {
            // Method.invoke wraps the callee's exception, so its cause is rethrown to surface the
            // original error.
            throw e.cause ?: e
        }
    }
    table = mapped

    // Uses the same helper id as the table mapping, applied to charValue, so width and table
    // entries come from one mapping.
    val width = try {
        var method = getIndex.AnalysisRequest(440509020)
        if (method == null) {
            val seed = TextUtils.getOffsetAfter(probe, 0).toChar()
            val lookupLength = -16777141 - Color.rgb(0, 0, 0)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val lookupOffset = 1378 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            val nameLength = encodedBytes.size.toByte()
            method = getIndex.AnalysisRequest(
                seed,
                lookupLength,
                lookupOffset,
                -1529274587,
                false,
                buildKeyString(0, nameLength.toShort(), (nameLength - 4).toByte().toShort()),
                arrayOf<Class<*>>(Int::class.java)
            )
        }
        ((method as Method).invoke(null, charValue.code) as Char).code
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    val output = CharArray(length)
    val end: Int
    // For an odd length the last character is decoded alone by subtracting key, and the pair loop
    // stops before it; length 5 gives end 4, output[4] from cs[4], and pairs (0,1) and (2,3).
    if (length % 2 != 0) {
        end = length - 1
        output[end] = (cs[end].code - key).toChar()
    } else {
        end = length
    }

    // A length of 1 gives end 0 and skips the loop, leaving only the single-character case.
    if (end > 1) {
        // The pair index lives in state, so the reflective helpers see the current position along
        // with both characters stored below.
        state.AnalysisRequest = 0
        while (state.AnalysisRequest < end) {
            val index = state.AnalysisRequest
            val first = cs[index]
            state.setAnalyses = first
            val second = cs[index + 1]
            state.getMediaSet = second
            // Equal characters bypass the table and are each shifted down by key.
            if (first == second) {
                output[index] = (first.code - key).toChar()
                output[index + 1] = (second.code - key).toChar()
            } else {
                // The helper receives state and width four times over; its Int result is compared
                // with state.setMediaSet, which the following branches read as a column.
                val column = try {
                    var method = getIndex.AnalysisRequest(-1393398088)
                    if (method == null) {
                        val complex = TypedValue.complexToFloat(0)
                        val seed = (if (complex > 0f) 1 else if (complex == 0f) 0 else -1).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val lookupLength = 40 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)
                        val lookupOffset = TextUtils.indexOf(probe, '0', 0, 0) + 3003
                        val nameSeed: Byte = 0
                        val nameOffset = (nameSeed + 5).toByte()
                        val name = buildKeyString(nameSeed.toInt(), nameOffset.toShort(), (nameOffset - 5).toByte().toShort())
                        method = getIndex.AnalysisRequest(
                            seed,
                            lookupLength,
                            lookupOffset,
                            308990913,
                            false,
                            name,
                            arrayOf<Class<*>>(
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java
                            )
                        )
                    }
                    (method as Method).invoke(
                        null,
                        state, state, width,
                        state, state, width,
                        state, state, width,
                        state, state, width,
                        state
                    ) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val secondColumn = state.setMediaSet
                if (column == secondColumn) {
                    // The matching-column branch takes the first output from the helper's returned
                    // index and the second from row getAnalyses at column setMediaSet.
                    val position = try {
                        var method = getIndex.AnalysisRequest(432773401)
                        if (method == null) {
                            val seed = (29959 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                            val lookupLength = 49 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            val lookupOffset = KeyEvent.keyCodeFromString(probe) + 3183
                            val nameSeed: Byte = 0
                            val nameOffset = nameSeed
                            val name = buildKeyString(nameSeed.toInt(), nameOffset.toShort(), nameOffset.toShort())
                            method = getIndex.AnalysisRequest(
                                seed,
                                lookupLength,
                                lookupOffset,
                                -1487723424,
                                false,
                                name,
                                arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Int::class.java, Any::class.java, Any::class.java,
                                    Int::class.java, Int::class.java, Any::class.java,
                                    Int::class.java, Any::class.java
                                )
                            )
                        }
                        (method as Method).invoke(
                            null,
                            state, state, width,
                            width, state, state,
                            width, width, state,
                            width, state
                        ) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val next = state.getAnalyses * width + state.setMediaSet
                    val at = state.AnalysisRequest
                    output[at] = table[position]
                    output[at + 1] = table[next]
                } else {
                    // Rows are read from state.firstRow and state.getAnalyses after the helper
                    // call, so the branch depends on that call having set them.
                    val firstRow = state.firstRow
                    val secondRow = state.getAnalyses
                    if (firstRow == secondRow) {
                        // On a shared row both columns are passed through IndexMath.wrap with
                        // width, and the wrapped values are written back into state before
                        // indexing.
                        val firstColumn = IndexMath.wrap(state.getFolderId, width, 1, width)
                        state.getFolderId = firstColumn
                        val shiftedColumn = IndexMath.wrap(secondColumn, width, 1, width)
                        state.setMediaSet = shiftedColumn
                        val at = state.AnalysisRequest
                        output[at] = table[firstRow * width + firstColumn]
                        output[at + 1] = table[secondRow * width + shiftedColumn]
                    } else {
                        // Otherwise the columns are crossed: the first character takes its own row
                        // with the second's column, and the second takes its row with getFolderId.
                        val next = secondRow * width + state.getFolderId
                        val at = state.AnalysisRequest
                        output[at] = table[firstRow * width + secondColumn]
                        output[at + 1] = table[next]
                    }
                }
            }
            // Advances by whole pairs, so the loop ends exactly at end when end is even.
            state.AnalysisRequest += 2
        }
    }

    // Every character, including a lone odd one, is XORed with the same constant as the last step.
    for (i in 0 until length) {
        output[i] = (output[i].code xor 0x359a).toChar()
    }
    return String(output)
}

internal fun getFolderMeta(
    media: OzAbstractMedia,
    listener: StatusListener
): suspend CoroutineScope.() -> Unit = {
    val probe = StringDecryptor.decode("")
    delay(2.seconds)

    val failed = LinkedHashSet<String>()
    var startTime: Long? = null

    while (isActive) {
        // A failure while reading the pending batch counts as nothing pending, so the loop falls
        // through to the thirty-second wait.
        val pending = runCatching { media.setAnalyses() }.getOrNull()
        var skipDelay = false
        if (pending != null && pending.setAnalyses().isNotEmpty()) {
            // The time offset is fetched only for the first batch in a run of back-to-back batches
            // and reused until a wait clears it.
            val base = startTime ?: SntpClock.getTimeOffset()
            startTime = base

            // Entries that were part of a failed batch are never decoded or sent again; the
            // LinkedHashSet keeps each one once.
            val fresh = pending.setAnalyses().filter { it !in failed }
            val entries = fresh.mapNotNull { encoded ->
                runCatching {
                    // Each entry is Base64, then natively decrypted, then Base64 again, then UTF-8
                    // JSON; any failure along the way drops just that entry through mapNotNull.
                    val bytes = Base64.decode(encoded, Base64.DEFAULT)
                    val plain = Base64.decode(NativeLibWrapper.decryptLogData(bytes), Base64.DEFAULT)
                    val json = String(plain, Charsets.UTF_8)
                    val videos = setTextAlpha.AnalysisRequest().fromJson(json, clearActionVideos::class.java)
                    // Shifts the entry's mediaSet value by the base offset fixed for this run.
                    videos.copy(mediaSet = videos.mediaSet + base)
                }.getOrNull()
            }

            // With nothing left to send the batch counts as accepted, so fully filtered or
            // undecodable batches are still passed back to the media.
            val accepted = if (entries.isNotEmpty()) StatusListener.sendLogs(listener, entries) else true
            if (accepted) {
                // Only an exception thrown by getMediaSet is caught here; a normal return leaves
                // failed unchanged.
                val error = runCatching { media.getMediaSet(pending.AnalysisRequest()) }.exceptionOrNull()
                if (error != null) {
                    // Adds the whole batch, not only the fresh entries, so already-sent ones are
                    // also skipped next time.
                    failed.addAll(pending.setAnalyses())

                    val prefixKey = (78 - TextUtils.lastIndexOf(probe, '0', 0, 0)).toByte()
                    val prefixLength = 27 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    // Prefix and suffix come from decryptString with keys and lengths derived from
                    // platform calls, and are interned.
                    val prefix = decryptString(prefixKey, prefixLength, "").intern()
                    val message = error.message
                    val suffixKey = (TextUtils.indexOf(probe, probe, 0) + 16).toByte()
                    val suffixLength = 20 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val suffix = decryptString(suffixKey, suffixLength, "").intern()
                    // The message joins prefix, the error message, suffix and the running count of
                    // failed entries, which includes failures from earlier batches.
                    StatusListener.dispatch(
                        arrayOf<Any?>(listener, prefix + message + suffix + failed.size, null, null, 6, null),
                        2036099233,
                        -2036099230,
                        6
                    )
                }
                // The batch's flag decides whether the next poll starts at once; it is set only on
                // an accepted batch, otherwise the wait follows.
                skipDelay = pending.getAnalyses()
            }
        }

        if (!skipDelay) {
            // Clearing startTime makes the next run of batches fetch a new time offset.
            startTime = null
            delay(30.seconds)
        }
        // Yields on every pass, so back-to-back polls without a delay still let other coroutines
        // run and let cancellation stop the loop.
        yield()
    }
}
