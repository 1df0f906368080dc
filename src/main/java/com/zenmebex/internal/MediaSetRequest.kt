/*
 * This coroutine body waits analysesRequests milliseconds, uploads the rule's media set with a
 * MediaUploadInfo built from three strings, and then, if the outcome is not a failure and the rule
 * reports FLAGGED, writes true under a computed key into the processor's flag storage. invoke
 * makes a fresh copy through create and starts invokeSuspend with a success Unit. invokeSuspend is
 * a label-driven state machine: 0 before the delay, 1 after it, 2 after the upload. Locals are
 * parked in fields across each suspension. Key and message strings come from decryptText, which
 * runs character pairs through 16 mixing rounds using methods resolved through MethodCache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.zenmebex.internal

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.crypto.tink.internal.u_2
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import app.security.StringDecryptor

/**
 * Coroutine body that waits for the given delay, uploads the media set of the rule and,
 * when the rule is in the flagged state afterwards, stores a flag.
 */
internal class MediaSetRequest(
    private val analysesRequests: Long,
    private val remotePath: MediaUploader,
    private val interpolate: OzRule,
    private val tempFile: String,
    private val remotePathTo: String,
    private val Range: String,
    private val directory: AnalysisProcessor,
    continuation: Continuation<in MediaSetRequest>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    // Current state of the state machine and the values kept across suspensions.
    private var label = 0
    /**
     * Set by create to the CoroutineScope, then overwritten with the uploader so the uploader
     * survives the delay suspension.
     */
    private var scopeOrUploader: Any? = null
    /**
     * These four fields keep the rule and the three info strings across the delay; they are
     * cleared before the upload starts.
     */
    private var savedRule: Any? = null
    private var savedFirst: Any? = null
    private var savedSecond: Any? = null
    private var savedThird: Any? = null

    /**
     * Starts a new copy of this body rather than this instance, so every call begins at label 0.
     * It returns either COROUTINE_SUSPENDED or the final Unit.
     */
    private fun runWith(scope: CoroutineScope, completion: Continuation<in Unit>): Any? {
        val step = flowStep + 17
        flowCounter = step % 128
        val odd = step % 2
        val request = create(scope, completion) as MediaSetRequest
        val unit = Result.success<Any?>(Unit)
        if (odd != 0) {
            request.invokeSuspend(unit)
            throw NullPointerException()
        }
        val outcome = request.invokeSuspend(unit)
        flowCounter = (flowStep + 1) % 128
        return outcome
    }

    /**
     * Copies every constructor argument into a new instance bound to the given completion and
     * stores the scope argument in scopeOrUploader.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val request = MediaSetRequest(
            analysesRequests, remotePath, interpolate, tempFile, remotePathTo, Range, directory,
            completion as Continuation<in MediaSetRequest>?
        )
        request.scopeOrUploader = value
        flowCounter = (flowStep + 73) % 128
        return request
    }

    /**
     * Function2 entry used by coroutine builders, where p1 is the scope and p2 the caller's
     * continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        flowCounter = (flowStep + 23) % 128
        @Suppress("UNCHECKED_CAST")
        val outcome = runWith(p1 as CoroutineScope, p2 as Continuation<in Unit>)
        val step = flowStep + 69
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return outcome
    }

    /**
     * Resumes the state machine: delay, upload, then handling of the outcome.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        flowCounter = (flowStep + 113) % 128
        val suspended = COROUTINE_SUSPENDED
        // Nested runs route the exits: leaving uploaded gives Unit, and leaving failure passes the
        // caught throwable to u_2.e. Either value becomes the outcome.
        val outcome: Any? = run outcome@{
            val failure: Throwable = run failure@{
                run uploaded@{
                    val rule: OzRule
                    val uploader: MediaUploader
                    val first: String
                    val second: String
                    val third: String
                    // The label says where to resume; each suspension point sets the next label
                    // before it suspends.
                    when (label) {
                        0 -> {
                            // On the first start this rethrows any failure the caller passed in,
                            // before any work is done.
                            result.getOrThrow()
                            uploader = remotePath
                            rule = interpolate
                            first = tempFile
                            second = remotePathTo
                            third = Range
                            try {
                                // State is saved and label set to 1 before the delay starts, so a
                                // later resume enters branch 1 with these values.
                                scopeOrUploader = uploader
                                savedRule = rule
                                savedFirst = first
                                savedSecond = second
                                savedThird = third
                                label = 1
                                // If the delay finishes without suspending, control falls through
                                // to the upload with the locals still set.
                                if ((suspend { delay(analysesRequests) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                                    return suspended
                                }
                            } catch (e: Throwable) {
                                return@failure e
                            }
                        }
                        1 -> {
                            // Restores the values saved in branch 0; the casts hold because branch
                            // 0 stored exactly these types.
                            third = savedThird as String
                            second = savedSecond as String
                            first = savedFirst as String
                            rule = savedRule as OzRule
                            uploader = scopeOrUploader as MediaUploader
                            try {
                                // Rethrows a failure the delay resumed with, such as cancellation,
                                // so it goes down the failure path instead of the upload.
                                result.getOrThrow()
                            } catch (e: Throwable) {
                                return@failure e
                            }
                        }
                        // Resumed after the upload suspended; success goes straight to the Unit
                        // outcome.
                        2 -> {
                            try {
                                result.getOrThrow()
                                return@uploaded
                            } catch (e: Throwable) {
                                return@failure e
                            }
                        }
                        else -> {
                            // Any other label is an invalid resume; the exception text comes from
                            // decryptText.
                            val length = 47 - ExpandableListView.getPackedPositionType(0L)
                            val out = arrayOfNulls<Any>(1)
                            decryptText("", length, out)
                            throw IllegalStateException((out[0] as String).intern())
                        }
                    }
                    try {
                        // The media set is read only after the delay, so it reflects the rule as
                        // it is at upload time.
                        val mediaSet = rule.getMediaSet()
                        val info = MediaUploadInfo(first, second, third)
                        // Fields are released before the upload suspends, and label 2 routes the
                        // resumption to the upload-result branch.
                        scopeOrUploader = null
                        savedRule = null
                        savedFirst = null
                        savedSecond = null
                        savedThird = null
                        label = 2
                        // A non-suspended return means the upload completed inline, so the body
                        // moves on at once to the flag check.
                        if (uploader.upload(mediaSet, info, this) !== suspended) {
                            return@uploaded
                        }
                    } catch (e: Throwable) {
                        return@failure e
                    }
                    val step = flowCounter + 107
                    flowStep = step % 128
                    if (step % 2 == 0) {
                        val trap = 15 / 0
                    }
                    // The upload has suspended; the upload's completion will resume this body at
                    // label 2.
                    return suspended
                }
                return@outcome Unit
            }
            u_2.e(failure)
        }
        // The rule and processor come from the constructor fields, because the saved fields were
        // cleared before the upload.
        val rule = interpolate
        val processor = directory
        // The flag is written only when the outcome is not a failure, so a failed or cancelled
        // upload never sets it.
        if (!u_2.isFailure(outcome)) {
            val step = flowCounter + 3
            flowStep = step % 128
            if (step % 2 == 0) {
                // Both branches do the same check: any state other than FLAGGED ends the body with
                // Unit.
                val state = rule.state()
                val flagged = OzRule.RuleState.FLAGGED
                val trap = 46 / 0
                if (state != flagged) {
                    return Unit
                }
            } else {
                if (rule.state() != OzRule.RuleState.FLAGGED) {
                    return Unit
                }
            }
            val flagStep = flowStep + 123
            flowCounter = flagStep % 128
            val storage: PrefsStore
            val key: Any?
            if (flagStep % 2 != 0) {
                // Both branches read the same storage. They differ only in the key length given to
                // decryptText: one shifts 111 by the sign of the packed position, the other adds
                // that sign to 67.
                storage = AnalysisProcessor.flagStorageOf(processor)
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val length = 111 shr (if (packed < 1L) -1 else if (packed == 1L) 0 else 1)
                val out = arrayOfNulls<Any>(1)
                decryptText("", length, out)
                key = out[0]
            } else {
                storage = AnalysisProcessor.flagStorageOf(processor)
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val length = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 67
                val out = arrayOfNulls<Any>(1)
                decryptText("", length, out)
                key = out[0]
            }
            // The decoded key is interned and set to true in the flag storage.
            storage.putBoolean((key as String).intern(), true)
        }
        return Unit
    }

    companion object {
        /**
         * initTables fills the table and seed that decodeName reads.
         */
        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0

        // Counters updated along the control flow.
        private var decodeCounter = 0
        private var decodeStep = 1
        private var flowCounter = 0
        private var flowStep = 1

        /**
         * These are the key characters for decryptText: the first pair feeds the update of
         * block[1] and the second pair the update of block[0].
         */
        private var secondSumKey = '\ufc1c'
        private var secondMixKey = '\ubd52'
        private var firstSumKey = '\u62e4'
        private var firstMixKey = '\ubd3d'

        /**
         * Runs at class load, so decodeName finds a non-null table on every call.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            decodeTable = byteArrayOf()
            decodeSeed = 100
        }

        /**
         * Builds a method name from the byte table.
         */
        private fun decodeName(first: Byte, second: Int, third: Byte): String {
            // The first byte is computed from third. The output length is 1 - 2 * first, and
            // position stops at -2 * first. With the all-zero arguments used here, bytes has
            // length 1 and the loop returns right after writing it.
            var value = third * 55 + 67
            val doubled = first * 2
            var index = 4 - second * 3
            val table = decodeTable
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var position: Int
            if (table == null) {
                // A null table negates the start value and skips one table entry; because init
                // always sets the table, this branch is not taken after class load.
                value = -value + last
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // This String constructor takes a high byte, here 0, so each byte becomes one
                    // char.
                    return java.lang.String(bytes, 0).toString()
                }
                // The table is indexed only when more than one byte is needed. Each next byte is
                // the previous value minus the next table entry.
                val next = table!![index]
                position++
                value = -next + value
                index++
            }
        }

        /**
         * Decodes [source] block by block, two chars at a time in 16 rounds each,
         * and stores the first [length] chars in the first slot of [out].
         */
        private fun decryptText(source: String?, length: Int, out: Array<Any?>) {
            val step = decodeStep + 47
            decodeCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val chars: CharArray?
            if (source != null) {
                chars = source.toCharArray()
                decodeStep = (decodeCounter + 5) % 128
            } else {
                chars = null
            }
            // The cursor marks the start of the current pair. This loop sets it to 0 and never
            // writes it again; after each pair, the cursor is passed to the invoked method.
            val cursor = CharCursor()
            val input = chars!!
            val output = CharArray(input.size)
            cursor.position = 0
            val block = CharArray(2)
            while (true) {
                var index = cursor.position
                if (index >= input.size) {
                    break
                }
                // Each pass takes two chars at once, so the input is read as index/index+1 pairs.
                block[0] = input[index]
                index++
                block[1] = input[index]
                // Sum starts at 58224 and drops by 40503 each round: 17721 after round one and
                // -22782 after round two.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    decodeCounter = (decodeStep + 7) % 128
                    val right = block[1]
                    val left = block[0]
                    // The key char is xored with a 64-bit constant and cut back to 16 bits by
                    // toChar before it is added to left shifted by 4.
                    val leftMix = (left.code + sum) xor
                        ((left.code shl 4) + (firstSumKey.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val leftShift = left.code ushr 5
                    val firstKey = firstMixKey
                    val mixed = try {
                        val args = arrayOf<Any?>(right.code, leftMix, leftShift, firstKey.code)
                        // The method is cached by id and resolved only on a miss. It takes four
                        // ints and its Char result becomes the new block[1].
                        var method = MethodCache.lookup(-1107524369)
                        if (method == null) {
                            // The seeds for resolve come from platform values, and the method name
                            // from decodeName.
                            val seedChar = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 52251).toChar()
                            val seedOffset = 46 - Process.getGidForName(StringDecryptor.decrypt(""))
                            val seedLength = 1611 - Color.alpha(0)
                            val zero: Byte = 0
                            val name = decodeName(zero, zero.toInt(), zero)
                            val intType = Int::class.javaPrimitiveType!!
                            val types = arrayOf<Class<*>>(intType, intType, intType, intType)
                            method = MethodCache.resolve(seedChar, seedOffset, seedLength, 56899990, false, name, types)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps errors thrown by the invoked method; the cause is
                        // rethrown so callers see the original exception.
                        throw e.cause ?: e
                    }
                    // block[1] is replaced before block[0] is updated, so the second half-round
                    // mixes the new right value.
                    block[1] = mixed
                    val leftAgain = block[0]
                    val rightMix = (mixed.code + sum) xor
                        ((mixed.code shl 4) + (secondSumKey.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val rightShift = mixed.code ushr 5
                    val secondKey = secondMixKey
                    val mixedBack = try {
                        val args = arrayOf<Any?>(leftAgain.code, rightMix, rightShift, secondKey.code)
                        // The same id is used as in the first half-round, so after the first
                        // resolve both halves reuse one cached method.
                        var method = MethodCache.lookup(-1107524369)
                        if (method == null) {
                            val seedChar = (52251 - View.resolveSize(0, 0)).toChar()
                            val seedOffset = (Process.myTid() shr 22) + 47
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val seedLength = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 1610
                            val zero: Byte = 0
                            val name = decodeName(zero, zero.toInt(), zero)
                            val intType = Int::class.javaPrimitiveType!!
                            val types = arrayOf<Class<*>>(intType, intType, intType, intType)
                            method = MethodCache.resolve(seedChar, seedOffset, seedLength, 56899990, false, name, types)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = mixedBack
                    // Advances the round constant; after 16 rounds sum has dropped by 16 times
                    // 40503.
                    sum -= 40503
                    round++
                }
                val position = cursor.position
                // The mixed pair is written back at the cursor position it was read from.
                output[position] = block[0]
                output[position + 1] = block[1]
                try {
                    // A second cached method takes two Object parameters and gets the cursor for
                    // both arguments; its name comes from decodeName with third set to 1.
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = MethodCache.lookup(-2071584778)
                    if (method == null) {
                        val seedChar = View.MeasureSpec.getMode(0).toChar()
                        val uptime = SystemClock.elapsedRealtime()
                        val seedOffset = 44 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
                        val seedLength = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2279
                        val zero: Byte = 0
                        method = MethodCache.resolve(
                            seedChar, seedOffset, seedLength, 975086223, false,
                            decodeName(zero, zero.toInt(), (zero + 1).toByte()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept; the decoded buffer must hold at least that
            // many.
            val text = String(output, 0, length)
            decodeCounter = (decodeStep + 79) % 128
            // The result goes out through the out array, and callers cast out[0] to String.
            out[0] = text
        }
    }
}
