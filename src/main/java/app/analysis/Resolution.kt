/*
 * AnalysisReport parcels a resolution by name, so renaming a constant changes the written data,
 * and the declaration order sets the ranking noted below.
 */
package app.analysis

/** The outcome of an analysis ([AnalysisResult.resolution], [MediaAnalysis.resolution], [AnalysisReport]). */
enum class Resolution {
    SUCCESS,
    FAILURE,
    // The statuses the analysis run names besides: a server analysis that finished, one that failed, a media that
    // passed, and the overall status of a run without outcomes. A run's status is the highest (last) of its outcomes'.
    PASSED,
    FINISHED,
    FAILED,
    NO_RESULT
}
