/*
 * Declaration order fixes the ordinals, ORIGINAL 0 through NONE 3, so reordering changes any
 * switch or storage built on them.
 */
package analysis

/**
 * Which media the analysis run keeps for an analysis' result (written from AnalysisRepository's choice): the original,
 * a processed copy, the media derived from it, or none.
 */
enum class SourceMode {
    ORIGINAL,
    PROCESSED,
    DERIVED,
    NONE,
}
