/*
 * Reacts when the bound service's process dies. It fails every queued task with a RemoteException
 * naming the thread and clears the queue, then fails all pending completion sources under the
 * manager's lock.
 */
package app.connection;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

import app.security.StringDecryptor;

public final class BinderDeathListener implements IBinder.DeathRecipient {

    public final ServiceConnectionManager owner;

    public BinderDeathListener(ServiceConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void binderDied() {
        owner.logger.logInfo(StringDecryptor.getDecryptedString("}~utx"));
        if (owner.weakOwner.get() != null) {
            throw new ClassCastException();
        }
        owner.logger.logInfo(StringDecryptor.getDecryptedString("}~ut\u007f"), owner.threadName);

        // Each queued task gets its own exception. Tasks built without a completion source are not
        // affected, because failTask checks for one.
        for (final TaskRunnable task : (ArrayList<TaskRunnable>) owner.pendingTasks) {
            String valueOf = String.valueOf(owner.threadName);
            task.failTask(new RemoteException(valueOf.concat(StringDecryptor.getDecryptedString("}~ut~"))));
        }
        owner.pendingTasks.clear();

        synchronized (owner.lock) {
            owner.failAllPending();
        }

    }
}
