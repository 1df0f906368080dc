/*
 * Pending holds an optional Outcome plus separate, unsynchronized success and failure listener
 * lists; an Outcome carries a value and an error, and either may be null.
 */
package app.results

/**
 * A pending result with its listeners (TaskRunner kind 23; written from its calls): once it has an [outcome], a value
 * goes to the success listeners, an error to the failure listeners.
 */
class Pending {
    @JvmField var outcome: Outcome? = null
    @JvmField val successListeners = ArrayList<Any?>()
    @JvmField val failureListeners = ArrayList<Any?>()

    class Outcome(@JvmField val value: Any?, @JvmField val error: Throwable?)
}

/** Told of a result or an error. */
interface ResultListener {
    fun onResult(result: Any?)
}
