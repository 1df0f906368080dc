package app.flow;

import coroutines.ContextContinuationImpl;
import failure.ValueHolder;

public final class ReadStateContinuation extends ContextContinuationImpl {
    public Object state;
    public Object result;
    public ValueHolder step;
    public int label;
    public StateStore owner;

    public final StateStore outer;

    public ReadStateContinuation(StateStore baseClass, ContextContinuationImpl contextContinuationImpl) {
        super(contextContinuationImpl);
        outer = baseClass;
    }

    @Override
    public Object invokeSuspend(Object invocationResult) {
        // Stored first so that readState can read the resumed value from this object.
        result = invocationResult;
        // Sets the sign bit of label and keeps the other bits, then hands this same object back to
        // readState.
        label |= Integer.MIN_VALUE;
        return StateStore.readState(outer, null, this);
    }

}
