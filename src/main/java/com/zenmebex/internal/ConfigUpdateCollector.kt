package com.zenmebex.internal

// Stores the latest configuration map on the owner and publishes it.
internal class ConfigUpdateCollector(private val owner: AnalysisController) {

    suspend operator fun invoke(configs: Map<String, OzLocalizationCodeCompanion>) {
        owner.configs = configs
        owner.configsFlow.emit(configs)
    }
}
