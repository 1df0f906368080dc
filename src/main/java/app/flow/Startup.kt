/*
 * Guards the first read with a check before and after its own mutex, so concurrent first callers
 * run it once between them.
 */
package app.flow

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A StateStore's first read of its file into its cache, run once: a failed run leaves [task]
 * unfinished, so the next reader runs it again.
 */
class Startup(private val store: StateStore) {
    @JvmField
    val task = CompletableDeferred<Unit>()
    private val mutex = Mutex()

    suspend fun runIfNeeded() {
        if (task.isCompleted) return
        mutex.withLock {
            if (task.isCompleted) return
            val first = step { StateStore.loadState(store, false, it) }
            // The cache is set before task completes, so anyone who sees task done finds a state
            // cached.
            store.stateHolder.tryUpdate(first as StoreState)
            task.complete(Unit)
        }
    }
}
