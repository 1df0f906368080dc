/*
 * Implements DeviceCheck with one Boolean check and keeps no fields, so each call stands on its
 * own.
 */
package com.zenmebex.internal

/**
 * One of the two device checks that getIgnoreCryptlexUnknownErrors runs second (written from its call): what it
 * checks is in no file of the first commit.
 */
class getTelemetryJwsEnabled : DeviceCheck {
    override fun check(): Boolean = throw UnsupportedOperationException("not in the first commit")
}
