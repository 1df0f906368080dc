package compat;

/**
 * An application-specific value read whole: its content, tag number, encoding and whether it is constructed.
 */
public final class ByteSource implements Asn1Encodable {
    public final byte[] contents;
    public final int tagNo;
    public final int encoding;
    public final boolean constructed;

    public ByteSource(byte[] contents, int tagNo, int encoding, boolean constructed) {
        this.contents = contents;
        this.tagNo = tagNo;
        this.encoding = encoding;
        this.constructed = constructed;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
