/*
 * Adds a suppressed exception through the platform Throwable method, except below API 19, where
 * the inherited handler does it instead.
 */
package app.throwable

import app.reflect.SuppressingHandler

open class SuppressionFallback : SuppressingHandler() {
    final override fun addSuppressed(primary: Throwable, suppressed: Throwable) {
        val sdkVersion = BuildInfo.SDK_INT
        if (sdkVersion != null && sdkVersion < 19) {
            super.addSuppressed(primary, suppressed)
        } else {
            primary.addSuppressed(suppressed)
        }
    }
}
