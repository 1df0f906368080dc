/*
 * Holds the state of a suspended StateStore.commit call; on resumption invokeSuspend stores the
 * result, sets the sign bit of label and calls commit again with this frame and a false argument.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CommitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public StateStore owner;
    public StoreState value;
    public boolean committed;

    public final StateStore outer;

    public CommitContinuation(StateStore baseClass, Continuation contextContinuationImpl) {
        super(contextContinuationImpl);
        outer = baseClass;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        return StateStore.commit(outer, false, this);
    }
}
