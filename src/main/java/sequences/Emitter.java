/*
 * Abstract sink receiving one item and a coroutine continuation per emit.
 */
package sequences;

import kotlin.coroutines.Continuation;

public abstract class Emitter {

    public abstract void emit(Object item, Continuation nextStage);
}
