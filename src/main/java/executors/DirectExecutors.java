/*
 * Shares one executor that runs each task synchronously on the thread that calls execute, so a
 * task's exception reaches that caller.
 */
package executors;

import java.util.concurrent.Executor;

/**
 * An executor that runs each task on the calling thread.
 */
public final class DirectExecutors {
    private static final Executor DIRECT = Runnable::run;

    private DirectExecutors() {
    }

    public static Executor get() {
        return DIRECT;
    }
}
