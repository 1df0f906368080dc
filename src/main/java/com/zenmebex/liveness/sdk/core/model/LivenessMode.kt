/*
 * Two-constant enum; a when over it is exhaustive with these two branches and stops being
 * exhaustive if a constant is added.
 */
package com.zenmebex.liveness.sdk.core.model

/**
 * How the capture's frame pipeline works (written from its callers, `TransformCollector`): keeping the frame that
 * passed, or waiting between capture attempts. Only the entries they name are written.
 */
enum class LivenessMode {
    WITH_FRAME,
    THROTTLED,
}
