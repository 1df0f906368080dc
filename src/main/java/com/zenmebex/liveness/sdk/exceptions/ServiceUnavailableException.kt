package com.zenmebex.liveness.sdk.exceptions

/** No analysis server is configured or reachable for a request. */
class ServiceUnavailableException : IllegalStateException()
