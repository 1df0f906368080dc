package app.concurrent;

import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time, in order.
 */
public interface SerialExecutor extends Executor {
}
