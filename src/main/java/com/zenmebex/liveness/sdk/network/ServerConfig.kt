/*
 * Every field is a val, so a connection changes only by copying, as withToken does with just the
 * token replaced; pins and headers default to empty lists rather than null.
 */
package com.zenmebex.liveness.sdk.network

import com.zenmebex.internal.OzActionCompanion

/**
 * A connection to the analysis server: its address, how it signs in ([authType]: a login and password exchanged for
 * a [token], a ready token, or an external token and key), the certificates pinned for it and default headers.
 */
data class ServerConfig(
    val baseUrl: String?,
    val authType: AuthType,
    val login: String? = null,
    val password: String? = null,
    val accountId: String? = null,
    val token: OzActionCompanion? = null,
    val sslPins: List<HashToken> = emptyList(),
    val externalToken: String? = null,
    val externalKey: String? = null,
    val defaultHeaders: List<HttpHeader> = emptyList()
) {
    /**
     * Plain accessor that gives the same value as the authType property, under a method name.
     */
    fun authType(): AuthType = authType

    companion object {
        /** The same connection signed in with [token]. */
        @JvmStatic
        fun withToken(config: ServerConfig, token: OzActionCompanion?): ServerConfig = config.copy(token = token)
    }
}
