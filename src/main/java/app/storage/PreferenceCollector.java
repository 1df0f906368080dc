/*
 * Maps each Preferences snapshot before passing it to the downstream collector: the set of keys
 * when key is null, else the single value under key. Both emit paths are hand-written suspend
 * state machines. A state object records whether the downstream emit has already been called, so a
 * suspended emission can resume and finish without emitting a second time.
 */
package app.storage;

import androidx.datastore.preferences.core.Preferences;

import app.security.StringDecryptor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Sits between a preferences DataStore's data and a downstream collector: each Preferences
 * snapshot goes on as its set of keys when no key is given (EmitLoopContinuation holds the state),
 * or as the value under the key (EmitSuspendContinuation holds the state).
 */
public final class PreferenceCollector implements FlowCollector<Object> {
    private final FlowCollector<Object> downstream;
    private final Preferences.Key key;

    public PreferenceCollector(FlowCollector<Object> downstream, Preferences.Key key) {
        this.downstream = downstream;
        this.key = key;
    }

    @Override
    public Object emit(Object value, Continuation completion) {
        return key == null ? emitKeys(value, completion) : emitValue(value, completion);
    }

    private Object emitKeys(Object value, Continuation completion) {
        EmitLoopContinuation state;
        // A continuation of this class with its sign bit set is this same call being resumed, so
        // it is reused with the bit cleared. Any other completion is wrapped in a fresh state
        // object.
        if (completion instanceof EmitLoopContinuation
                && (((EmitLoopContinuation) completion).resultState & Integer.MIN_VALUE) != 0) {
            state = (EmitLoopContinuation) completion;
            state.resultState -= Integer.MIN_VALUE;
        } else {
            state = new EmitLoopContinuation(this, completion);
        }
        switch (state.resultState) {
            case 0:
                // Rethrows a failure carried into the first step, before anything is emitted.
                ResultKt.throwOnFailure(state.result);
                // Set before emitting, so a resumption after a suspended downstream enters case 1
                // and does not emit the keys again.
                state.resultState = 1;
                Object outcome = downstream.emit(((Preferences) value).asMap().keySet(), state);
                // The suspended marker is passed up unchanged, and the caller later resumes
                // through the state object.
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                return Unit.INSTANCE;
            case 1:
                // Resumed after the downstream emit has finished; any failure from it is rethrown
                // here.
                ResultKt.throwOnFailure(state.result);
                return Unit.INSTANCE;
            default:
                // Only states 0 and 1 exist, so any other value is rejected.
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
    }

    private Object emitValue(Object value, Continuation completion) {
        EmitSuspendContinuation state;
        if (completion instanceof EmitSuspendContinuation
                && (((EmitSuspendContinuation) completion).resultState & Integer.MIN_VALUE) != 0) {
            state = (EmitSuspendContinuation) completion;
            state.resultState -= Integer.MIN_VALUE;
        } else {
            state = new EmitSuspendContinuation(this, completion);
        }
        switch (state.resultState) {
            case 0:
                ResultKt.throwOnFailure(state.result);
                state.resultState = 1;
                // Preferences.get returns null for a missing key, so the downstream collector may
                // receive null.
                Object outcome = downstream.emit(((Preferences) value).get(key), state);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(state.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
    }
}
