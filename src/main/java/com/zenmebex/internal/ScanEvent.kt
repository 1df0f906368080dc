/*
 * Types the frame pipeline passes along. ScanEvent is sealed, so a when over it can cover every
 * case; only Error, Retry and Frame carry data, and the rest are singletons compared by identity.
 * Verdict is the decision on one frame, and RuleFlags may name an event to report. ScoreKey and
 * Aggregation say how a key's scores are combined over windowSize frames, and FrameSource supplies
 * the bitmaps as a Flow.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow

/** What the capture's frame pipeline reports for a frame (written from its callers, `TransformCollector`). */
internal sealed class ScanEvent {
    class Error(val error: Throwable) : ScanEvent()
    /**
     * A null flags means the retry carries no event to report.
     */
    class Retry(val flags: RuleFlags?) : ScanEvent()
    class Frame(val frame: Bitmap) : ScanEvent()
    object TimedOut : ScanEvent()
    object Aborted : ScanEvent()
    object Rejected : ScanEvent()
    object Passed : ScanEvent()
    object Waiting : ScanEvent()
    object CaptureTimedOut : ScanEvent()
    object Captured : ScanEvent()
    object Stale : ScanEvent()
}

/** What the frame decision tells beside its verdict: the event to report while waiting. */
internal class RuleFlags(val event: ScanEvent?)

/** The decision on a frame ([AnalysisController.evaluate]); only the verdicts the pipeline names are written. */
internal enum class Verdict {
    PASS, ABORT, REJECT, RETRY, RETURN_FRAME, SAVE_FRAME, USE_FRAME, CAPTURE,
}

/** A score the pipeline keeps per configuration key: how its values are aggregated and over how many frames. */
internal data class ScoreKey(val configKey: String, val aggregations: List<Aggregation>, val windowSize: Int)

/**
 * How a score's values are aggregated: over all values or over the last frames. Which operation each reduces with is in
 * no file of the first commit: the reducers throw.
 */
internal enum class Aggregation {
    FULL, FULL_SECONDARY, WINDOW, WINDOW_SECONDARY, WINDOW_TERTIARY;

    fun reducer(values: FloatArray): Float =
        throw UnsupportedOperationException("Aggregation.$name: its reducer is not in the first commit")
}

/** The frames the pipeline scores (written from `ChannelCollector`). */
internal interface FrameSource {
    fun frames(): Flow<Bitmap>
}
