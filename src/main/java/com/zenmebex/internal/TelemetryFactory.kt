/*
 * Builds a TelemetrySender through one static entry that takes its inputs as an untyped array plus
 * a route number. Default is a shared instance that Java sees as a plain static field.
 */
package com.zenmebex.internal

/** Makes the telemetry sender for a licence's endpoint (written from the licence manager's call). */
class TelemetryFactory {
    companion object {
        @JvmField
        val Default = TelemetryFactory()

        /** Route = first + second: 0 makes the sender (args: factory, endpoint, logger). */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any {
            // Only route 0 is accepted. For example, first = 3 and second = -3 sum to 0 and build
            // a sender; any nonzero sum throws IllegalArgumentException naming that sum.
            if (first + second != 0) {
                throw IllegalArgumentException("route ${first + second}")
            }
            // The casts are unchecked, so a short array or a wrong element type fails here with an
            // index or cast exception.
            return TelemetrySender(args[1] as String, args[2] as StatusListener)
        }
    }
}
