/*
 * Suspend lambda that takes a Boolean flag, loads store state through StateStore.loadState and
 * returns a Pair of the resulting StoreState and the flag. label records the resume point: 0
 * starts the load, 1 resumes after loadState, and 2 resumes after the session's getVersion. When
 * the load fails, the error becomes a FailedState whose number is fallback if flag is false, or
 * the session version if flag is true. For example, flag false, fallback 7 and a throwing load
 * give Pair(FailedState(7, error), false).
 */
package app.flow;

import app.security.StringDecryptor;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BoolRetryLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Load error kept across the getVersion suspension so step 2 can put it in the FailedState.
     */
    public Throwable cause;

    public boolean flag;

    public int label;

    public final StateStore flow;

    public final int fallback;

    public BoolRetryLambda(StateStore flow, int converter, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
        this.fallback = converter;
    }

    /**
     * The value must be a Boolean; it becomes flag of the new instance.
     */
    @Override
    public Continuation create(Object value, Continuation completion) {
        BoolRetryLambda boolRetryLambda = new BoolRetryLambda(flow, fallback, completion);
        boolRetryLambda.flag = (Boolean) value;
        return boolRetryLambda;
    }

    @Override
    public Object invoke(Object thisRef, Object paramObject) {
        boolean v = ((Boolean) thisRef).booleanValue();
        return ((BoolRetryLambda)create(v, (Continuation<?>)paramObject)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        Object singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        boolean flag;
        StoreState outcome = null;
        Throwable throwable = null;
        boolean failed = false;

        switch (label) {
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            case 2:
                flag = this.flag;
                throwable = cause;
                // Unlike step 1, a failure delivered here is not caught and leaves the lambda.
                ResultKt.throwOnFailure(obj);
                outcome = new FailedState(((Number)obj).intValue(), throwable);
                break;
            case 1:
                flag = this.flag;
                try {
                    ResultKt.throwOnFailure(obj);
                    outcome = (StoreState) obj;
                } catch (Throwable e) {
                    throwable = e;
                    failed = true;
                }
                break;
            case 0:
                ResultKt.throwOnFailure(obj);
                flag = this.flag;
                try {
                    // flag is saved before the call so step 1 can read it back after a suspension.
                    this.flag = flag;
                    label = 1;
                    obj = StateStore.loadState(flow, flag, this);
                    if (obj == singletons) {
                        return singletons;
                    }
                    outcome = (StoreState) obj;
                } catch (Throwable e) {
                    throwable = e;
                    failed = true;
                }
                break;
        }

        if (failed) {
            int converger;
            // With flag false no second call is made, so this path never suspends.
            if (!flag) {
                converger = fallback;
            }
            else {
                int i = StateStore.FLAGS;
                SessionParams params = flow.session();
                cause = throwable;
                this.flag = flag;
                label = 2;

                Object version = params.getVersion();
                if (version == singletons)
                    return singletons;

                converger = ((Number)version).intValue();
            }
            outcome = new FailedState(converger, throwable);
        }
        return new Pair(outcome, flag);
    }
}
