/*
 * Holds the resume state of a suspended Emitter.emit call. On resumption it saves the result and
 * calls emit again with a null value and this object.
 */
package app.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import flow.Emitter;

import kotlin.coroutines.Continuation;

public final class EmitWrapperContinuation extends ContinuationImpl {
    public final Emitter flow;
    public int resultState;
    public Object result;

    public EmitWrapperContinuation(Emitter flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit, so 0 becomes -2147483648 and 1 becomes -2147483647.
        this.resultState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
