package com.zenmebex.internal

import android.content.Context

/** The classifier's outputs by name, which [getErrorFromIntent] reads in the background (written from its call). */
class getSendBestShot {
    companion object AnalysisRequest {
        /** Which outputs the model has and how each is read is in no file of the first commit. */
        @JvmStatic
        fun setAnalyses(context: Context): Map<String, OzMediaTag> =
            throw UnsupportedOperationException("not in the first commit")
    }
}
