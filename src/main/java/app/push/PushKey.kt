/*
 * A PushKey wraps a Checker whose subclasses decide readiness from the nullable target passed at
 * construction.
 */
package app.push

/** A push key with its readiness checker (TaskRunner kind 21; written from its calls). */
class PushKey(@JvmField val checker: Checker) {
    /** Whether its [target] (the messaging instance) is ready. */
    abstract class Checker(@JvmField val target: Any?) {
        abstract fun isReady(): Boolean
    }
}
