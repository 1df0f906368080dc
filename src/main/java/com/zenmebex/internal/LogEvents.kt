package com.zenmebex.internal

/**
 * The SDK's log events that its parts hand the status listener (written from their calls: the certificate pinning
 * reports a pinned certificate, the licence manager a failed server answer); also named `SdkEvent`.
 */
class LogEvents {
    enum class Type { CERTIFICATE_PINNED, RESPONSE_ERROR }

    /** The event's parameters; those an event has no value for stay null. */
    data class Data(
        val message: String? = null,
        val response: Response? = null,
        val certificateSubject: String? = null,
        val certificatePosition: String? = null
    ) {
        data class Response(val code: Int? = null)
    }
}
