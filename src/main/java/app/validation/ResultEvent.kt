package app.validation

import E5.ProgressStage

import com.zenmebex.liveness.sdk.core.model.MediaSource

/**
 * Upload progress of one media of a batch: the media, its place among [total], the attempt and the percent sent.
 */
data class ResultEvent(
    val source: MediaSource,
    val index: Int,
    val total: Int,
    val attempt: Int,
    val percent: Int
) : ProgressStage() {
    companion object {
        // Opaque counters that the event's consumers step; these start values keep their guards quiet.
        @JvmField
        var guardIndex = 1

        @JvmField
        var guardCounter = 0
    }
}
