/*
 * Marks try_got as suppressed on certain, through a reflected method that may be missing.
 */
package app.reflect

open class SuppressingHandler {
    open fun addSuppressed(certain: Throwable, try_got: Throwable) {
        // When no method was found, this does nothing.
        SuppressionReflection.addSuppressedMethod?.invoke(certain, try_got)
    }
}
