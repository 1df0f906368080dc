/*
 * An immutable value: all six fields are final and set only in the constructor, so a retry with
 * another attempt count needs a new instance.
 */
package app.callbacks;

/**
 * A liveness session request: the session key, transport and handle, a retry count, a payload and the time stamp.
 */
public final class SessionRequest {
    public final Object key;
    public final Object transport;
    public final Object handle;
    public final int attempt;
    public final Object payload;
    public final long timestamp;

    public SessionRequest(Object key, Object transport, Object handle, int attempt, Object payload, long timestamp) {
        this.key = key;
        this.transport = transport;
        this.handle = handle;
        this.attempt = attempt;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
