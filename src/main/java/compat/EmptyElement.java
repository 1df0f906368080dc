/*
 * One shared BerSequence over an empty vector, built at class load.
 */
package compat;

/**
 * The empty BER sequence.
 */
public final class EmptyElement {
    public static final Asn1Encodable EMPTY = new BerSequence(new Asn1Vector());

    private EmptyElement() {
    }
}
