package com.zenmebex.liveness.sdk.network

/** A header sent with every request to the analysis server ([ServerConfig.defaultHeaders]). */
data class HttpHeader(val name: String, val value: String)
