/*
 * Maps each Category ordinal n to case number n + 1, so QUALITY gives 1, BIOMETRY 2 and DOCUMENTS
 * 3, and the array grows with the enum.
 */
package D5

import app.analysis.Category

/** The compiler's switch map over the analysis types (AnalysisRunner's result handler): each type's case number. */
object AnalysisTypeMapping {
    @JvmField
    val `$SwitchMap$F5$AnalysisType` = IntArray(Category.values().size) { it + 1 }
}
