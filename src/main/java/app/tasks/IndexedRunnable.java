/*
 * Dispatches on kind and acts only for kind 1, where target is a MessengerConnection and argument
 * is the binder. All of its work runs under the connection's monitor, so the handler, the state
 * and the queued send task change together.
 */
package app.tasks;

import android.os.IBinder;
import android.os.RemoteException;

import app.channel.TaggedHandler;
import app.messaging.ConnectionTask;
import app.messaging.MessengerConnection;

/**
 * Kind 1 hands a bound service's binder to its MessengerConnection: the connection keeps a
 * messenger for it and starts sending, or ends when there is no binder or it is of no known kind.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public IndexedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            return;
        }
        MessengerConnection connection = (MessengerConnection) target;
        synchronized (connection) {
            // A null binder goes to fail with code 0 and builds no handler.
            if (argument == null) {
                connection.fail(0, "Null service connection");
                return;
            }
            try {
                connection.listener = new TaggedHandler((IBinder) argument);
                // State becomes 2 only after TaggedHandler was built; a RemoteException from its
                // constructor skips this step and the send task and goes to fail instead.
                connection.state = 2;
                connection.clientContext.executor.execute(new ConnectionTask(connection, 0));
            } catch (RemoteException e) {
                connection.fail(0, e.getMessage());
            }
        }
    }
}
