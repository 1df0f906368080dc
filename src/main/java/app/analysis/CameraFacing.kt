/*
 * Declaration order fixes the ordinals: SERVER_BASED 0, HYBRID 1, ON_DEVICE 2.
 */
package app.analysis

/** Where an analysis runs ([ProviderRequest], [AnalysisResult.mode]): on the server, on the device or both. */
enum class CameraFacing {
    SERVER_BASED,
    HYBRID,
    ON_DEVICE
}
