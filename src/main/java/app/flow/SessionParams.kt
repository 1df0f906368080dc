/*
 * Holds the version counter, lock and update signal that StateStore's reads and writes share. A
 * write raises the version through incrementAndGetVersion, which also signals updates.
 */
package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger

/**
 * A StateStore's coordinator: the version of its file's data (raised by each write), the lock that
 * readers and writers of the file take, and [updates], which tells the store's update collector
 * each time the version is raised.
 */
class SessionParams {
    private val version = AtomicInteger()
    private val mutex = Mutex()

    /**
     * No replay and one buffered slot that drops the oldest, so tryEmit never suspends, and
     * several raises before the collector runs merge into one signal.
     */
    @JvmField
    val updates = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)

    /** The current version; the lambdas compare what this returns with the suspend marker. */
    fun getVersion(): Any = version.get()

    /**
     * With nobody collecting, the signal is dropped, since the flow keeps no replay.
     */
    fun incrementAndGetVersion(): Int = version.incrementAndGet().also { updates.tryEmit(Unit) }

    /** Runs [block] holding the lock, waiting for it. */
    suspend fun <R> lock(block: suspend () -> R): R = mutex.withLock { block() }

    /** Runs [block] with whether the lock was free; it holds the lock only then. */
    suspend fun <R> tryLock(block: suspend (Boolean) -> R): R {
        // tryLock returns at once; on false, block still runs and must work without the lock.
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            // Unlocks only if this call took the lock, so a lock held by another caller is never
            // released here.
            if (locked) mutex.unlock()
        }
    }
}
