package E5

import app.analysis.ProviderRequest
import com.zenmebex.liveness.sdk.core.model.MediaSource

/**
 * An analysis run's task (written from its caller, AnalysisRunner): the analyses, further media to upload with them,
 * and the metadata the server's folder gets.
 */
class AnalysisTask(
    val analyses: List<ProviderRequest>,
    val media: Set<MediaSource>,
    val metadata: Map<String, String>,
)
