/*
 * The owner wraps a StateFlow source. sourceOf takes the source out of an owner, and
 * MetricsSource.valueStream exposes the flow for collection. Each collected value goes to a
 * StreamCollector bound to the same owner. Because sourceOf uses !!, a null owner throws
 * NullPointerException there, although StreamCollector itself accepts a null owner.
 */
package com.zenmebex.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The owner of the pre-capture frames' quality metrics lambda (`...fullRelease$4`), written from that lambda's calls:
 * the source whose values it collects ([sourceOf], [MetricsSource.valueStream]). The class itself is in no file of the
 * first commit, and nothing creates one.
 */
class setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease(private val source: MetricsSource) {

    /** The values that the lambda collects. */
    class MetricsSource(private val values: StateFlow<Any?>) {
        /**
         * Returns the same StateFlow on every call. As a StateFlow it hands each new collector its
         * current value first and skips values equal to the last one emitted.
         */
        fun valueStream(): StateFlow<Any?> = values
    }

    companion object {
        @JvmStatic
        fun sourceOf(owner: setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease?): MetricsSource =
            owner!!.source
    }
}

/**
 * The collector that the lambda hands each value to for its [owner] (written from that call); what it does with a
 * value is in no file of the first commit.
 */
class StreamCollector<T>(private val owner: setPreCaptureFramesQualityMetricsoz_liveness_sdk_8_16_2_fullRelease?) :
    FlowCollector<T> {
    override suspend fun emit(value: T): Unit =
        throw UnsupportedOperationException("StreamCollector.emit: not in the first commit")
}
