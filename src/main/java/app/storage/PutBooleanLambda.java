package app.storage;

import app.base.Sentinel;
import prefstore.DefaultOptions;
import prefstore.ProviderRequest;

import coroutine.BaseTaskHandler;
import function.BinaryFunction;

import kotlin.coroutines.Continuation;

/**
 * A two-argument task that writes one boolean under a fixed key into the DefaultOptions passed in.
 * It never suspends.
 */
public final class PutBooleanLambda extends BaseTaskHandler implements BinaryFunction {
    public final ProviderRequest key;
    public final boolean enabled;
    public Object value;

    public PutBooleanLambda(ProviderRequest key, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.enabled = enabled;
    }

    /**
     * Builds a fresh instance with the same key and flag and binds the incoming options to it, so
     * this instance is never changed.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PutBooleanLambda arg = new PutBooleanLambda(this.key, this.enabled, continuation);
        arg.value = value;
        return arg;
    }

    /**
     * The first argument must be a DefaultOptions, or the cast throws. The new instance runs at
     * once.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PutBooleanLambda) this.create((DefaultOptions)value, (Continuation)continuation)).invokeSuspend(Sentinel.INSTANCE);
    }

    /**
     * Boxes the flag and stores it under the key. The result is always Sentinel.INSTANCE.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        B6.a_2 coroutineSingletons = B6.a_2.a;
        com.google.crypto.tink.internal.u_2.q(result);
        DefaultOptions options = (DefaultOptions)this.value;
        Boolean enabledValue = this.enabled;
        options.put(this.key, enabledValue);
        return Sentinel.INSTANCE;
    }
}
