/*
 * Holds the endpoint a sender targets and the status listener it was built with. send is a
 * suspending call that takes a record together with a key, a value, a time and an extra string.
 */
package com.zenmebex.internal

/**
 * Sends the SDK's telemetry to the licence's endpoint (the licence manager creates it through [TelemetryFactory]).
 * What it sends and how is in no file of the first commit.
 */
class TelemetrySender(val endpoint: String, private val logger: StatusListener) {
    suspend fun send(record: TelemetryRecord, key: String, value: String, time: Long, extra: String) {
        throw UnsupportedOperationException("not in the first commit")
    }
}
