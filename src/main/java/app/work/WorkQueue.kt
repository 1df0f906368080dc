package app.work

/** A queue of items run in order while none is current (TaskRunner kind 15; written from its calls). */
class WorkQueue {
    @JvmField val items = ArrayList<Any?>()
    @JvmField var current: Any? = null
}
