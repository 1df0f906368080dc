/*
 * Each instance creates its own completion source once, and its task completes when that source is
 * set.
 */
package messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A pending intent and the task that completes when it has run.
 */
public class PendingIntentTask {
    public final TaskCompletionSource<Object> completion = new TaskCompletionSource<>();
}
