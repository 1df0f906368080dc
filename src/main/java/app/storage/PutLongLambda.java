package app.storage;

import app.base.Sentinel;
import prefstore.DefaultOptions;
import prefstore.ProviderRequest;

import coroutine.BaseTaskHandler;
import function.BinaryFunction;

import kotlin.coroutines.Continuation;

/**
 * A two-argument task that writes one long under a fixed key into the DefaultOptions passed in. It
 * never suspends.
 */
public final class PutLongLambda extends BaseTaskHandler implements BinaryFunction {
    public final ProviderRequest key;
    public final long number;
    public Object value;

    public PutLongLambda(ProviderRequest key, long number, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.number = number;
    }

    /**
     * Builds a fresh instance with the same key and number and binds the incoming options to it.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PutLongLambda arg = new PutLongLambda(this.key, this.number, continuation);
        arg.value = value;
        return arg;
    }

    /**
     * The first argument must be a DefaultOptions, or the cast throws. The new instance runs at
     * once.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PutLongLambda) this.create((DefaultOptions)value, (Continuation)continuation)).invokeSuspend(Sentinel.INSTANCE);
    }

    /**
     * Boxes the number as a Long and stores it under the key. The result is always
     * Sentinel.INSTANCE.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        B6.a_2 coroutineSingletons = B6.a_2.a;
        com.google.crypto.tink.internal.u_2.q(result);
        DefaultOptions options = (DefaultOptions)this.value;
        long l = this.number;
        options.put(this.key, Long.valueOf(l));
        return Sentinel.INSTANCE;
    }
}
