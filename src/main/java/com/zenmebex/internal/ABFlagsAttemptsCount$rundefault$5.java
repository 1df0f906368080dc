/*
 * A flow collector that casts each emitted value to getSingleCount and hands it, together with its
 * owner and the continuation, to ABFlagsAttemptsCount.getAnalyses.
 */
package com.zenmebex.internal;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;



import kotlin.coroutines.Continuation;


final class ABFlagsAttemptsCount$rundefault$5<T> implements FlowCollector<Object> {
    private ABFlagsAttemptsCount owner;

    public ABFlagsAttemptsCount$rundefault$5(ABFlagsAttemptsCount count) {
        this.owner = count;
    }

    private Object collect(getSingleCount count, Continuation<? super Unit> continuation) {
        Object result = ABFlagsAttemptsCount.getAnalyses(this.owner, count, continuation);

        // A suspended call must return the marker as is so the coroutine machinery can resume
        // later; any other result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return this.collect((getSingleCount) value, continuation);
    }
}
