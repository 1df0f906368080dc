package app.storage;

import app.base.Sentinel;
import prefstore.DefaultOptions;
import prefstore.ProviderRequest;

import coroutine.BaseTaskHandler;
import function.BinaryFunction;

import kotlin.coroutines.Continuation;

/**
 * A two-argument task that writes one double under a fixed key into the DefaultOptions passed in.
 * It never suspends.
 */
public final class PutDoubleLambda extends BaseTaskHandler implements BinaryFunction {
    public final ProviderRequest key;
    public final double number;
    public Object value;

    public PutDoubleLambda(ProviderRequest key, double number, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.number = number;
    }

    /**
     * Builds a fresh instance with the same key and number and binds the incoming options to it,
     * so this instance is never changed.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PutDoubleLambda arg = new PutDoubleLambda(this.key, this.number, continuation);
        arg.value = value;
        return arg;
    }

    /**
     * The first argument must be a DefaultOptions, or the cast throws. The new instance runs at
     * once.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PutDoubleLambda) this.create((DefaultOptions)value, (Continuation)continuation)).invokeSuspend(Sentinel.INSTANCE);
    }

    /**
     * Boxes the number as a Double and stores it under the key. The result is always
     * Sentinel.INSTANCE.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        B6.a_2 coroutineSingletons = B6.a_2.a;
        com.google.crypto.tink.internal.u_2.q(result);
        DefaultOptions options = (DefaultOptions)this.value;
        double d = this.number;
        options.put(this.key, Double.valueOf(d));
        return Sentinel.INSTANCE;
    }
}
