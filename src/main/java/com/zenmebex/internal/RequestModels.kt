/*
 * Plain holders with only constructor properties and no behaviour: Analyze.Body gathers the lists,
 * and the nested AnalysisItem and MediaItem each describe one entry; tags are nullable on both, so
 * an item may carry no tag.
 */
package com.zenmebex.internal

/**
 * The body of an analyze request (written from AnalysisRepository's requestBodyOf): the analyses (type, mode and
 * their media's tags), the media (kind, path and tag), the metadata, and two values the body is always built with
 * (null and false) whose meaning no file tells.
 */
object RequestModels {
    object Analyze {
        class Body(
            val analyses: List<AnalysisItem>,
            val media: List<MediaItem>,
            val metadata: Map<String, String>,
            val extra: Any?,
            val flag: Boolean,
        ) {
            class AnalysisItem(val type: String, val mode: String, val mediaTags: List<String?>)

            class MediaItem(val type: String, val path: String, val tag: String?)
        }
    }
}
