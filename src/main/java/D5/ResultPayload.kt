/*
 * Carries one analysis outcome to the app as a JSON string. Every field but success is nullable,
 * so one shape serves both a result and an error.
 */
package D5

import app.analysis.CameraFacing
import app.analysis.Resolution
import com.zenmebex.internal.setTextAlpha

/**
 * One result of an analysis run as the app is sent it (written from AnalysisRunner's result and error handlers): the
 * folder, the analysis type's name, the status, the error, the mode, the confidence and whether the run succeeded.
 * [serialize] writes it as JSON with the shared codec.
 */
class ResultPayload(
    val folderId: String?,
    val type: String?,
    val status: Resolution?,
    val errorCode: Int?,
    val errorMessage: String?,
    val mode: CameraFacing?,
    val confidence: Float?,
    val success: Boolean,
) {
    /**
     * A new setTextAlpha.AnalysisRequest is made on every call and turns this payload into the
     * returned string.
     */
    fun serialize(): String = setTextAlpha.AnalysisRequest().toJson(this)
}
