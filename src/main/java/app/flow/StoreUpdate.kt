/*
 * Bridges a suspending read-transform-write onto StateStore's static steps: step hands the
 * coroutine's continuation to a call that either returns its result at once or suspends and
 * resumes that continuation later.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A StateStore's update: reads the file first if the cache holds no data, then, holding the lock,
 * reads the current data, transforms it and writes the result when it differs. A transform or a
 * write that throws leaves the file and the cache as they were.
 */
suspend fun transformAndWrite(store: StateStore, transform: suspend (Preferences) -> Preferences): Preferences {
    // A stored ResultTask rethrows its error before the lock is taken, and any state that is
    // neither a ResultTask nor a TaggedRecord runs resolve() first.
    when (val state = store.stateHolder.current()) {
        is ResultTask -> throw state.error
        is TaggedRecord -> {}
        else -> store.resolve()
    }
    return store.session().lock {
        val current = step { StateStore.loadState(store, true, it) } as TaggedRecord
        val next = transform(current.value as Preferences)
        // The test uses equals, so a result equal to the loaded value skips readState, yet next is
        // still returned.
        if (next != current.value) step { StateStore.readState(store, next, it) }
        next
    }
}

/** Calls one of the store's static suspending steps, which take the continuation last. */
internal suspend inline fun step(crossinline call: (Continuation<Any?>) -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { call(it) }
