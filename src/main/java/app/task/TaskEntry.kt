/*
 * Wraps a mutable, nullable delivery whose only operation is finish.
 */
package app.task

/** An entry whose delivery is finished once (TaskRunner kind 16; written from its calls). */
class TaskEntry(@JvmField var delivery: Delivery?) {
    interface Delivery {
        fun finish()
    }
}
