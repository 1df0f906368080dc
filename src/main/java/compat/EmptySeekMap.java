/*
 * One shared DerSequence over an empty vector, built at class load.
 */
package compat;

/**
 * The empty DER sequence.
 */
public final class EmptySeekMap {
    public static final Asn1Sequence EMPTY = new DerSequence(new Asn1Vector());

    private EmptySeekMap() {
    }
}
