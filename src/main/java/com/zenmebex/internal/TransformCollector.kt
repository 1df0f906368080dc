/*
 * Reduces each tracked score history to one score and turns the result into exactly one ScanEvent
 * per call, emitted to the given collector. Score histories come from AnalysisController.dispatch.
 * Each one is paired with its configuration entry and reduced according to the key's first
 * aggregation. The reduced arrays are written back, and the owner's verdicts then drive a small
 * state machine. Calls advance owner.state from INITIAL to FIRST_PASSED on a pass, and later to
 * CAPTURED on a capture verdict; each step changes which branch the next call takes. The companion
 * helpers exist only to build the error message for an empty configuration map.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import util.IndexMath
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.core.model.LivenessMode
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.flow.FlowCollector
import app.security.StringDecryptor

// Turns the current scores into a single scan event for the collector.
internal class TransformCollector(
    private val configs: Map<String, OzLocalizationCodeCompanion>,
    private val owner: AnalysisController,
    private val bitmap: Bitmap,
) {

    suspend operator fun invoke(collector: FlowCollector<ScanEvent>) {
        // With no configurations nothing can be scored, so the call emits an Error event carrying
        // a decoded message and returns before any dispatch or state change.
        if (configs.isEmpty()) {
            val key = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 68).toByte()
            val size = 16 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            val outputs = arrayOfNulls<Any>(1)
            decryptChars(key, size, "", outputs)
            val message = (outputs[0] as String).intern()
            collector.emit(ScanEvent.Error(IllegalStateException(message)))
            return
        }

        // The unchecked cast trusts dispatch to return a map from ScoreKey to a history of float
        // scores; any other result fails here with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val scores = AnalysisController.dispatch(
            arrayOf<Any?>(owner), -1390283977, 1390283978,
            System.currentTimeMillis().toInt()
        ) as Map<ScoreKey, FloatArray>
        // Only keys whose configuration is an AnalysisRequest produce an entry. A key whose
        // configKey is missing from configs gets null from the lookup and is skipped as well.
        val list = ArrayList<Pair<ScoreKey, Float>>()
        for ((key, value) in scores) {
            val companion = configs[key.configKey]
            // Only the first aggregation is used. An empty aggregations list gives null, which
            // falls through to the else branch below.
            val aggregation = key.aggregations.firstOrNull() as Aggregation?
            val entry = if (companion is OzLocalizationCodeCompanion.AnalysisRequest) {
                val pair = when (aggregation) {
                    Aggregation.FULL, Aggregation.FULL_SECONDARY -> {
                        // An empty history scores as mediaSet alone. Otherwise mediaSet is
                        // appended before reducing, so with value [0.2, 0.4] and mediaSet 0.6 the
                        // reducer sees [0.2, 0.4, 0.6].
                        val score = if (value.isEmpty()) {
                            companion.mediaSet
                        } else {
                            aggregation.reducer(value + companion.mediaSet).toFloat()
                        }
                        // For FULL kinds the array stored back is just the single score, not the
                        // history.
                        score to floatArrayOf(score)
                    }
                    Aggregation.WINDOW, Aggregation.WINDOW_SECONDARY, Aggregation.WINDOW_TERTIARY -> {
                        // Only the last windowSize entries count. With windowSize 2 and value
                        // [0.1, 0.3, 0.5], the reducer sees [0.3, 0.5, mediaSet], and that same
                        // array is what gets stored.
                        val window = value.takeLast(key.windowSize).toFloatArray() + companion.mediaSet
                        val score = aggregation.reducer(window).toFloat()
                        score to (value.takeLast(key.windowSize).toFloatArray() + companion.mediaSet)
                    }
                    else -> (value.firstOrNull() ?: 0f) to value
                }
                val score = pair.first
                val values = pair.second
                // The reduced array is written under the same key through the mutable map that
                // dispatch returns.
                @Suppress("UNCHECKED_CAST")
                (AnalysisController.dispatch(
                    arrayOf<Any?>(owner), -1390283977, 1390283978,
                    System.currentTimeMillis().toInt()
                ) as MutableMap<ScoreKey, FloatArray>)[key] = values
                key to score
            } else {
                null
            }
            if (entry != null) {
                list.add(entry)
            }
        }
        // Keys come from a map, so no duplicates reach toMap.
        val currentScores = list.toMap()
        // WITH_FRAME mode decides both whether passing frames are saved and whether a capture
        // emits the bitmap instead of Captured.
        val saveFrame = owner.mode == LivenessMode.WITH_FRAME

        val event: ScanEvent = when (owner.state) {
            AnalysisController.State.INITIAL -> {
                // Flags are pushed back to the owner only when the initial stage did not pass.
                val (verdict, flags) = owner.evaluate(AnalysisController.Stage.INITIAL, configs, currentScores)
                if (verdict != Verdict.PASS) {
                    owner.updateFlags(flags, configs, currentScores)
                }
                val timeLimit = owner.timeLimit
                // The time limit is checked before the verdict, so a late pass still yields
                // TimedOut and leaves the state INITIAL. For example, startTime 1000, timeLimit
                // 3000 and a current time of 4500 give 3500 > 3000.
                if (timeLimit != null && System.currentTimeMillis() - owner.startTime > timeLimit) {
                    ScanEvent.TimedOut
                } else {
                    when (verdict) {
                        Verdict.ABORT -> ScanEvent.Aborted
                        Verdict.REJECT -> ScanEvent.Rejected
                        Verdict.PASS -> {
                            // The state is advanced before the frame is saved. Later calls then
                            // take the main-stage branch.
                            owner.state = AnalysisController.State.FIRST_PASSED
                            if (saveFrame) {
                                owner.saveFrame(bitmap)
                            }
                            ScanEvent.Passed
                        }
                        else -> flags?.event ?: ScanEvent.Waiting
                    }
                }
            }
            else -> {
                // Every state other than INITIAL, including FIRST_PASSED and CAPTURED, is
                // evaluated at the MAIN stage first.
                val (verdict, flags) = owner.evaluate(AnalysisController.Stage.MAIN, configs, currentScores)
                when (verdict) {
                    Verdict.ABORT -> ScanEvent.Aborted
                    Verdict.REJECT, Verdict.RETRY -> {
                        // Both REJECT and RETRY hand mode, flags, configs and scores to dispatch
                        // before reporting Retry with the same flags.
                        AnalysisController.dispatch(
                            arrayOf<Any?>(owner, owner.mode, flags, configs, currentScores), -1981810570,
                            1981810570, System.currentTimeMillis().toInt()
                        )
                        ScanEvent.Retry(flags)
                    }
                    Verdict.RETURN_FRAME -> {
                        // A null frame from dispatch degrades to Waiting rather than failing.
                        val frame = AnalysisController.dispatch(
                            arrayOf<Any?>(owner), 30350970, -30350965,
                            System.currentTimeMillis().toInt()
                        ) as Bitmap?
                        if (frame != null) ScanEvent.Frame(frame) else ScanEvent.Waiting
                    }
                    else -> if (owner.state == AnalysisController.State.CAPTURED) {
                        // After a capture, calls wait until captureTimeout() milliseconds have
                        // passed since captureStartedAt, then report CaptureTimedOut.
                        if (System.currentTimeMillis() - owner.captureStartedAt > owner.captureTimeout()) {
                            ScanEvent.CaptureTimedOut
                        } else {
                            ScanEvent.Waiting
                        }
                    } else {
                        // The last capture attempt is older than five seconds.
                        val stale = System.currentTimeMillis() - owner.lastCaptureAttempt > 5000L
                        // The CAPTURE-stage verdict is evaluated only when MAIN gave no decisive
                        // verdict and no capture is pending.
                        when (owner.evaluate(AnalysisController.Stage.CAPTURE, configs, currentScores).first) {
                            Verdict.SAVE_FRAME -> {
                                owner.saveFrame(bitmap)
                                ScanEvent.Waiting
                            }
                            // A frame from dispatch is used only once the last attempt is stale.
                            // For example, lastCaptureAttempt 10000 and a current time of 15001
                            // give 5001 > 5000.
                            Verdict.USE_FRAME -> if (stale) {
                                val frame = AnalysisController.dispatch(
                                    arrayOf<Any?>(owner), 30350970, -30350965,
                                    System.currentTimeMillis().toInt()
                                ) as Bitmap?
                                if (frame != null) ScanEvent.Frame(frame) else ScanEvent.Waiting
                            } else {
                                ScanEvent.Waiting
                            }
                            // In THROTTLED mode a capture waits until the last attempt is stale;
                            // other modes capture at once.
                            Verdict.CAPTURE -> if (owner.mode == LivenessMode.THROTTLED && !stale) {
                                ScanEvent.Waiting
                            } else {
                                // The timestamp and state must both be set here, because the
                                // CAPTURED branch above measures its timeout from
                                // captureStartedAt.
                                owner.captureStartedAt = System.currentTimeMillis()
                                owner.state = AnalysisController.State.CAPTURED
                                if (saveFrame) ScanEvent.Frame(bitmap) else ScanEvent.Captured
                            }
                            else -> if (stale) ScanEvent.Stale else ScanEvent.Waiting
                        }
                    }
                }
            }
        }
        collector.emit(event)
    }

    /**
     * The helpers below depend on the packed arrays and on reflectively resolved methods looked up
     * through MethodRegistry.
     */
    companion object {
        private val nameBytes: ByteArray = ByteArray(0)
        private val table: CharArray = CharArray(0)
        /**
         * This value is not used directly. It is mapped through the same resolved method as the
         * table characters to give the row width of the lookup grid.
         */
        private val encodedWidth: Char = '\u46a2'

        // Builds the name of a reflectively resolved method from the packed name bytes.
        private fun decodeName(offset: Short, count: Byte, start: Int): String {
            // Each later byte is the running sum of the previous byte and the next nameBytes
            // entry. With count 0 the loop stores only offset + 100 and returns a one-character
            // string without reading nameBytes.
            var value = offset + 100
            var position = start + 4
            val source = nameBytes
            val last = count * 4
            val bytes = ByteArray(last + 1)
            var index = 0
            while (true) {
                position++
                bytes[index] = value.toByte()
                // The result has count * 4 + 1 characters, each byte read as unsigned.
                if (index == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                index++
                value += source[position]
            }
        }

        // Restores an obfuscated string from pairs of characters looked up in the packed table.
        private fun decryptChars(
            length: Byte,
            iv: Int,
            offset: String?,
            outputs: Array<Any?>
        ) {
            // This value only feeds the TextUtils calls that build the arguments for resolving the
            // width method.
            val blank = StringDecryptor.decode("")
            val input = offset?.toCharArray()
            val state = CipherState()
            var alphabet = table
            val decoded = CharArray(alphabet.size)
            for (index in alphabet.indices) {
                decoded[index] = try {
                    // The method is taken from the cache first and resolved only on a miss. Every
                    // table character goes through it to build the working alphabet.
                    var method: Any? = MethodRegistry.cached(440509020)
                    if (method == null) {
                        method = MethodRegistry.resolve(
                            (Process.myTid() shr 22).toChar(),
                            75 - (ViewConfiguration.getTapTimeout() shr 16),
                            1378 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            -1529274587, false, decodeName(1, 0, -1),
                            arrayOf<Class<*>>(Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, alphabet[index].code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException, so the cause is
                    // rethrown to surface the real error.
                    throw e.cause ?: e
                }
            }
            alphabet = decoded

            val width = try {
                var method: Any? = MethodRegistry.cached(440509020)
                if (method == null) {
                    method = MethodRegistry.resolve(
                        View.MeasureSpec.getSize(0).toChar(),
                        75 - TextUtils.indexOf(blank, blank, 0),
                        TextUtils.lastIndexOf(blank, '0', 0, 0) + 1379,
                        -1529274587, false, decodeName(1, 0, -1),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                (method as Method).invoke(null, encodedWidth.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Here iv is the output length, offset is the input text and length is the amount
            // subtracted from unpaired characters.
            val result = CharArray(iv)
            val pairEnd: Int
            // An odd length handles its last character alone. With iv 5, index 4 becomes input[4]
            // minus length, and pairs 0–1 and 2–3 go through the grid.
            if (iv % 2 != 0) {
                pairEnd = iv - 1
                result[pairEnd] = (input!![pairEnd].code - length).toChar()
            } else {
                pairEnd = iv
            }
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    val position = state.index
                    val first = input!![position]
                    state.first = first
                    val second = input[position + 1]
                    state.second = second
                    // A pair of identical characters skips the grid and is only shifted down by
                    // length.
                    if (first == second) {
                        result[position] = (first.code - length).toChar()
                        result[position + 1] = (second.code - length).toChar()
                    } else {
                        // The row and column fields read after this call are taken from state, the
                        // object passed into it.
                        val column = try {
                            var method: Any? = MethodRegistry.cached(-1393398088)
                            if (method == null) {
                                method = MethodRegistry.resolve(
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                    (ViewConfiguration.getPressedStateDuration() shr 16) + 39,
                                    ViewConfiguration.getZoomControlsTimeout().sign + 3001,
                                    308990913, false, decodeName(0, 0, -1),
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
                                null, state, state, width.code, state, state, width.code,
                                state, state, width.code, state, state, width.code, state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        if (column == secondColumn) {
                            // When the column matches the second column, the first index comes
                            // from a separate resolved method. The second index is computed
                            // directly as row * width + column.
                            val firstIndex = try {
                                var method: Any? = MethodRegistry.cached(432773401)
                                if (method == null) {
                                    method = MethodRegistry.resolve(
                                        ((ViewConfiguration.getScrollBarSize() shr 8) + 29959).toChar(),
                                        48 - ExpandableListView.getPackedPositionChild(0L),
                                        3183 - ExpandableListView.getPackedPositionForGroup(0).sign,
                                        -1487723424, false, decodeName(5, 0, -1),
                                        arrayOf<Class<*>>(
                                            Any::class.java, Any::class.java, Int::class.java,
                                            Int::class.java, Any::class.java, Any::class.java,
                                            Int::class.java, Int::class.java, Any::class.java,
                                            Int::class.java, Any::class.java
                                        )
                                    )
                                }
                                (method as Method).invoke(
                                    null, state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            result[state.index] = alphabet[firstIndex]
                            result[state.index + 1] = alphabet[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // On a shared row, both columns are adjusted by IndexMath.wrap before
                            // indexing the alphabet grid.
                            if (firstRow == secondRow) {
                                state.firstColumn = IndexMath.wrap(state.firstColumn, width.code, 1, width.code)
                                state.secondColumn = IndexMath.wrap(secondColumn, width.code, 1, width.code)
                                result[state.index] = alphabet[firstRow * width.code + state.firstColumn]
                                result[state.index + 1] = alphabet[secondRow * width.code + state.secondColumn]
                            } else {
                                // On different rows and columns, each character keeps its own row
                                // and takes the other's column.
                                val secondIndex = secondRow * width.code + state.firstColumn
                                result[state.index] = alphabet[firstRow * width.code + secondColumn]
                                result[state.index + 1] = alphabet[secondIndex]
                            }
                        }
                    }
                    // state.index steps by two, so the loop covers pairs up to pairEnd and never
                    // reaches the odd trailing slot.
                    state.index += 2
                }
            }
            // The XOR runs after the pair step and covers all iv characters, including the odd
            // trailing one.
            for (index in 0 until iv) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            // The result is returned through outputs[0]; the caller casts it to String and interns
            // it.
            outputs[0] = String(result)
        }
    }
}
