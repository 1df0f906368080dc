package com.zenmebex.internal

import com.zenmebex.liveness.sdk.customization.ABFlags

/**
 * The device report that DeviceInfoCollector gathers at start-up and completes as the capture goes on (written from
 * its calls): the system, device, screen, networks, memory, processor and cameras, the feature switches, the capture
 * settings, the block list and actions of the session, the benchmarks and the session id.
 */
internal data class ClientTimeout(
    val osInfo: OsInfo? = null,
    val deviceInfo: ABFlagsRecordSettingsResolution? = null,
    val displayInfo: Screen? = null,
    val networks: List<NetworkInfo>? = null,
    val memoryInfo: AntiScamCustomization? = null,
    val cpuInfo: ABFlagsPodiumRules? = null,
    val cameras: Map<String, CameraParams>? = null,
    val features: ABFlags.FeatureSettings? = null,
    val analysisRequest: CaptureSettings? = null,
    val blockList: List<String>? = null,
    val actionsHash: Int? = null,
    val actions: List<ActionRecord>? = null,
    val benchmarks: BenchmarkResults? = null,
    val sessionId: String? = null,
)
