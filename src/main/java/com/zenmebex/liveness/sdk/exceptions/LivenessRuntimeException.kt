/*
 * Unchecked exception that requires a non-null message and passes it straight to RuntimeException.
 */
package com.zenmebex.liveness.sdk.exceptions

class LivenessRuntimeException(override val message: String) : RuntimeException(
    /* message = */ message
)
