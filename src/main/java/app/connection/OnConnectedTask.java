/*
 * Runs after the service connects. It wraps the raw binder through the manager's factory and links
 * the death recipient. It then runs each queued task in queue order on this thread and empties the
 * queue.
 */
package app.connection;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import connection.ConnectionHolder;
import app.security.StringDecryptor;

public final class OnConnectedTask extends TaskRunnable {

    public final ConnectionHolder connection;
    public final IBinder binder;

    public OnConnectedTask(ConnectionHolder connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void doWork() {
        final ServiceConnectionManager manager = (ServiceConnectionManager) connection.owner;
        manager.service = (IInterface) manager.binderFactory.create(binder);
        manager.logger.logInfo(StringDecryptor.getDecryptedString("}~ut|"));
        try {
            // A failed link is only logged; the service stays set and the queued tasks still run.
            manager.service.asBinder().linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            manager.logger.logError(e, StringDecryptor.getDecryptedString("}~uts"));
        }
        // With service set and bound cleared, later bindOrQueue calls run their tasks at once
        // instead of queuing them.
        manager.bound = false;
        for (final Runnable pendingTask : (ArrayList<Runnable>) manager.pendingTasks) {
            pendingTask.run();
        }
        manager.pendingTasks.clear();
    }
}
