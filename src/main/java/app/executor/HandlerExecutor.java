/*
 * Handler.post returns false once the looper is exiting, and execute turns that into
 * RejectedExecutionException, the way Executor reports a refused task.
 */
package app.executor;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs each task on the handler's thread; a handler whose looper has quit refuses it.
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // Posting never runs the command inline, even when execute is called on the handler's own
        // thread.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
