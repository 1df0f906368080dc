package app.storage;

import app.base.Sentinel;
import app.security.StringDecryptor;

import coroutine.BaseTaskHandler;
import function.BinaryFunction;
import failure.FailureScope;

import kotlin.coroutines.Continuation;

/**
 * A two-argument task that awaits Repository.setString for one fixed key/value pair. It has the
 * same steps as ReadPairLambda.
 */
public final class ClearPairLambda extends BaseTaskHandler implements BinaryFunction {
    public final Repository repository;
    public final String key;
    public final String value;
    public int state;

    public ClearPairLambda(Repository repository, String key, String value, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.key = key;
        this.value = value;
    }

    /**
     * The incoming scope argument is not kept; only the repository, key and value carry over to
     * the new instance.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String keyText = this.key;
        String valueText = this.value;
        return new ClearPairLambda(this.repository, keyText, valueText, continuation);
    }

    /**
     * The first argument must be a FailureScope, or the cast throws.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ClearPairLambda) this.create((FailureScope)value, (Continuation)continuation)).invokeSuspend(Sentinel.INSTANCE);
    }

    /**
     * State 0 starts the write, and state 1 is the resume after a suspended write. Any other state
     * throws.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        B6.a_2 coroutineSingletons = B6.a_2.a;
        switch(this.state) {
            case 0: {
                com.google.crypto.tink.internal.u_2.q(result);
                // Set before the call, so a resume after suspension lands in case 1 instead of
                // writing again.
                this.state = 1;
                Object outcome = Repository.setString(this.repository, this.key, this.value, this);
                // If setString returns coroutineSingletons, that object is passed up unchanged.
                // Any other result finishes with Sentinel.INSTANCE.
                return outcome == coroutineSingletons ? coroutineSingletons : Sentinel.INSTANCE;
            }
            case 1: {
                com.google.crypto.tink.internal.u_2.q(result);
                return Sentinel.INSTANCE;
            }
            default: {
                throw new IllegalStateException(StringDecryptor.getDecryptedString("xyqz"));
            }
        }
    }
}
