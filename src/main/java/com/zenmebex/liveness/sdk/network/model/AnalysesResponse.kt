package com.zenmebex.liveness.sdk.network.model

import com.google.gson.annotations.SerializedName

/**
 * An analysis as the server answers it (the folder's analyses list and a single analysis, ApiService), with the
 * members the analysis run reads (AnalysisProcessor). The server's keys are in no file: they are the members' names.
 */
class AnalysesResponse(
    @SerializedName("analysis_id") val analysisId: String? = null,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("is_processing") val isProcessing: Boolean = false,
    @SerializedName("meta") val meta: Map<String, Any?>? = null,
    @SerializedName("media_results") val mediaResults: List<MediaResult>? = null,
    @SerializedName("source_media") val sourceMedia: List<SourceMedia>? = null,
    @SerializedName("result_values") val resultValues: ResultValues? = null,
    @SerializedName("error_code") val errorCode: Int? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
) {
    /** The result for one media: the media's id, its source media's id and its scores. */
    class MediaResult(
        @SerializedName("media_id") val mediaId: String? = null,
        @SerializedName("source_id") val sourceId: String? = null,
        @SerializedName("result_values") val resultValues: ResultValues? = null,
    )

    /** A media the analysis read: its id, where the server keeps it, its tags and its file's name. */
    class SourceMedia(
        @SerializedName("id") val id: String? = null,
        @SerializedName("path") val path: String? = null,
        @SerializedName("tags") val tags: List<String>? = null,
        @SerializedName("file_name") val fileName: String? = null,
    )

    /** The scores: the confidence, and the similarity of a biometry analysis. */
    class ResultValues(
        @SerializedName("confidence_score") val confidenceScore: Double? = null,
        @SerializedName("biometry_score") val biometryScore: Double? = null,
    )
}
