package com.zenmebex.internal

import app.validation.Defaults2
import app.validation.StringTriple
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class AnalysesRunLambda(private val analyses: StringTriple) :
        Lambda<Unit>(1), (Defaults2) -> Unit {
    private fun runAnalyses(defaults: Defaults2) {
        CoroutineScope(Dispatchers.Main).launch(block = RunSuspendLambda(analyses, defaults))
    }

    override fun invoke(p1: Defaults2) {
        runAnalyses(p1)
    }
}
