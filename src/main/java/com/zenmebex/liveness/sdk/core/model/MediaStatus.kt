/*
 * Two-constant enum carried by name in parcels; renaming PREVIEW_PHOTO or EXTENDED_VIDEO makes
 * parcels written under the old name unreadable.
 */
package com.zenmebex.liveness.sdk.core.model

/**
 * The kind of a captured media source (the first field of [SessionInfo], [SessionModel] and [LivenessRecord]; a
 * parcel carries it by name). The constants are the two that the code names for a record's kind.
 */
enum class MediaStatus {
    PREVIEW_PHOTO,
    EXTENDED_VIDEO
}
