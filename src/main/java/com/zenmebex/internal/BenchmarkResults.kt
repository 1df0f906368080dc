package com.zenmebex.internal

/** The run times (ms) of DeviceInfoCollector's four benchmarks. */
internal data class BenchmarkResults(
    val loop: Long,
    val timer: Long,
    val shuffleSort: Long,
    val randomMax: Long,
)
