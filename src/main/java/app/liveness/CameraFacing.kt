/*
 * Three camera choices, with FRONT, BACK and EXTERNAL at ordinals 0 to 2.
 */
package app.liveness

/** The camera a liveness session uses ([SessionOptions.facing]). */
enum class CameraFacing {
    FRONT,
    BACK,
    EXTERNAL
}
