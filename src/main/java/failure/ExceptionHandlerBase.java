/*
 * Abstract base for objects that are both lock-free linked-list nodes and one-argument functions,
 * and that handle exceptions.
 */
package failure;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class ExceptionHandlerBase extends LockFreeLinkedListNode implements Function1 {
    public abstract void handleException(Throwable exception);
}
