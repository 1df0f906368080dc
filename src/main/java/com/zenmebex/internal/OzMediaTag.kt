package com.zenmebex.internal

/**
 * One output of the on-device classifier ([getErrorFromIntent]), written from its calls: the output's index in the
 * interpreter's outputs, the buffer that the interpreter fills, and the feature read from the filled buffer.
 */
interface OzMediaTag {
    fun getMediaSet(): Int

    fun setAnalyses(): Any

    fun getMediaSet(output: Any): OzLocalizationCodeCompanion?
}
