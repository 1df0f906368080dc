/*
 * Matches a text against each constant's toString and throws when no constant matches.
 */
package app.fido.parcel;

/**
 * The value that {@link ProtocolVersionCreator} reads by its text, written from that creator (the only file that names it). No file
 * names its values, so it has none and {@link #fromString} refuses every text.
 */
public enum ProtocolVersion {
    ;

    public static ProtocolVersion fromString(String text) throws InvalidProtocolException {
        for (ProtocolVersion value : values()) {
            // equals is called on the constant's text, so a null argument just fails to match and
            // reaches the throw.
            if (value.toString().equals(text)) {
                return value;
            }
        }
        throw new InvalidProtocolException(text);
    }
}
