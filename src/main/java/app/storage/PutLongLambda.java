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
 * A two-argument task that writes one long under a fixed key into the MutablePreferences passed in. It
 * never suspends.
 */
public final class PutLongLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Preferences.Key key;
    public final long number;
    public Object value;

    public PutLongLambda(Preferences.Key key, long number, Continuation continuation) {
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
     * The first argument must be a MutablePreferences, or the cast throws. The new instance runs at
     * once.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PutLongLambda) this.create((MutablePreferences)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Boxes the number as a Long and stores it under the key. The result is always
     * Unit.INSTANCE.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences options = (MutablePreferences)this.value;
        long l = this.number;
        options.set(this.key, Long.valueOf(l));
        return Unit.INSTANCE;
    }
}
