/*
 * BER and DER sequences share one encoding: the elements are encoded in order, concatenated, then
 * written under tag 0x30, ASN.1's constructed SEQUENCE.
 */
package compat;

import java.io.IOException;

/**
 * An ASN.1 sequence.
 */
public abstract class Asn1Sequence extends Asn1Primitive {
    public final Asn1Vector elements;

    protected Asn1Sequence(Asn1Vector elements) {
        this.elements = elements;
    }

    @Override
    public void encode(ClientContext out) throws IOException {
        out.writeLengthPrefixed(ElementUtil.encode(elements.elements), 0x30);
    }
}
