/*
 * Continuation frame for AnalysisNetworkService.sendFolderRequest: on resumption it stores the
 * delivered result, sets the sign bit of label, which Kotlin's coroutine convention uses to mark a
 * resumed call, and calls sendFolderRequest again with null arguments and itself.
 */
package com.zenmebex.liveness.sdk.network;

import continuation.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class RequestStateMachine2 extends ContinuationImpl {

    public String requester;

    public com.zenmebex.liveness.sdk.network.model.AnalysisBatch result;

    public Object resultState;

    public int label;

    public final AnalysisNetworkService receiver;

    public RequestStateMachine2(AnalysisNetworkService service, Continuation completion) {
        super(completion);
        this.receiver = service;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.resultState = rawResult;
        this.label |= 0x80000000;
        return receiver.sendFolderRequest(null, null, this);
    }
}
