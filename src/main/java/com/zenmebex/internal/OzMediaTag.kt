/*
 * The two getMediaSet overloads differ by argument: without one it gives the output's position,
 * and with the filled buffer it returns the value read back, or null.
 */
package com.zenmebex.internal

/**
 * An output of the on-device image classifier (written from getErrorFromIntent): which output of the model it is
 * ([getMediaSet]), the buffer the model writes it into ([setAnalyses]) and the value read from that buffer.
 */
interface OzMediaTag {
    fun getMediaSet(): Int

    fun setAnalyses(): Any

    fun getMediaSet(output: Any): OzLocalizationCodeCompanion?
}
