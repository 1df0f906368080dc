/*
 * ServerConfig stores one of these and returns it from authType().
 */
package com.zenmebex.liveness.sdk.network

/** How a [ServerConfig] signs in to the analysis server. */
enum class AuthType {
    DISABLED,
    BASIC,
    CREDENTIALS,
    TOKEN,
    EXTERNAL
}
