package com.zenmebex.liveness.sdk.network;

public final class RequestStateMachine2 extends C6.c_2 {

    public String requester;

    public com.zenmebex.liveness.sdk.network.model.AnalysisBatch result;

    public Object resultState;

    public int label;

    public final AnalysisNetworkService receiver;

    public RequestStateMachine2(AnalysisNetworkService service, C6.c_2 completion) {
        super(completion);
        this.receiver = service;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.resultState = rawResult;
        this.label |= 0x80000000;
        return receiver.requestAnalysis(null, null, this);
    }
}
