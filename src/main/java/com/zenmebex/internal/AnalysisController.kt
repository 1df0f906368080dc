/*
 * Holds the mutable state of one capture's frame analysis for the collectors that drive it. That
 * state is a progress enum, the construction and capture timestamps, the active configuration map,
 * and a shared flow for publishing that map. It also keeps an event flow, a per-key score table
 * and the last saved frame. The private scores and frame are reached from outside only through the
 * companion's dispatch, by route number. Every analysis method throws an exception built by
 * unknown.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import com.zenmebex.liveness.sdk.core.model.LivenessMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The owner of the capture's frame pipeline, written from its callers (`TransformCollector`, `ChannelCollector`,
 * `ConfigUpdateCollector`, `AnalysisFlowCollector`): the pipeline's state and times, the scores it keeps per key, the
 * frame it saved, the configurations in force and the flows it publishes. Nothing in the first commit builds it.
 * How it decides a frame ([evaluate]), updates its flags after a refusal ([updateFlags]), scores a stream of frames
 * ([scoreFlow]), handles a retry (route 0) and how long a capture may take ([captureTimeout]) is in no file: those
 * throw.
 */
internal class AnalysisController(val mode: LivenessMode, val timeLimit: Long?) {
    /**
     * State records how far the capture has got, while Stage is the phase handed to evaluate; the
     * two are separate enums.
     */
    enum class State { INITIAL, FIRST_PASSED, CAPTURED }

    enum class Stage { INITIAL, MAIN, CAPTURE }

    var state = State.INITIAL
    /**
     * Taken once at construction, so elapsed time counts from when the controller was built, not
     * from the first frame.
     */
    val startTime = System.currentTimeMillis()
    /**
     * Zero means no capture has started or been attempted yet.
     */
    var captureStartedAt = 0L
    var lastCaptureAttempt = 0L
    var configs: Map<String, OzLocalizationCodeCompanion> = emptyMap()
    /**
     * A MutableSharedFlow with default settings keeps no replay, so a collector that subscribes
     * late misses maps emitted earlier.
     */
    val configsFlow = MutableSharedFlow<Map<String, OzLocalizationCodeCompanion>>()
    val eventFlow = MutableSharedFlow<ScanEvent>()
    /**
     * Route 1 of dispatch returns this map itself, not a copy, so a caller's changes show up here.
     */
    private val scores = HashMap<ScoreKey, FloatArray>()
    private var savedFrame: Bitmap? = null

    fun saveFrame(frame: Bitmap) {
        // Keeps only the latest frame: each call replaces the stored reference, and the bitmap is
        // not copied.
        savedFrame = frame
    }

    fun evaluate(
        stage: Stage,
        configs: Map<String, OzLocalizationCodeCompanion>,
        scores: Map<ScoreKey, Float>,
    ): Pair<Verdict, RuleFlags?> = throw unknown("evaluate")

    fun updateFlags(flags: RuleFlags?, configs: Map<String, OzLocalizationCodeCompanion>, scores: Map<ScoreKey, Float>): Unit =
        throw unknown("updateFlags")

    fun scoreFlow(configs: Map<String, OzLocalizationCodeCompanion>, frames: Flow<Bitmap>): Flow<ScanEvent> =
        throw unknown("scoreFlow")

    fun captureTimeout(): Long = throw unknown("captureTimeout")

    companion object {
        // Builds the exception without throwing it; callers write throw unknown(name) so that the
        // message names the method.
        private fun unknown(what: String) =
            UnsupportedOperationException("AnalysisController.$what: not in the first commit")

        /** Route = first + second: 1 the scores kept per key, 5 the saved frame; 0 (a retry) is in no file. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            val owner = args[0] as AnalysisController
            // The route is first + second, and salt is not read. So first 2 with second 3 gives 5,
            // which returns the saved frame, or null if saveFrame was never called.
            return when (first + second) {
                // The private HashMap itself is returned, typed as Any?, so the caller must cast
                // it.
                1 -> owner.scores
                5 -> owner.savedFrame
                else -> throw unknown("route ${first + second}")
            }
        }
    }
}
