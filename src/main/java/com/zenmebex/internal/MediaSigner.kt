/*
 * Callers get no string back: every call ends in UnsupportedOperationException, so their failure
 * path always runs.
 */
package com.zenmebex.internal

/**
 * Signs a media's name, time, extras, session and index for its meta (AnalysisNetworkService, which keeps no
 * signature when signing fails). What is signed how is in no file of the first commit, so [sign] throws.
 */
object MediaSigner {
    @JvmStatic
    fun sign(name: String, timestamp: Long, extras: List<Map<String, Any?>>, session: String, index: Int): String =
        throw UnsupportedOperationException("MediaSigner.sign: the signature is not in the first commit")
}
