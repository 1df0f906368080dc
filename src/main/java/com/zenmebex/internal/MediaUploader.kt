/*
 * Declares an upload contract that takes a media set, a destination record and a continuation. It
 * also declares a rule type that exposes a state and its media set, and FLAGGED is the only state.
 */
package com.zenmebex.internal

import kotlin.coroutines.Continuation

/**
 * The pieces of MediaSetRequest (a delayed upload of a rule's media set that flags a flagged rule), written from its
 * calls; nothing in the first commit builds that request or holds these, so none is implemented.
 */
interface MediaUploader {
    /** Uploads a media set (the compiled suspend form: it may return COROUTINE_SUSPENDED and resume [continuation]). */
    fun upload(mediaSet: Any?, info: MediaUploadInfo, continuation: Continuation<*>): Any?
}

/** Where an upload goes; the meaning of the three texts is in no file. */
data class MediaUploadInfo(val first: String, val second: String, val third: String)

/** A rule with a state and the media set it uploads. */
interface OzRule {
    /**
     * Since FLAGGED is the sole RuleState, a when over it needs no else branch.
     */
    fun state(): RuleState

    fun getMediaSet(): Any?

    enum class RuleState { FLAGGED }
}
