/*
 * Looks a constant up by its toString and throws InvalidTransportTypeException when none matches.
 */
package app.fido.parcel;

/**
 * The value that {@link TransportTypeCreator} reads by its text, written from that creator (the only file that names it). No file
 * names its values, so it has none and {@link #fromString} refuses every text.
 */
public enum TransportType {
    ;

    public static TransportType fromString(String text) throws InvalidTransportTypeException {
        for (TransportType value : values()) {
            // Calling equals on the constant's text means a null argument fails to match instead
            // of throwing here.
            if (value.toString().equals(text)) {
                return value;
            }
        }
        throw new InvalidTransportTypeException(text);
    }
}
