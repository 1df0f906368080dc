/*
 * Keeps the Context and the level holder in private vals and exposes them through companion
 * functions. Each function takes the owner explicitly, so one set of static entry points serves
 * every instance.
 */
package com.zenmebex.internal

import android.content.Context
import kotlin.coroutines.Continuation

/**
 * The owner of the app-signature check's coroutine pieces (`ABFlagsAttemptsCount$rundefault`, `$2`, `$5`,
 * `$getMediaSet$4`), written from their calls: it holds the context and the level holder they read. What it does
 * with each value its flow gives and its two dispatch routes are in no file of the first commit; nothing creates it.
 */
class ABFlagsAttemptsCount(private val context: Context, private val analyses: component13.getAnalyses) {
    /**
     * Every member takes the owner as an argument rather than running on an instance, so
     * Java-shaped callers can reach the private fields.
     */
    companion object {
        /**
         * Gives back the same Context object each time, since the property is a val.
         */
        @JvmStatic
        fun contextOf(owner: ABFlagsAttemptsCount): Context = owner.context

        /**
         * The holder is never replaced after construction, so repeated calls return one object.
         */
        @JvmStatic
        fun analysesOf(owner: ABFlagsAttemptsCount): component13.getAnalyses = owner.analyses

        /** Handles a value of the check's flow. */
        @JvmStatic
        fun getAnalyses(owner: ABFlagsAttemptsCount, value: getSingleCount, continuation: Continuation<in Unit>): Any? =
            throw UnsupportedOperationException("not in the first commit")

        /** Route = first + second: 3 (an answer after which a message is shown) and 6 (the media set with the level). */
        @JvmStatic
        fun getMediaSet(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? =
            throw UnsupportedOperationException("not in the first commit")
    }
}
