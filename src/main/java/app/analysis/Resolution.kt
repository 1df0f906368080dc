package app.analysis

/** The outcome of an analysis ([AnalysisResult.resolution], [MediaAnalysis.resolution], [AnalysisReport]). */
enum class Resolution {
    SUCCESS,
    FAILURE
}
