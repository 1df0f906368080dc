/*
 * One factory method turns a base URL, a status listener and a list of certificate hash pins into
 * an ApiService.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.HashToken

/** Builds the server API for a base URL, logging to [logger] and pinning [sslPins] (written from ImagePath). */
interface ApiClientFactory {
    fun create(baseUrl: String?, logger: StatusListener, sslPins: List<HashToken>): ApiService
}
