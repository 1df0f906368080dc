/*
 * Builds its message from a fixed prefix and the refused text; null appears as null.
 */
package app.fido.parcel;

/**
 * A text that names no {@link TransportType}; written from {@link TransportTypeCreator}, which catches it.
 */
public class InvalidTransportTypeException extends Exception {
    public InvalidTransportTypeException(String text) {
        super("Unknown transport type: " + text);
    }
}
