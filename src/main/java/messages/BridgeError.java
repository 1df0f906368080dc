/*
 * An unchecked exception that carries the message as its own message and keeps the code and
 * details as fields for building the reply.
 */
package messages;

/**
 * An error answered to Dart: details, code and message.
 */
public class BridgeError extends RuntimeException {
    public final Object details;
    public final String code;

    public BridgeError(Object details, String code, String message) {
        super(message);
        this.details = details;
        this.code = code;
    }
}
