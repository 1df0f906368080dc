package com.zenmebex.internal

import kotlinx.coroutines.flow.FlowCollector

// Forwards every scan event to the owner's event flow.
internal class AnalysisFlowCollector(private val owner: AnalysisController) :
    FlowCollector<ScanEvent> {

    override suspend fun emit(value: ScanEvent) {
        owner.eventFlow.emit(value)
    }
}
