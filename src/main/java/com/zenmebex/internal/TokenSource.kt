/*
 * Suspending lookup of a token object for one server configuration; the nullable return type means
 * callers must handle null.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.ServerConfig

/** Gives the access token for a connection to the analysis server (signing in first where it must). */
interface TokenSource {
    suspend fun fetch(config: ServerConfig): OzActionCompanion?
}
