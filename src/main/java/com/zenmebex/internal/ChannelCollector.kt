package com.zenmebex.internal

import kotlinx.coroutines.flow.Flow

// Maps each configuration update to the owner's scoring flow.
internal class ChannelCollector(
    private val owner: AnalysisController,
    private val md5Source: FrameSource,
) {

    suspend operator fun invoke(configs: Map<String, OzLocalizationCodeCompanion>): Flow<ScanEvent> =
        owner.scoreFlow(configs, md5Source.frames())
}
