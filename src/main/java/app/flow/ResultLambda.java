/*
 * Suspend lambda that takes a Boolean flag, reads data through StateStore.readData and returns a
 * TaggedRecord of the data, its hashCode (0 for null) and a number. The number is fallback when
 * flag is false and the session version when flag is true. state 0 starts the read, 1 resumes
 * after readData, 2 resumes after getVersion; read failures are not caught. For example, flag
 * false, fallback 3 and data "a" give TaggedRecord("a", 97, 3).
 */
package app.flow;

import app.security.StringDecryptor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResultLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Data kept while getVersion is suspended, used by step 2 to build the record.
     */
    public Object result;

    public int state;

    public boolean flag;

    public final StateStore flow;

    public final int fallback;

    public ResultLambda(StateStore flow, int converter, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
        this.fallback = converter;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        ResultLambda resultLambda = new ResultLambda(flow, fallback, completion);
        // The value must be a Boolean; it becomes flag of the new instance.
        resultLambda.flag = (Boolean) value;
        return resultLambda;
    }

    @Override
    public Object invoke(Object thisRef, Object paramObject) {
        boolean v = ((Boolean) thisRef).booleanValue();
        return ((ResultLambda)create(v, (Continuation<?>)paramObject)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        Object singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        boolean flag;

        Object result;
        int converter;

        switch (state) {
            default:
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            case 2:
                result = this.result;
                ResultKt.throwOnFailure(obj);
                converter = ((Number)obj).intValue();
                return new TaggedRecord(result, result != null ? result.hashCode() : 0, converter);
            case 1:
                flag = this.flag;
                ResultKt.throwOnFailure(obj);
                break;
            case 0:
                ResultKt.throwOnFailure(obj);
                flag = this.flag;
                // flag is saved before readData so step 1 can restore it after a suspension.
                this.flag = flag;
                state = 1;
                int i = StateStore.FLAGS;
                obj = flow.readData(this);
                if (obj == singletons) {
                    return singletons;
                }
                break;
        }

        if (!flag) {
            converter = fallback;
            result = obj;
        }
        else {
            int i = StateStore.FLAGS;
            SessionParams params = flow.session();
            // The data is stored and state set before getVersion so a suspension resumes in step 2
            // with both.
            this.result = obj;
            state = 2;

            Object version = params.getVersion();
            if (version == singletons)
                return singletons;

            result = obj;
            converter = ((Number)version).intValue();
        }
        return new TaggedRecord(result, result != null ? result.hashCode() : 0, converter);
    }
}
