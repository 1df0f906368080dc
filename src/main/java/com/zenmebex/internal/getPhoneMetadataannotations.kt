/*
 * Kotlin object whose single step is exposed to Java as a static method through @JvmStatic; it is
 * called without an instance, takes no input and returns Unit.
 */
package com.zenmebex.internal

/**
 * A start-up step of the SDK object (LivenessSdk.initialize calls [getAnalyses] with nothing and uses no result).
 * What it does is in no file of the first commit and nothing in its one caller tells it, so it throws.
 */
object getPhoneMetadataannotations {
    @JvmStatic
    fun getAnalyses(): Unit =
        throw UnsupportedOperationException("getPhoneMetadataannotations.getAnalyses: not in the first commit")
}
