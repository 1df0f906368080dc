/*
 * With no constants, values() is empty, so the loop body never runs and every text, null included,
 * ends in InvalidAlgorithmException.
 */
package app.fido.parcel;

/**
 * The value that {@link AlgorithmCreator} reads by its text, written from that creator (the only file that names it). No file
 * names its values, so it has none and {@link #fromString} refuses every text.
 */
public enum Algorithm {
    ;

    public static Algorithm fromString(String text) throws InvalidAlgorithmException {
        for (Algorithm value : values()) {
            // Compares with toString, the constant's name unless overridden, and the match is
            // case-sensitive.
            if (value.toString().equals(text)) {
                return value;
            }
        }
        throw new InvalidAlgorithmException(text);
    }
}
