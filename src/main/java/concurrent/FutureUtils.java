/*
 * Holds static members only, and the private constructor blocks instances; IDENTITY is one shared
 * Function that returns its input unchanged, for callers that want no transformation.
 */
package concurrent;

import futures.Completer;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Future helpers: propagate hands a future's outcome, transformed, to a completer. How is not in the first commit.
 */
public final class FutureUtils {
    public static final Function<Object, Object> IDENTITY = value -> value;

    private FutureUtils() {
    }

    public static void propagate(boolean cancelWithCompleter, Object future, Function<Object, Object> transform,
            Completer completer, Executor executor) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
