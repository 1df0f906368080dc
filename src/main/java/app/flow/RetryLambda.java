package app.flow;

import app.base.Sentinel;
import app.security.StringDecryptor;
import coroutines.BaseTaskHandler;
import failure.ScopeHandle;
import functions.BinaryFunction;

import kotlin.coroutines.Continuation;

public final class RetryLambda extends BaseTaskHandler implements BinaryFunction {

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
        return ((RetryLambda)create((ScopeHandle)thisRef, (Continuation<?>)paramObject)).invokeSuspend(Sentinel.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object obj = B6.a_2.a;
        switch (label) {
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            case 2:
                com.google.crypto.tink.internal.u_2.q(result);

                // Resumed after commit, whose result is returned as the final state.
                return (StoreState) result;

            case 1:
                try {
                    com.google.crypto.tink.internal.u_2.q(result);
                    break;
                } catch (Throwable e) {
                    // A failure in the resolve step becomes FailedState(-1, e), and commit is
                    // skipped.
                    return (StoreState) new FailedState(-1, e);
                }

            case 0:
                com.google.crypto.tink.internal.u_2.q(result);
                // a finished result is handed back as it is
                if (flow.stateHolder.current() instanceof ResultTask)
                    return flow.stateHolder.current();
                // Resolve and then commit run only when the current state is not a ResultTask.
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

        // commit runs only after resolve succeeds, always with false. Errors thrown by commit are
        // not caught here.
        label = 2;
        result = StateStore.commit(flow, false, this);
        if (result == obj) {
            return obj;
        }
        return (StoreState) result;
    }
}
