package collectors;

import app.flow.ResultTask;
import app.flow.StateStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects a StateStore coordinator's write notices: each one brings the store's cache up to the
 * current version (the file read again under the lock when the version moved), unless the store's
 * scope has ended.
 */
public final class StoreCollector implements FlowCollector<Object> {
    private final StateStore store;

    /** kind is the collector's number among those that the class was merged from (2 for this one). */
    public StoreCollector(StateStore store, int kind) {
        this.store = store;
    }

    @Override
    public Object emit(Object value, Continuation completion) {
        if (store.stateHolder.current() instanceof ResultTask) {
            return Unit.INSTANCE;
        }
        Object outcome = StateStore.commit(store, true, completion);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }
}
