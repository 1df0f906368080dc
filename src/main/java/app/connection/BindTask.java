/*
 * Runs on the manager's handler thread under the manager's lock. It registers a caller's pending
 * completion source, counts the caller as an active user, and then binds or queues the wrapped
 * task.
 */
package app.connection;

import com.google.android.gms.tasks.TaskCompletionSource;

import session.UploadSession;
import app.security.StringDecryptor;

public final class BindTask extends TaskRunnable {

    public final ServiceConnectionManager manager;

    public final TaskCompletionSource pendingSource;
    public final TaskRunnable task;

    public BindTask(ServiceConnectionManager manager, TaskCompletionSource completionSource, TaskCompletionSource pendingSource, TaskRunnable task) {
        super(completionSource);
        this.manager = manager;
        this.pendingSource = pendingSource;
        this.task = task;

    }

    @Override
    public final void doWork() {
        synchronized (manager.lock) {
            final TaskCompletionSource source = pendingSource;
            manager.pendingSources.add(source);
            source.getTask().addOnCompleteListener(new UploadSession(16, manager, source));
            // getAndIncrement returns the old count, so a value above zero means another user
            // already holds the connection. In that case only a log line is written.
            if (manager.refCount.getAndIncrement() > 0) {
                manager.logger.logInfo(StringDecryptor.getDecryptedString("}~ut}"));
            }
            // Runs the task at once if connected, queues it while a bind is in flight, or starts a
            // new bind.
            ServiceConnectionManager.bindOrQueue(manager, task);
        }

    }
}
