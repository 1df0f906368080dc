/*
 * A single-method interface; ChannelCallback is one implementation, and it forwards each stage.
 */
package E5

/** Told of an analysis run's progress (written from AnalysisRunner's call). */
interface AnalysisCallback {
    fun onProgress(stage: ProgressStage)
}
