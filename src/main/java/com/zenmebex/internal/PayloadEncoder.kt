/*
 * isEnabled is a constant false, and encode throws UnsupportedOperationException for every input,
 * so a caller that checks isEnabled first never reaches encode.
 */
package com.zenmebex.internal

/**
 * The network service's transformation of the JSON that it puts into a media's meta (AnalysisNetworkService's
 * buildMediaInfo). Its algorithm and key are in no file of the first commit: nothing turns it on ([isEnabled]), and
 * [encode] throws.
 */
class PayloadEncoder {
    fun isEnabled(): Boolean = false

    fun encode(text: String): String =
        throw UnsupportedOperationException("PayloadEncoder.encode: the transformation is not in the first commit")
}
