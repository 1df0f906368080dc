/*
 * A single Gson instance, created when the object is first used and returned by AnalysisRequest to
 * every caller, so all callers share Gson's default configuration.
 */
package com.zenmebex.internal

import com.google.gson.Gson

/**
 * The SDK's shared JSON codec (gson), written from its callers: the network client's converter, the log upload's
 * entry parser, the A/B flags store and the rejection check of the auth interceptor read and write JSON through it
 * (also named JsonCodec and SerializerProvider there).
 */
object setTextAlpha {
    /**
     * Gson instances are thread-safe, so this one instance can serve concurrent callers.
     */
    private val gson = Gson()

    @JvmStatic
    fun AnalysisRequest(): Gson = gson
}
