package app.coroutine2;

import com.google.crypto.tink.internal.u_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.base.Sentinel;
import app.coroutine.CoroutineSingletons;
import app.coroutine.task.BaseTaskHandler;
import app.function.BinaryFunction;
import app.security.StringDecryptor;

/**
 * Suspending step that copies a preference snapshot into a DefaultOptions, passes it to the block,
 * and returns that same object.
 */
public final class MapCopyContinuation extends BaseTaskHandler implements BinaryFunction {
    public final BaseTaskHandler block;
    public int label;
    public Object result;

    public MapCopyContinuation(BinaryFunction f, Continuation continuation) {
        super(2, continuation);
        this.block = (BaseTaskHandler) f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new continuation that holds the snapshot in result.
        MapCopyContinuation c = new MapCopyContinuation((BinaryFunction) this.block, continuation);
        c.result = obj;
        return c;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MapCopyContinuation) create((PreferenceSnapshot) obj, (Continuation) continuation)).invokeSuspend(Sentinel.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DefaultOptions options;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            u_2.q(obj);
            Map entries = ((PreferenceSnapshot) this.result).asMap();
            // Copying into a LinkedHashMap keeps the snapshot's iteration order and leaves the
            // snapshot itself unchanged.
            Map copy = new LinkedHashMap(entries);
            options = new DefaultOptions(copy,false);
            // result is reused to hold the options, so resuming at label 1 returns the object the
            // block received.
            this.result = options;
            this.label = 1;
            // If the block suspends, the marker is returned and this is resumed later with label
            // 1.
            if (((BinaryFunction) this.block).invoke(options, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            options = (DefaultOptions) this.result;
            u_2.q(obj);
        } else {
            String message = StringDecryptor.getDecryptedString("xyqz");
            throw new IllegalStateException(message);
        }
        return options;
    }
}
