/*
 * An Entry pairs a value with its consumer and a done flag that starts false; an Owner keeps its
 * entries in an unsynchronized ArrayList.
 */
package app.observers

import java.util.function.Consumer

/** An observer entry of an owner, handed to its consumer once (TaskRunner kind 18; written from its calls). */
class Entry(@JvmField val owner: Owner, @JvmField val value: Any?, @JvmField val consumer: Consumer<Any?>?) {
    @JvmField var done = false

    class Owner {
        @JvmField val items = ArrayList<Entry>()
    }
}

/** Told when something completes (TaskRunner kind 19). */
interface CompletionSink {
    fun complete(result: Any?)
}
