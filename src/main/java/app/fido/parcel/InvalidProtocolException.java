/*
 * Puts the refused text after a fixed prefix in its message; a null text reads as null.
 */
package app.fido.parcel;

/**
 * A text that names no {@link ProtocolVersion}; written from {@link ProtocolVersionCreator}, which catches it.
 */
public class InvalidProtocolException extends Exception {
    public InvalidProtocolException(String text) {
        super("Unknown protocol version: " + text);
    }
}
