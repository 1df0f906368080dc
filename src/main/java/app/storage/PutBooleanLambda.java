package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A two-argument task that writes one boolean under a fixed key into the MutablePreferences passed in.
 * It never suspends.
 */
public final class PutBooleanLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Preferences.Key key;
    public final boolean enabled;
    public Object value;

    public PutBooleanLambda(Preferences.Key key, boolean enabled, Continuation continuation) {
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
     * The first argument must be a MutablePreferences, or the cast throws. The new instance runs at
     * once.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PutBooleanLambda) this.create((MutablePreferences)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Boxes the flag and stores it under the key. The result is always Unit.INSTANCE.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences options = (MutablePreferences)this.value;
        Boolean enabledValue = this.enabled;
        options.set(this.key, enabledValue);
        return Unit.INSTANCE;
    }
}
