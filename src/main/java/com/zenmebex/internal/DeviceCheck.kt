/*
 * Not a fun interface, so Kotlin callers implement it with objects, not lambdas.
 */
package com.zenmebex.internal

/** One check of the device the SDK runs on (its callers: DeviceChecker, ProcessScanner); true when it matched. */
interface DeviceCheck {
    fun check(): Boolean
}
