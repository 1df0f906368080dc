package com.zenmebex.liveness.sdk.network;

public final class SendStateMachine extends C6.c_2 {

    public String requester;

    public Object result;

    public int label;

    public final AnalysisNetworkService receiver;

    public SendStateMachine(AnalysisNetworkService service, C6.c_2 completion) {
        super(completion);
        this.receiver = service;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.result = rawResult;
        this.label |= 0x80000000;
        return receiver.submitToken(null, this);
    }
}
