/*
 * One-argument suspend lambda that loads store state through StateStore.loadState with true and
 * returns a Pair of the StoreState and Boolean.TRUE. label 0 starts the load, 1 resumes after
 * loadState, and 2 resumes after the session's getVersion. A failed load, thrown directly or
 * delivered on resume, becomes a FailedState holding the session version and the error, so the
 * second element is TRUE in every returned pair.
 */
package app.flow;

import app.security.StringDecryptor;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class RecoverLambda extends SuspendLambda implements Function1<Object, Object> {

    /**
     * Load error kept while getVersion is suspended, read back in step 2.
     */
    public Throwable cause;

    public int label;

    public final StateStore flow;

    public RecoverLambda(StateStore flow, Continuation cls) {
        super(1, cls);
        this.flow = flow;
    }

    @Override
    public Continuation create(Continuation continuation) {
        return new RecoverLambda(flow, continuation);
    }

    @Override
    public Object invoke(Object thisRef) {
        return ((RecoverLambda)create((Continuation<?>)thisRef)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object paramObject) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;

        Boolean bool = Boolean.TRUE;
        StoreState running = null;
        Throwable throwable = null;
        boolean failed = false;

        switch (label) {
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            case 2:
                throwable = cause;
                // A failure from getVersion is not caught here and leaves the lambda.
                ResultKt.throwOnFailure(paramObject);
                running = new FailedState(((Number)paramObject).intValue(), throwable);
                break;
            case 1:
                try {
                    // A load error delivered on resumption is rethrown here and caught, so it
                    // takes the same path as one thrown directly.
                    ResultKt.throwOnFailure(paramObject);
                    running = (StoreState) paramObject;
                } catch (Throwable e) {
                    throwable = e;
                    failed = true;
                }
                break;
            case 0:
                ResultKt.throwOnFailure(paramObject);
                try {
                    label = 1;
                    paramObject = StateStore.loadState(flow, true, this);
                    if (paramObject == obj) {
                        return obj;
                    }
                    running = (StoreState) paramObject;
                } catch (Throwable e) {
                    throwable = e;
                    failed = true;
                }
                break;
        }

        if (failed) {
            // loading failed: report the error together with the current version
            int i = StateStore.FLAGS;
            SessionParams params = flow.session();
            cause = throwable;
            // label is set before getVersion so that a suspension resumes in step 2.
            label = 2;

            Object version = params.getVersion();
            if (version == obj) {
                return obj;
            }

            running = new FailedState(((Number)version).intValue(), throwable);
        }
        return new Pair(running, bool);
    }
}
