package o0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a data store: a(transform, continuation) updates its data, getData() is its flow.
 */
public interface j_2 {
    Object a(Function2<Object, Continuation<Object>, Object> transform, Continuation<Object> continuation);

    Flow<Object> getData();
}
