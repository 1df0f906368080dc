package compat;

/**
 * A tagged ASN.1 value: explicit or implicit, its tag number and the value.
 */
public abstract class Asn1TaggedObject extends Asn1Primitive {
    public final boolean explicit;
    public final int tagNo;
    public final Asn1Encodable object;

    protected Asn1TaggedObject(boolean explicit, int tagNo, Asn1Encodable object) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.object = object;
    }

    @Override
    public void encode(ClientContext out) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
