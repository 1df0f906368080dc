package app.coroutine2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.security.StringDecryptor;

/**
 * Suspending step that copies a preference snapshot into a DefaultOptions, passes it to the block,
 * and returns that same object.
 */
public final class MapCopyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SuspendLambda block;
    public int label;
    public Object result;

    public MapCopyContinuation(Function2 f, Continuation continuation) {
        super(2, continuation);
        this.block = (SuspendLambda) f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new continuation that holds the snapshot in result.
        MapCopyContinuation c = new MapCopyContinuation((Function2) this.block, continuation);
        c.result = obj;
        return c;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MapCopyContinuation) create((Preferences) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences options;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            Map entries = ((Preferences) this.result).asMap();
            // Copying into a LinkedHashMap keeps the snapshot's iteration order and leaves the
            // snapshot itself unchanged.
            Map copy = new LinkedHashMap(entries);
            options = new MutablePreferences(copy,false);
            // result is reused to hold the options, so resuming at label 1 returns the object the
            // block received.
            this.result = options;
            this.label = 1;
            // If the block suspends, the marker is returned and this is resumed later with label
            // 1.
            if (((Function2) this.block).invoke(options, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            options = (MutablePreferences) this.result;
            ResultKt.throwOnFailure(obj);
        } else {
            String message = StringDecryptor.getDecryptedString("xyqz");
            throw new IllegalStateException(message);
        }
        return options;
    }
}
