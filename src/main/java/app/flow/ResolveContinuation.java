/*
 * Holds the state of a suspended StateStore.resolve call; invokeSuspend saves the result, sets the
 * sign bit of label and calls resolve on outer with this frame.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public StateStore owner;
    public int state;

    public final StateStore outer;

    public ResolveContinuation(StateStore baseClass, ContinuationImpl contextContinuationImpl) {
        super(contextContinuationImpl);
        outer = baseClass;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        return outer.resolve(this);
    }
}
