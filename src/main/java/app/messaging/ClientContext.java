/*
 * Bundles the two things a messaging connection depends on.
 */
package app.messaging;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * What a MessengerConnection works with: the application context it binds from and the executor
 * its connection, send and timeout tasks run on.
 */
public final class ClientContext {
    public final Context context;
    public final ScheduledExecutorService executor;

    public ClientContext(Context context, ScheduledExecutorService executor) {
        // Holding the application context instead of the one passed in keeps a short-lived
        // Activity or Service from being retained by a long-lived connection; it also supplies
        // getPackageName for outgoing requests.
        this.context = context.getApplicationContext();
        this.executor = executor;
    }
}
