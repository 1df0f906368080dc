/*
 * Declaration order fixes the ordinals: REMOTE is 0 and LOCAL is 1.
 */
package com.zenmebex.internal;

/** Where a request is processed: on the analysis server or on the device. */
public enum ProcessingMode {
    REMOTE,
    LOCAL
}
