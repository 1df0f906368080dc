/*
 * Suspend lambda run in a CoroutineScope that first waits for the store's startup task, then
 * collects the session's updates into a StoreCollector until that flow ends. label 0 starts the
 * wait, 1 resumes after it, and 2 resumes after collection, where only Unit is returned. Any
 * failure passed in on resume is rethrown by throwOnFailure.
 */
package app.flow;

import app.security.StringDecryptor;

import collectors.StoreCollector;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class FlowSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;

    public final StateStore flow;

    public FlowSuspendLambda(StateStore flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new FlowSuspendLambda(flow, completion);
    }

    @Override
    public Object invoke(Object thisRef, Object paramObject) {
        return ((FlowSuspendLambda)create((CoroutineScope)thisRef, (Continuation<?>)paramObject)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object paramObject) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            case 2:
                ResultKt.throwOnFailure(paramObject);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(paramObject);
                break;
            case 0:
                ResultKt.throwOnFailure(paramObject);
                label = 1;
                Object awaited = flow.startup.task.await(this);
                // The conditional maps every finished result to Unit, so the test is true only
                // when await reports suspension.
                if ((awaited != obj ? Unit.INSTANCE : awaited) == obj) {
                    return obj;
                }
                break;
        }

        int i = StateStore.FLAGS;
        // updates is given capacity 0 with DROP_OLDEST below, which conflates it: a slow collector
        // gets the newest value and older pending ones are dropped.
        Flow updates = flow.session().updates;
        // fuse directly when the source supports it, otherwise wrap it
        Flow stream = (Object) updates instanceof FusibleFlow
                ? ((FusibleFlow) (Object) updates).fuse(EmptyCoroutineContext.INSTANCE, 0, BufferOverflow.DROP_OLDEST)
                : new ChannelFlowOperatorImpl(updates, EmptyCoroutineContext.INSTANCE, 0, BufferOverflow.DROP_OLDEST);
        StoreCollector collector = new StoreCollector(flow, 2);
        // label is set before collect so a resumption goes to step 2 and finishes.
        label = 2;
        if (stream.collect(collector, this) == obj) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
