/*
 * Both handlers start null and remain replaceable vars, so an outcome can reach only a handler
 * that is set by the time it arrives.
 */
package G5

import app.analysis.AnalysisReport
import com.zenmebex.liveness.sdk.exceptions.LivenessException

/** Where a launched request's outcome goes (written from AnalysisRunner): its result, or the SDK's exception. */
class ResultHandlers {
    var onResult: ((AnalysisReport) -> Unit)? = null
    var onFailure: ((LivenessException) -> Unit)? = null
}
