package com.zenmebex.internal

import A2.ChannelCallback as StringTriple
import E5.ProgressStage as Defaults2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class AnalysesRunLambda(private val analyses: StringTriple) :
        Lambda<Unit>(1), (Defaults2) -> Unit {
    private fun runAnalyses(defaults: Defaults2) {
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(block = RunSuspendLambda(analyses, defaults, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun invoke(p1: Defaults2) {
        runAnalyses(p1)
    }
}
