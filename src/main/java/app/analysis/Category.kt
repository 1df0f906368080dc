/*
 * Ordinals run QUALITY 0, BIOMETRY 1, DOCUMENTS 2; AnalysisTypeMapping numbers each case one
 * higher.
 */
package app.analysis

/** The type of an analysis ([ProviderRequest], [AnalysisResult.type]): the kinds the analysis run names. */
enum class Category {
    QUALITY,
    BIOMETRY,
    DOCUMENTS
}
