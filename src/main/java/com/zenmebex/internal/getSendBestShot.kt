/*
 * AnalysisRequest is the single shared instance; the private constructor leaves that companion
 * field as the only way to get one. setAnalyses takes a Context and returns a map from output name
 * to OzMediaTag.
 */
package com.zenmebex.internal

import android.content.Context

/**
 * The source of the on-device image classifier's outputs by name (getErrorFromIntent reads them in the background
 * and classifies nothing when reading fails). Which outputs the model has is in no file of the first commit, so
 * [setAnalyses] throws.
 */
class getSendBestShot private constructor() {

    fun setAnalyses(context: Context): Map<String, OzMediaTag> =
        throw UnsupportedOperationException("getSendBestShot.setAnalyses: the model's outputs are not in the first commit")

    companion object {
        @JvmField
        val AnalysisRequest = getSendBestShot()
    }
}
