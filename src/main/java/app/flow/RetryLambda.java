/*
 * Suspend lambda run in a CoroutineScope that resolves the store and then commits it, returning
 * the StoreState that StateStore.commit produces. If the state holder already holds a ResultTask,
 * that is returned and neither call is made. A failure of resolve, thrown or delivered on resume,
 * becomes FailedState(-1, error); a commit failure is not caught. label 0 starts, 1 resumes after
 * resolve, 2 resumes after commit.
 */
package app.flow;

import app.security.StringDecryptor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RetryLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;

    public final StateStore flow;

    public RetryLambda(StateStore flow, Continuation cls) {
        super(2, cls);
        this.flow = flow;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new RetryLambda(flow, completion);
    }

    @Override
    public Object invoke(Object thisRef, Object paramObject) {
        return ((RetryLambda)create((CoroutineScope)thisRef, (Continuation<?>)paramObject)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            case 2:
                // A commit failure delivered on resume is rethrown here and leaves the lambda.
                ResultKt.throwOnFailure(result);

                return (StoreState) result;

            case 1:
                try {
                    ResultKt.throwOnFailure(result);
                    break;
                } catch (Throwable e) {
                    return (StoreState) new FailedState(-1, e);
                }

            case 0:
                ResultKt.throwOnFailure(result);
                // a finished result is handed back as it is
                if (flow.stateHolder.current() instanceof ResultTask)
                    return flow.stateHolder.current();
                try {
                    this.label = 1;
                    if (flow.resolve(this) == obj) {
                        return obj;
                    }
                    break;
                } catch (Throwable e) {
                    return (StoreState) new FailedState(-1, e);
                }
        }

        // label is set first so a suspended commit resumes in step 2, which returns its result.
        label = 2;
        result = StateStore.commit(flow, false, this);
        if (result == obj) {
            return obj;
        }
        return (StoreState) result;
    }
}
