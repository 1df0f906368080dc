/*
 * Pairs a coroutine Mutex with a volatile reference that the static updater can compare-and-set
 * atomically. The updater is bound to the field by its name "reference", so renaming the field
 * makes class initialization fail.
 */
package app.pipeline

import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A resource that one holder uses at a time, guarded by [mutex]; [reference] names the holder.
 * release hands the resource back (owner null: whoever holds it).
 */
class SharedResource(@JvmField val mutex: Mutex) {
    @Volatile
    @JvmField
    var reference: Any? = null

    fun release(owner: Any?) = mutex.unlock(owner)

    companion object {
        @JvmField
        val referenceUpdater: AtomicReferenceFieldUpdater<SharedResource, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SharedResource::class.java, Any::class.java, "reference")
    }
}
