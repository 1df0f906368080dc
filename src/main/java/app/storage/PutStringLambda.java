/*
 * A suspend lambda whose body completes in one step. invoke calls create to make a fresh copy
 * bound to the given preferences, then runs invokeSuspend directly. That call sets text under key
 * and returns Unit.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A two-argument task that writes one string under a fixed key into the MutablePreferences passed
 * in, as PutBooleanLambda does for a boolean. It never suspends.
 */
public final class PutStringLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Preferences.Key key;
    public final String text;
    public Object value;

    public PutStringLambda(Preferences.Key key, String text, Continuation continuation) {
        // Arity 2 matches Function2: the preferences and the continuation.
        super(2, continuation);
        this.key = key;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each invocation gets its own instance, so value is never shared between two edits.
        PutStringLambda arg = new PutStringLambda(this.key, this.text, continuation);
        arg.value = value;
        return arg;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PutStringLambda) this.create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the result before writing; MutablePreferences.set
        // replaces any earlier value under the same key.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.value).set(this.key, this.text);
        return Unit.INSTANCE;
    }
}
