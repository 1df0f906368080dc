package com.zenmebex.internal

import android.view.ViewConfiguration
import base.IllegalResumeException
import app.base.Sentinel
import com.google.crypto.tink.internal.u_2
import app.coroutine.CoroutineSingletons
import function.BinaryFunction
import kotlin.coroutines.Continuation
import scope.ExecutionScope
import stream.StreamImpl
import stream.ValueStream
import task.BaseTaskHandler

class `setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease$4` : BaseTaskHandler, BinaryFunction {
    private var label = 0
    private var manager: setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease? = null

    override fun create(o: Any?, continuation: Continuation<*>?): Continuation<Sentinel> {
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
        branchSeed = (branchState + 37) % 128
        val result = execute(o as ExecutionScope, o1 as Continuation<in Sentinel>)
        val next = branchSeed + 115
        branchState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state == 1) {
                u_2.q(o)
                branchState = (branchSeed + 49) % 128
                // Collecting never completes normally, so resuming here is an error.
                throw IllegalResumeException()
            }
            val length = (ViewConfiguration.getTouchSlop() shr 8) + 1
            val out = arrayOfNulls<Any>(1)
            decodeString("",
                    length, out)
            val message = (out[0] as String).intern()
            throw IllegalStateException(message)
        }
        u_2.q(o)
        val stream: ValueStream = setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease.sourceOf(this.manager)
                .valueStream()
        val owner = this.manager
        val collector = StreamCollector<Any?>(owner)
        label = 1
        (stream as StreamImpl).collect(collector, this)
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
        private var branchState = 0
        private var seedValue = 0L

        private fun forwardPair(first: Long, second: Long) {
            val args = arrayOf<Any?>(first, second)
            System.currentTimeMillis()
            dispatch(args)
        }

        @JvmStatic
        fun initFirstTable() {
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
    }
}
