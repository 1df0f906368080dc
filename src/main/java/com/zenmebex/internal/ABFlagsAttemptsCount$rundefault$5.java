package com.zenmebex.internal;

import app.coroutine.CoroutineSingletons;

import flow.ValueCollector;

import kotlin.coroutines.Continuation;

import app.base.Sentinel;

final class ABFlagsAttemptsCount$rundefault$5<T> implements ValueCollector {
    private ABFlagsAttemptsCount owner;

    public ABFlagsAttemptsCount$rundefault$5(ABFlagsAttemptsCount count) {
        this.owner = count;
    }

    private Object collect(getSingleCount count, Continuation<? super Sentinel> continuation) {
        Object result = ABFlagsAttemptsCount.getAnalyses(this.owner, count, continuation);

        if (result == CoroutineSingletons.SUSPENDED) {
            return result;
        }

        return Sentinel.INSTANCE;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return this.collect((getSingleCount) value, continuation);
    }
}
