/*
 * Owner keeps its state in a plain mutable field, and each subclass defines what setActive does.
 */
package app.state

/** A listener of an owner that kind 9 of TaskRunner deactivates in state 2 (written from its calls). */
class Listener(@JvmField val owner: Owner) {
    abstract class Owner {
        @JvmField var state = 0

        abstract fun setActive(active: Boolean)
    }
}
