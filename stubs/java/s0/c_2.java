package s0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): the suspending transform that wraps a data store update; what it adds is not in the first commit.
 */
public final class c_2 implements Function2<Object, Continuation<Object>, Object> {
    public final Function2<Object, Continuation<Object>, Object> transform;

    public c_2(Function2<Object, Continuation<Object>, Object> transform, Continuation<Object> completion) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object value, Continuation<Object> continuation) {
        // Always throws here, unlike the library's transform.
        throw new UnsupportedOperationException("not in the first commit");
    }
}
