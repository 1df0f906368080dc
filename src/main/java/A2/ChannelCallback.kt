/*
 * Nothing is handled here: each onProgress builds a new AnalysesRunLambda around this callback and
 * invokes it with the stage. Because plugin and sink are public, the lambda can reach both through
 * the callback it is given.
 */
package A2

import E5.AnalysisCallback
import E5.ProgressStage
import com.zenmebex.internal.AnalysesRunLambda

/**
 * The app's callback of an analysis run (written from its callers: AnalysisRunner's handlers send the results to its
 * [sink]; the progress goes to the plugin's event sink through [AnalysesRunLambda], which reads its [plugin]).
 */
class ChannelCallback(val plugin: Any?, val sink: Any?) : AnalysisCallback {
    override fun onProgress(stage: ProgressStage) {
        AnalysesRunLambda(this).invoke(stage)
    }
}
