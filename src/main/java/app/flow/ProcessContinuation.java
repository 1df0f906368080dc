/*
 * Holds the state of a suspended StateStore.process call; invokeSuspend saves the resumed result,
 * sets the sign bit of label and re-enters process with this frame.
 */
package app.flow;

import androidx.datastore.core.ReadScope;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public final StateStore outer;

    public ReadScope source;

    public StateStore owner;

    public Object result;

    public int label;

    public ProcessContinuation(StateStore outerClass, ContinuationImpl completion) {
        super(completion);
        outer = outerClass;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;

        return StateStore.process(outer, this);
    }
}
