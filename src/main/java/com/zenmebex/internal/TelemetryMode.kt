package com.zenmebex.internal

/** How the licence lets the SDK report (the licence manager's answer): to its telemetry endpoint, by token, or not. */
enum class TelemetryMode { FULL, TOKEN, NONE }
