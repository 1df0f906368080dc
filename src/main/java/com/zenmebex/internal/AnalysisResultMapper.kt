/*
 * A stateless singleton with two entry points, a biometry mapper and a route dispatcher. Both
 * always throw UnsupportedOperationException, so callers must expect an exception instead of a
 * result.
 */
package com.zenmebex.internal

import app.analysis.AnalysisResult
import app.analysis.ProviderRequest

/**
 * The on-device analyses (written from AnalysisProcessor's calls: a biometry analysis through [mapBiometry], a quality
 * analysis through [dispatch] route 0). What they compute and decide is in no file of the first commit: they throw,
 * and the run reports each such analysis as failed.
 */
object AnalysisResultMapper {
    /**
     * JvmStatic lets Java callers call it on the class, without going through INSTANCE.
     */
    @JvmStatic
    fun mapBiometry(analysis: ProviderRequest): AnalysisResult =
        throw UnsupportedOperationException("AnalysisResultMapper.mapBiometry: the on-device biometry is not in the first commit")

    /**
     * Only first + second goes into the message; args and salt are not read.
     */
    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? =
        throw UnsupportedOperationException("AnalysisResultMapper route ${first + second}: the on-device quality analysis is not in the first commit")
}
