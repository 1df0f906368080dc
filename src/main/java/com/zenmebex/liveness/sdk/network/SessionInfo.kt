/*
 * Both values are fixed at construction and either may be null; the accessors return them
 * unchanged.
 */
package com.zenmebex.liveness.sdk.network

/**
 * A server session as the payload signer reads it (written from its calls): its identifier and the session it
 * belongs to, whose identifier stands in when it has none.
 */
class SessionInfo(private val identifier: String? = null, private val companion: SessionInfo? = null) {
    fun identifier(): String? = identifier

    fun companion(): SessionInfo? = companion
}
