/*
 * Adds nothing to Asn1Sequence; only the type distinguishes it from DerSequence.
 */
package compat;

/**
 * A BER sequence.
 */
public final class BerSequence extends Asn1Sequence {
    public BerSequence(Asn1Vector elements) {
        super(elements);
    }
}
