/*
 * An Executor that runs each task synchronously inside execute, so exceptions propagate to the
 * caller; one shared instance exists, and the constructor is private.
 */
package app.messaging;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread.
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor instance = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public final void execute(Runnable task) {
        task.run();
    }
}
