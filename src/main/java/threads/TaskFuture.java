package threads;

import futures.Callback;

/**
 * The future of a task run on a worker thread.
 */
public interface TaskFuture extends Callback {
}
