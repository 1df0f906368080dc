/*
 * Three constants with no fields; a when over them is exhaustive with exactly these three
 * branches.
 */
package com.zenmebex.liveness.sdk.customization

/**
 * The side from which the face frame's gradient rises for a hint ([ConfigHolder.settings]): from the bottom edge, the
 * left edge or the right edge.
 */
enum class FrameMode {
    LEVEL,
    FACE_LEFT,
    FACE_RIGHT
}
