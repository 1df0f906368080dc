/*
 * Adapts a ProgressStage callback into a coroutine launch: each invocation starts RunSuspendLambda
 * with the held ChannelCallback and the received stage on the main dispatcher, and keeps no
 * reference to the job.
 */
package com.zenmebex.internal

import A2.ChannelCallback
import E5.ProgressStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class AnalysesRunLambda(private val analyses: ChannelCallback) :
        Lambda<Unit>(1), (ProgressStage) -> Unit {
    private fun runAnalyses(defaults: ProgressStage) {
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(block = RunSuspendLambda(analyses, defaults, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun invoke(p1: ProgressStage) {
        runAnalyses(p1)
    }
}
