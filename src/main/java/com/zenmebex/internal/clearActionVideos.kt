/*
 * Models one log event as an immutable data class: a type from the nested enum, an optional
 * parameter bundle and a millisecond timestamp. Nearly every parameter is nullable with a null
 * default, so a caller builds the bundle with named arguments and fills only what its event type
 * needs; statusCode, for example, stays null unless it is passed. The JsonElement fields hold
 * parsed gson trees rather than text. Both classes are data classes, so equality, hashing and copy
 * cover every field, and two events that differ only in mediaSet are unequal.
 */
package com.zenmebex.internal

import com.google.gson.JsonElement

/**
 * An event of the SDK's log, as the status listener records it (written from its callers: the SDK object, the
 * server client factory, the certificate pins, the network log and the log upload): its type, its parameters and when it happened ([mediaSet], ms).
 */
data class clearActionVideos(
    val type: setAnalyses,
    val data: AnalysisRequestInitParameters?,
    val mediaSet: Long,
) {
    /** The event types that the callers record. */
    enum class setAnalyses {
        /** The SDK was initialised. */
        initialization,

        /** A list was serialised to JSON. */
        component5,

        /** A server client with pinned certificates was built. */
        copy,

        /** A server's certificate matched a pin. */
        CERTIFICATE_PINNED,

        /** A request went to the server, its answer came back, or it failed (the network log). */
        REQUEST,
        RESPONSE,
        FAILURE,

        /** An analysis run started and finished (AnalysisRunner). */
        ANALYSIS_STARTED,
        /**
         * Constants are spelled exactly as declared, including the lowercase initialization,
         * component5 and copy, so name() and valueOf use those spellings.
         */
        ANALYSIS_FINISHED,
        /** A server's answer was an error (the licence manager). */
        RESPONSE_ERROR,
    }

    /** The parameters of an event; each caller sets the ones of its type. */
    data class AnalysisRequestInitParameters(
        val configurationhash: String? = null,
        val accessibility: Boolean? = null,
        val data: JsonElement? = null,
        val pinnedCertificates: String? = null,
        val host: String? = null,
        val refactoredAnalysis: String? = null,
        val certificateSubject: String? = null,
        val certificatePosition: String? = null,
        val requestBody: String? = null,
        val method: String? = null,
        val requestJson: JsonElement? = null,
        val requestHeader: String? = null,
        val responseJson: JsonElement? = null,
        val statusCode: Int? = null,
        val errorCode: Int? = null,
        val message: String? = null,
        val requestInfo: String? = null,
        val result: app.analysis.AnalysisReport? = null,
    )
}
