/*
 * Adds extra names to the app.analysis and core.model classes as Kotlin extension properties and
 * functions. Each is a one-line delegate to an existing getter or field, so callers can read one
 * model under several names. A few top-level helpers wrap a digest, a content-type guess from a
 * file name, and a date-to-milliseconds conversion. The list and map casts are unchecked, so a
 * wrong element type shows up only when an element is used.
 */
package com.zenmebex.internal

import app.analysis.AnalysisReport
import app.analysis.AnalysisResult
import app.analysis.CameraFacing
import app.analysis.Category
import app.analysis.LabelledValue
import app.analysis.MediaAnalysis
import app.analysis.MediaItem
import app.analysis.ProviderRequest
import com.zenmebex.liveness.sdk.core.model.LivenessRecord
import com.zenmebex.liveness.sdk.core.model.MediaSource
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import java.io.File
import java.net.URLConnection
import java.util.Date

/*
 * The analysis model under the names the analysis run reads it by. AnalysisRunner, AnalysisProcessor and
 * AnalysisRepository name one model differently in each file (an analysis, its outcome, a media's result, a media
 * item, an error); these point those names at the members of the app.analysis and core.model classes.
 */

val ProviderRequest.type: Category get() = getSource()
/**
 * Both mode and mode() call getMode on each access; nothing is cached.
 */
val ProviderRequest.mode: CameraFacing get() = getMode()
/**
 * The cast neither copies nor checks the list, so a wrong element type fails later, where an
 * element is read as MediaSource.
 */
@Suppress("UNCHECKED_CAST")
val ProviderRequest.media: List<MediaSource> get() = getItems() as List<MediaSource>
/**
 * Another name for media, so it also reads getItems on every access.
 */
val ProviderRequest.mediaSources: List<MediaSource> get() = media
@Suppress("UNCHECKED_CAST")
val ProviderRequest.params: Map<String, Any?> get() = getExtras() as Map<String, Any?>
/** The media results a hybrid analysis finished on the device before it went to the server. */
@Suppress("UNCHECKED_CAST")
var ProviderRequest.completedItems: List<MediaAnalysis>
    get() = entries as List<MediaAnalysis>
    set(value) { entries = value }
/**
 * Returns the same list as completedItems, so assigning completedItems changes what this returns.
 */
val ProviderRequest.additionalMediaAnalyses: List<MediaAnalysis> get() = completedItems

/**
 * resolution is reachable both as the status property and as status(), because Kotlin keeps
 * property and function names apart.
 */
val AnalysisResult.status get() = resolution
val AnalysisResult.mediaResults get() = resultMedia
/**
 * confidence and score() both read confidenceScore.
 */
val AnalysisResult.confidence get() = confidenceScore
/**
 * identifier reads analysis, while details reads analysisId; the two names are not
 * interchangeable.
 */
val AnalysisResult.identifier get() = analysis
val AnalysisResult.details get() = analysisId
/**
 * extras gives the server's raw response as stored on the result.
 */
val AnalysisResult.extras get() = serverRawResponse
/**
 * items() and mediaResults both return resultMedia.
 */
fun AnalysisResult.items() = resultMedia
fun AnalysisResult.analysis() = analysis
fun AnalysisResult.status() = resolution
fun AnalysisResult.score() = confidenceScore

/**
 * The same resolution and confidence names as on AnalysisResult, so callers can treat a media
 * result like the whole result.
 */
val MediaAnalysis.status get() = resolution
val MediaAnalysis.source get() = sourceMedia
val MediaAnalysis.confidence get() = confidenceScore
fun MediaAnalysis.status() = resolution
/**
 * mediaItem() and source both return sourceMedia.
 */
fun MediaAnalysis.mediaItem() = sourceMedia

/**
 * media and source() both read the source field.
 */
val MediaItem.media get() = source
/**
 * mediaId and id both read attachmentId.
 */
val MediaItem.mediaId get() = attachmentId
val MediaItem.id get() = attachmentId
fun MediaItem.source() = source

/**
 * code reads value and message reads label.
 */
val LabelledValue.code get() = value
val LabelledValue.message get() = label

/**
 * Only status is given for the report, reading resolution.
 */
val AnalysisReport.status get() = resolution

/**
 * code and errorCode both call getCode.
 */
val LivenessException.code get() = getCode()
val LivenessException.errorCode get() = getCode()

/**
 * The function form of the file property, for callers that write file().
 */
fun MediaSource.file(): File = file
/**
 * A record's media type is its status field, the same value kind reads.
 */
fun LivenessRecord.mediaType() = status
/**
 * name() reads name3, the record's name field.
 */
fun LivenessRecord.name() = name3
fun LivenessRecord.entries() = defaultState
/**
 * metadata() reads store and extras() reads items, each returned as held.
 */
fun LivenessRecord.metadata() = store
fun LivenessRecord.extras() = items

/** A file's checksum: the hex digest under [algorithm] (AnalysisRepository's processed record). */
fun fileChecksum(file: File, algorithm: String): String = CoreUtils.digest(file, algorithm)

/** A file's type, guessed from its name. */
fun fileType(file: File): String? = URLConnection.guessContentTypeFromName(file.name)

/** A date as the records keep it: milliseconds. */
fun toTimestamp(date: Date): Long = date.time

/**
 * kind and mediaType() both read status.
 */
val LivenessRecord.kind get() = status
/**
 * File.path gives the path string as the File was built, without resolving it.
 */
val LivenessRecord.videoPath: String get() = file.path

/** Where a media keeps a photo taken with it, and a record its preview, is in no file: nothing gives them. */
val MediaSource.photoPath: String? get() = null
/**
 * Always null, so callers must treat a missing preview as the normal case.
 */
val LivenessRecord.previewPath: String? get() = null

/** The media derived from a record (a source mode of the run) are in no file: nothing gives them. */
fun LivenessRecord.derivedMedia(): MediaSource? = null

/**
 * Function forms of the type, mode and media properties; media() reads the property, which in turn
 * calls getItems.
 */
fun ProviderRequest.type() = getSource()
fun ProviderRequest.mode() = getMode()
fun ProviderRequest.media() = media

/** A media's kind, its file, and the action tag a recorded video carries (the analyze request body). */
fun MediaSource.type() = status
/**
 * source() returns the File, the same value as file().
 */
fun MediaSource.source() = file
/**
 * as? gives null for any MediaSource that is not a LivenessRecord, so the call never throws a
 * ClassCastException.
 */
fun MediaSource.tag() = (this as? LivenessRecord)?.tag
