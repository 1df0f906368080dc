/*
 * A Runnable that fails a TaskCompletionSource when it runs. trySetException does nothing if the
 * task has already completed, so running this after the reply, or twice, never throws.
 */
package app.timeout;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

/**
 * Kind 9: a request's timer. When it fires before the reply, the request's task fails with an
 * IOException; a task already answered is left as it is.
 */
public final class TaskCompleter implements Runnable {
    public final TaskCompletionSource source;
    public final int kind;

    public TaskCompleter(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        source.trySetException(new IOException("no reply before the timeout"));
    }
}
