/*
 * Declares the small shapes that tasks act on. There is an abstract one-shot deliverer with a lock
 * next to its pending values, and a stoppable. There is an output source bundled with a wake lock,
 * an observer and a closed flag that has its own lock. There are also a holder of an untyped
 * future and a holder of an int report code. None of these types carries logic beyond its fields.
 */
package app.support

import android.os.PowerManager
import java.io.OutputStream

/*
 * Targets of TaskRunner's kinds 3, 5, 7, 8 and 17, written from its calls (only the members it reads or calls);
 * nothing in the first commit creates them.
 */

/** Delivers a stored result once (kind 3); what delivering does is its owner's. */
abstract class SyncTarget {
    @JvmField val lock = Any()
    @JvmField var pending: Any? = null
    @JvmField var pendingResult: Any? = null

    abstract fun deliver(result: Any)
}

/** Something that can be stopped (kind 5). */
interface Stoppable {
    fun stop()
}

/** A source with its wake lock and observer, closed once (kind 7). */
class ResourceHolder(
    @JvmField val source: OutputStream,
    @JvmField val wakeLock: PowerManager.WakeLock,
    @JvmField val observer: Observer,
) {
    @JvmField val lock = Any()
    @JvmField var closed = false

    interface Observer {
        fun detach()
    }
}

/** Holds a future (kind 8 cancels it). */
class FutureHolder(@JvmField val future: Any?)

/** A report's code (kind 17 reports with code 27). */
class ReportCode(@JvmField val code: Int)
