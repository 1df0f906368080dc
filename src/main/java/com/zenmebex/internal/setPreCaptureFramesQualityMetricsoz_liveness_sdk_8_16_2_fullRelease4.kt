/*
 * Runs a two-argument suspend lambda that, bound to one manager, collects that manager's value
 * stream with a StreamCollector and never finishes normally. invoke casts its arguments and goes
 * through execute and create to build a fresh copy of the lambda, then runs invokeSuspend on that
 * copy. invokeSuspend is a state machine driven by label: state 0 starts collection and sets label
 * to 1, state 1 rethrows any resume failure and otherwise throws, and any other label builds a
 * message and throws IllegalStateException. The companion's branchSeed and branchState are shared
 * by all instances and are stepped on each create, invoke and invokeSuspend call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.zenmebex.internal

import kotlin.KotlinNothingValueException
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import android.view.ViewConfiguration
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation

class `setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease$4`(
    private var manager: setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease?,
    continuation: Continuation<*>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 before the first run, 1 once collection has been
     * started.
     */
    private var label = 0

    // Written: the file lacks this helper of invoke; it is the plain start of a two-argument suspend lambda.
    private fun execute(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        (create(scope, continuation) as `setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease$4`)
            .invokeSuspend(Result.success(Unit))

    override fun create(o: Any?, continuation: Continuation<*>): Continuation<Unit> {
        // The copy shares this manager and ignores o; with branchSeed at 38, next is 38 + 65 =
        // 103, which is odd, so the copy is returned and branchState becomes 103.
        val copy = `setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease$4`(manager, continuation)
        val next = branchSeed + 65
        branchState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return copy
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        // From the initial branchState of 1, branchSeed becomes 38; after execute, next is 38 +
        // 115 = 153, which is odd, so the result is returned and branchState becomes 153 % 128 =
        // 25.
        branchSeed = (branchState + 37) % 128
        val result = execute(o as CoroutineScope, o1 as Continuation<in Unit>)
        val next = branchSeed + 115
        branchState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state == 1) {
                // Rethrows a failure delivered on resume before any shared state is stepped.
                o.getOrThrow()
                branchState = (branchSeed + 49) % 128
                // Collecting never completes normally, so resuming here is an error.
                throw KotlinNothingValueException()
            }
            // The length comes from the touch slop: a slop of 16 gives 16 shr 8 = 0, plus 1, so 1.
            val length = (ViewConfiguration.getTouchSlop() shr 8) + 1
            val out = arrayOfNulls<Any>(1)
            decodeString("",
                    length, out)
            val message = (out[0] as String).intern()
            throw IllegalStateException(message)
        }
        o.getOrThrow()
        // The stream is looked up through the same manager that the collector below is built with.
        val stream: StateFlow<Any?> = setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease.sourceOf(this.manager)
                .valueStream()
        val owner = this.manager
        val collector = StreamCollector<Any?>(owner)
        // Set before collection starts, so a later resume takes the state 1 branch instead of
        // starting a second collection.
        label = 1
        (suspend { (stream as SharedFlow<Any?>).collect(collector) }).startCoroutineUninterceptedOrReturn(this)
        // With branchSeed at 38 this sets branchState to 125, and COROUTINE_SUSPENDED is returned
        // to the caller.
        branchState = (branchSeed + 87) % 128
        return suspended
    }

    companion object {
        private var firstBytes: ByteArray? = null
        private var firstOffset = 0
        private var thirdBytes: ByteArray? = null
        private var secondBytes: ByteArray? = null
        private var secondOffset = 0
        private var thirdOffset = 0
        private var branchSeed = 0
        private var branchState = 1
        private var seedValue = 0L

        private fun forwardPair(first: Long, second: Long) {
            val args = arrayOf<Any?>(first, second)
            System.currentTimeMillis()
            dispatch(args)
        }

        @JvmStatic
        fun initFirstTable() {
            // Each init function replaces its own table with an empty array and sets only its own
            // offset.
            firstBytes = byteArrayOf()
            firstOffset = 212
        }

        @JvmStatic
        fun initSecondTable() {
            secondBytes = byteArrayOf()
            secondOffset = 79
        }

        @JvmStatic
        fun initThirdTable() {
            thirdBytes = byteArrayOf()
            thirdOffset = 191
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown as T
        }

        // Written: the file calls these and lacks them. The decoder would decode a hidden string (none is written),
        // and what the dispatcher does with the pair is in no file of the first commit.
        private fun decodeString(encoded: String?, length: Int, out: Array<Any?>) {
            throw UnsupportedOperationException("decodeString: not in the first commit")
        }

        private fun dispatch(args: Array<Any?>): Any? =
            throw UnsupportedOperationException("dispatch: not in the first commit")
    }
}
