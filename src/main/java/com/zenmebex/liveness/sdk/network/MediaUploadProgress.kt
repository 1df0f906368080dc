/*
 * Each call reads attempts.element at that moment, so any change to the shared counter shows in
 * the very next progress report.
 */
package com.zenmebex.liveness.sdk.network

import kotlin.jvm.internal.Ref

/** Hands the upload progress of one media to [listener] with the attempt it belongs to (AnalysisNetworkService). */
internal class MediaUploadProgress(
    private val listener: (Int, Int) -> Unit,
    private val attempts: Ref.IntRef,
) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        listener(attempts.element, percent)
    }
}
