/*
 * A two-argument coroutine body that stores its key and string value by calling
 * Repository.setString and then returns Unit.INSTANCE. invoke builds a new copy through create,
 * bound to the supplied continuation, and runs it right away. invokeSuspend switches on state: 0
 * begins the write, and 1 completes once the write resumes this object.
 */
package app.storage;

import app.security.StringDecryptor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReadPairLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Repository repository;
    public final String key;
    public final String value;
    /**
     * Starts at 0 and becomes 1 when setString is called; any other value hits the default case,
     * which throws.
     */
    public int state;

    public ReadPairLambda(Repository repository, String key, String value, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the repository, key and value carry over to the copy; the scope argument is not
        // kept, and state starts again at 0.
        String keyText = this.key;
        String valueText = this.value;
        return new ReadPairLambda(this.repository, keyText, valueText, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ReadPairLambda) this.create((CoroutineScope)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch(this.state) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Updated before calling setString, so if the write suspends and later resumes
                // this object, execution goes to case 1 rather than repeating the write.
                this.state = 1;
                Object outcome = Repository.setString(this.repository, this.key, this.value, this);
                // If setString returns coroutineSingletons, that object is passed up unchanged.
                // Any other result finishes with Unit.INSTANCE.
                return outcome == coroutineSingletons ? coroutineSingletons : Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            default: {
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            }
        }
    }
}
