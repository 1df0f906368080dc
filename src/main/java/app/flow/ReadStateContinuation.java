/*
 * Holds the state of a suspended StateStore.readState call, including a shared IntRef counter;
 * invokeSuspend saves the result, sets the sign bit of label and re-enters readState with this
 * frame and a null argument.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class ReadStateContinuation extends ContinuationImpl {
    public Object state;
    public Object result;
    public Ref.IntRef step;
    public int label;
    public StateStore owner;

    public final StateStore outer;

    public ReadStateContinuation(StateStore baseClass, ContinuationImpl contextContinuationImpl) {
        super(contextContinuationImpl);
        outer = baseClass;
    }

    @Override
    public Object invokeSuspend(Object invocationResult) {
        result = invocationResult;
        label |= Integer.MIN_VALUE;
        return StateStore.readState(outer, null, this);
    }

}
