/*
 * Continuation frame for AnalysisNetworkService.loadFolder: on resumption it keeps the delivered
 * result, sets the sign bit of label and calls loadFolder again with a null argument and itself.
 */
package com.zenmebex.liveness.sdk.network;

import continuation.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SendStateMachine extends ContinuationImpl {

    public String requester;

    public Object result;

    public int label;

    public final AnalysisNetworkService receiver;

    public SendStateMachine(AnalysisNetworkService service, Continuation completion) {
        super(completion);
        this.receiver = service;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.result = rawResult;
        this.label |= 0x80000000;
        return receiver.loadFolder(null, this);
    }
}
