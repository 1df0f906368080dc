/*
 * Adapts a flow of StateStore states to a collector of plain values, written as a hand-built
 * suspend state machine. A FailedState is rethrown as its error, and any other value is cast to
 * TaggedRecord, whose value is emitted downstream.
 */
package flow;

import app.flow.FailedState;
import app.flow.TaggedRecord;
import app.security.StringDecryptor;
import app.storage.EmitWrapperContinuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects a StateStore's states for a collector of its data: hands each read or written value on,
 * and throws the error of a failed read. EmitWrapperContinuation holds the state of emit.
 */
public final class Emitter implements FlowCollector<Object> {
    private final FlowCollector<Object> downstream;

    public Emitter(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation completion) {
        EmitWrapperContinuation frame;
        // A continuation of this frame type with its top bit set marks a resume, so the bit is
        // cleared and the saved state is reused. Anything else gets a fresh frame that wraps the
        // caller's continuation.
        if (completion instanceof EmitWrapperContinuation
                && (((EmitWrapperContinuation) completion).resultState & Integer.MIN_VALUE) != 0) {
            frame = (EmitWrapperContinuation) completion;
            frame.resultState -= Integer.MIN_VALUE;
        } else {
            frame = new EmitWrapperContinuation(this, completion);
        }
        switch (frame.resultState) {
            case 0:
                // Rethrows a failure already stored in the frame before any work is done.
                ResultKt.throwOnFailure(frame.result);
                if (value instanceof FailedState) {
                    ResultKt.throwOnFailure(ResultKt.createFailure(((FailedState) value).error));
                }
                // The state is set to 1 before the downstream call. If that call suspends, the
                // later resume continues at case 1.
                frame.resultState = 1;
                Object outcome = downstream.emit(((TaggedRecord) value).value, frame);
                // COROUTINE_SUSPENDED is passed up unchanged, so the caller suspends too.
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                return Unit.INSTANCE;
            case 1:
                // Reached on resume after downstream has finished. Only a stored failure is
                // thrown; the value is not emitted again.
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
        }
    }
}
