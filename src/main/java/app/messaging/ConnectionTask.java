/*
 * Runs work on a MessengerConnection's executor; kind selects the action. Kind 0 drains
 * pendingRequests while the state is 2, and for each request it registers the request in
 * requestsById and schedules a 30-second timeout before sending it. Kind 1 fails the connection
 * with code 1 only if it is still in state 1; every other kind fails it with code 2. The queue,
 * the map and the state are touched only under the connection's monitor, but the binder send
 * happens outside it.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import java.util.concurrent.TimeUnit;

import app.support.RequestException;

/**
 * The tasks a MessengerConnection schedules on its executor. Kind 0 sends the queued requests to
 * the connected service, kind 1 ends a bind that did not connect in time, kind 2 ends the
 * connection when the service went away.
 */
public final class ConnectionTask implements Runnable {
    public final MessengerConnection connection;
    public final int kind;

    public ConnectionTask(MessengerConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                sendPending();
                return;
            case 1:
                synchronized (connection) {
                    // This check skips a bind that already connected or failed before the timer
                    // fired; without it, a working connection would be torn down.
                    if (connection.state == 1) {
                        connection.fail(1, "Timed out while binding");
                    }
                }
                return;
            default:
                connection.fail(2, "Service disconnected");
        }
    }

    /**
     * Sends each queued request and tracks it by its id until the reply (or 30 seconds) ends it;
     * with nothing left to send or wait for, the connection lets the service go.
     */
    private void sendPending() {
        while (true) {
            ServiceRequest request;
            synchronized (connection) {
                if (connection.state != 2) {
                    return;
                }
                if (connection.pendingRequests.isEmpty()) {
                    connection.releaseIfIdle();
                    return;
                }
                request = (ServiceRequest) connection.pendingRequests.poll();
                // A request's first value (what) is its id, which the reply carries back in arg1;
                // its second (arg1) is the message's what.
                connection.requestsById.put(request.what, request);
                int id = request.what;
                // The timeout is scheduled before the send, so a request that never gets a reply
                // is still failed. If the reply arrives first, it removes the id, and timeOut then
                // finds nothing.
                connection.clientContext.executor.schedule(() -> timeOut(id), 30L, TimeUnit.SECONDS);
            }
            // The message is built and sent outside the lock, so a slow binder call does not block
            // other threads waiting on the connection.
            Message message = Message.obtain();
            message.what = request.arg1;
            message.arg1 = request.what;
            message.replyTo = connection.messenger;
            Bundle data = new Bundle();
            data.putBoolean("oneWay", request.isOneWay());
            data.putString("pkg", connection.clientContext.context.getPackageName());
            data.putBundle("data", request.data);
            message.setData(data);
            try {
                connection.listener.send(message);
            } catch (RemoteException e) {
                // A failed send fails the whole connection with code 2; the next loop pass checks
                // the state again before it takes another request.
                connection.fail(2, e.getMessage());
            }
        }
    }

    private void timeOut(int id) {
        synchronized (connection) {
            ServiceRequest request = (ServiceRequest) connection.requestsById.get(id);
            // A null here means the reply already arrived and removed the request, so the timeout
            // has nothing to do.
            if (request != null) {
                connection.requestsById.remove(id);
                request.fail(new RequestException("Timed out waiting for response", null));
                connection.releaseIfIdle();
            }
        }
    }
}
