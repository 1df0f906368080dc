/*
 * Base class for handler tasks. run calls doWork and hands any thrown Exception to failTask, which
 * sets it on the completion source if there is one.
 */
package app.connection;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {

    private final TaskCompletionSource completionSource;

    /**
     * Tasks built with this constructor have no completion source, so failTask does nothing and
     * failures in doWork are not reported.
     */
    public TaskRunnable() {
        this.completionSource = null;
    }

    public TaskRunnable(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;

    }

    public void failTask(Exception ex) {
        if (completionSource != null) {
            completionSource.trySetException(ex);
        }
    }

    public abstract void doWork();

    public final TaskCompletionSource getCompletionSource() {
        return completionSource;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            failTask(e);
        }
    }
}
