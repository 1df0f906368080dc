/*
 * The codes run 0 to 2 in declaration order, so each constant's code equals its ordinal.
 */
package fido.u2f.params;

/**
 * How a channel identifier's value is held: not at all, as a string or as a JSON object. The
 * code is what goes over the wire.
 */
public enum IdentifierType {
    ABSENT(0), STRING(1), OBJECT(2);

    public final int code;

    IdentifierType(int code) {
        this.code = code;
    }
}
