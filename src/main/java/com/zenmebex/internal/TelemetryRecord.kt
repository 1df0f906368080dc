package com.zenmebex.internal

/** A record the licence manager hands the telemetry sender; what it holds is in no file of the first commit. */
class TelemetryRecord
