/*
 * Prefixes the refused text in its message, so a null text shows as the word null.
 */
package app.fido.parcel;

/**
 * A text that names no {@link Algorithm}; written from {@link AlgorithmCreator}, which catches it.
 */
public class InvalidAlgorithmException extends Exception {
    public InvalidAlgorithmException(String text) {
        super("Unknown algorithm: " + text);
    }
}
