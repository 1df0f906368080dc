package com.zenmebex.internal

import kotlinx.coroutines.flow.FlowCollector

// Replaces a failed configuration flow with an empty configuration map.
internal class ReceiverCollector {

    suspend operator fun invoke(
        collector: FlowCollector<Map<String, OzLocalizationCodeCompanion>>,
        error: Throwable,
    ) {
        collector.emit(emptyMap())
    }
}
