package app.flow;

import app.base.Sentinel;
import app.security.StringDecryptor;
import collectors.StoreCollector;
import context.EmptyContext;
import coroutines.BaseTaskHandler;
import failure.ScopeHandle;
import flows.SourceFlow;
import flows.Stream;
import functions.BinaryFunction;
import fusion.BufferedStream;
import fusion.Fusion;
import fusion.FusibleStream;

import kotlin.coroutines.Continuation;

public final class FlowSuspendLambda extends BaseTaskHandler implements BinaryFunction {

    public int label;

    public final StateStore flow;

    public FlowSuspendLambda(StateStore flow, Continuation continuation) {
        // The 2 matches the two arguments invoke takes.
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new FlowSuspendLambda(flow, completion);
    }

    @Override
    public Object invoke(Object thisRef, Object paramObject) {
        // Each invoke builds a fresh instance through create, so label starts at 0 on every call.
        // The receiver itself is not kept.
        return ((FlowSuspendLambda)create((ScopeHandle)thisRef, (Continuation<?>)paramObject)).invokeSuspend(Sentinel.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object paramObject) {
        Object obj = B6.a_2.a;
        switch (label) {
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            case 2:
                com.google.crypto.tink.internal.u_2.q(paramObject);
                return Sentinel.INSTANCE;
            case 1:
                com.google.crypto.tink.internal.u_2.q(paramObject);
                break;
            case 0:
                com.google.crypto.tink.internal.u_2.q(paramObject);
                // Set before awaiting so that a later call resumes in case 1 and goes straight to
                // collecting.
                label = 1;
                Object awaited = flow.startup.task.await(this);
                // The ternary gives obj only when awaited is obj, so this returns early exactly
                // when await returned that marker object.
                if ((awaited != obj ? Sentinel.INSTANCE : awaited) == obj) {
                    return obj;
                }
                break;
        }

        int i = StateStore.FLAGS;
        SourceFlow updates = flow.session().updates;
        // fuse directly when the source supports it, otherwise wrap it
        Stream stream = (Object) updates instanceof FusibleStream
                ? Fusion.fuse((FusibleStream) (Object) updates, null, 0, 2, 1)
                : new BufferedStream(updates, EmptyContext.INSTANCE, 0, 2);
        StoreCollector collector = new StoreCollector(flow, 2);
        // Set before collect so that a resumed call lands in case 2 and finishes without
        // collecting again.
        label = 2;
        if (stream.collect(collector, this) == obj) {
            return obj;
        }
        return Sentinel.INSTANCE;
    }
}
