package app.analysis

/** The type of an analysis ([ProviderRequest], [AnalysisResult.type]); the code names the biometry one. */
enum class Category {
    BIOMETRY
}
