/*
 * Encoding comes unchanged from Asn1Sequence and is shared with BerSequence; only bodyLength is
 * added.
 */
package compat;

/**
 * A DER sequence; bodyLength is its encoded body length once known (-1 before).
 */
public final class DerSequence extends Asn1Sequence {
    public int bodyLength = -1;

    public DerSequence(Asn1Vector elements) {
        super(elements);
    }
}
