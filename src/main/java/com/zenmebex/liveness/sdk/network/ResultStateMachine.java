/*
 * Continuation frame that, on resumption, records the delivered result, sets the sign bit of label
 * and re-enters AnalysisNetworkService through its static dispatch entry, passing the receiver, a
 * null argument and itself.
 */
package com.zenmebex.liveness.sdk.network;

import continuation.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResultStateMachine extends ContinuationImpl {

    public AnalysisNetworkService result;

    public Object resultState;

    public int label;

    public final AnalysisNetworkService receiver;

    public ResultStateMachine(AnalysisNetworkService service, Continuation completion) {
        super(completion);
        this.receiver = service;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.resultState = rawResult;
        this.label |= 0x80000000;
        AnalysisNetworkService.flowState = (AnalysisNetworkService.flowSeed + 21) % 128;
        Object[] args = new Object[3];
        AnalysisNetworkService service = (AnalysisNetworkService) (args[0] = receiver);
        args[1] = null;
        args[2] = this;
        // dispatch gets the argument array, two numeric selectors and the service's identity hash;
        // its result, possibly COROUTINE_SUSPENDED, is handed straight back.
        Object outcome = AnalysisNetworkService.dispatch(args, -821470167, 821470167, System.identityHashCode(service));
        int step = AnalysisNetworkService.flowSeed + 25;
        AnalysisNetworkService.flowState = step % 128;
        if (step % 2 == 0) {
            int quotient = 80 / 0;
        }
        return outcome;
    }
}
