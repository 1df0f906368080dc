/*
 * Handles a reply Message by looking up and removing its request under the connection's lock, then
 * completes that request outside the lock. A reply whose id is no longer registered, such as one
 * for a request that already timed out, is consumed and ignored.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.support.RequestException;

/**
 * Kind 0 takes the service's replies for a MessengerConnection: the reply names its request by id
 * in arg1, and the request ends with the reply's data (a one-way request with its acknowledgement),
 * or fails when the service does not support it.
 */
public final class MessageHandlerTask implements Handler.Callback {
    public final MessengerConnection connection;
    public final int kind;

    public MessageHandlerTask(MessengerConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int id = message.arg1;
        ServiceRequest request;
        synchronized (connection) {
            request = (ServiceRequest) connection.requestsById.get(id);
            if (request == null) {
                return true;
            }
            connection.requestsById.remove(id);
            // Because removal happens under the lock, only one of the reply and the 30-second
            // timeout can complete a given request.
            connection.releaseIfIdle();
        }
        Bundle data = message.getData();
        if (data.getBoolean("unsupported", false)) {
            request.fail(new RequestException("Not supported by GmsCore", null));
        } else if (request.isOneWay()) {
            if (data.getBoolean("ack", false)) {
                request.succeed(null);
            } else {
                request.fail(new RequestException("Invalid response to one way request", null));
            }
        } else {
            Bundle reply = data.getBundle("data");
            // A missing data bundle still succeeds, with Bundle.EMPTY, so a two-way request is
            // never completed with null here.
            request.succeed(reply == null ? Bundle.EMPTY : reply);
        }
        return true;
    }
}
