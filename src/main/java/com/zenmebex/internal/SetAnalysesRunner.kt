package com.zenmebex.internal

import kotlinx.coroutines.CoroutineScope
import app.liveness2.ResultListener

internal object SetAnalysesRunner {

    // Coroutine block that passes the analyses data to the listener, if there is one.
    fun runSetAnalyses(
        onSuccessListener: ResultListener?,
        null_AnalysesData: Any?
    ): suspend CoroutineScope.() -> Unit = {
        onSuccessListener?.onSuccess(null_AnalysesData)
    }
}
