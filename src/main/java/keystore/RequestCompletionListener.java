/*
 * Removes the request id from the client's pending map while holding that map's own lock, so the
 * removal cannot interleave with other threads that lock it. It then cancels the timer.
 */
package keystore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

import app.messaging.MessengerClient;

/**
 * Kind 25: when a MessengerClient request ends (answered, failed or timed out), its id stops being
 * pending and its timer is stopped.
 */
public final class RequestCompletionListener implements OnCompleteListener {
    public final MessengerClient client;
    public final String id;
    public final ScheduledFuture timer;
    public final int kind;

    public RequestCompletionListener(MessengerClient client, String id, ScheduledFuture timer, int kind) {
        this.client = client;
        this.id = id;
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (client.pendingRequests) {
            client.pendingRequests.remove(id);
        }
        // cancel(false) lets a timeout handler that is already running finish instead of
        // interrupting it. Cancelling a timer that has already fired has no effect.
        timer.cancel(false);
    }
}
