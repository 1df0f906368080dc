/*
 * Four modes, with SPEED, BEST, LOCAL and REMOTE at ordinals 0 to 3.
 */
package app.liveness

/** The working mode of a liveness session ([SessionOptions.mode]). */
enum class Resolution {
    SPEED,
    BEST,
    LOCAL,
    REMOTE
}
