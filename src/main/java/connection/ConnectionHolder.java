/*
 * Both callbacks only post a task and return, and since they share the manager's handler, the
 * connect and disconnect work runs in the order the events came. owner is typed Object and is cast
 * on every event, so it must be a ServiceConnectionManager.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.connection.CleanupTask;
import app.connection.OnConnectedTask;
import app.connection.ServiceConnectionManager;

/**
 * Kind 1: the connection that ServiceConnectionManager binds with. Both events are handed to the
 * manager's handler thread: a connected binder is wrapped and the queued work runs there, and a
 * lost service is dropped there.
 */
public final class ConnectionHolder implements ServiceConnection {
    public final Object owner;
    public final int kind;

    public ConnectionHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The binder travels inside OnConnectedTask together with this holder.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ((ServiceConnectionManager) owner).getHandler().post(new OnConnectedTask(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ((ServiceConnectionManager) owner).getHandler().post(new CleanupTask(this, 0));
    }
}
