/*
 * Builds token-authenticated ServerConfig instances.
 */
package com.zenmebex.liveness.sdk.network

import com.zenmebex.internal.OzActionCompanion

/**
 * The private constructor means the class is used only through its companion function.
 */
class RequestFactory private constructor() {
    companion object {
        fun buildRequest(
            baseUrl: String?,
            version: String?,
            headers: List<HttpHeader>,
        ): ServerConfig {
            // When version is non-null it is wrapped in OzActionCompanion as the token; otherwise
            // the token is null.
            return ServerConfig(
                baseUrl = baseUrl,
                authType = AuthType.TOKEN,
                token = version?.let { OzActionCompanion(it) },
                defaultHeaders = headers
            )
        }
    }
}
