/*
 * A value is written back from its stored parts: an identifier built from the class and the
 * constructed bit, then the length, then the content bytes unchanged.
 */
package compat;

import java.io.IOException;

/**
 * A value kept as its content bytes: tag number, tag class (0 universal, 1 application) and whether it is constructed.
 */
public final class ByteSource extends Asn1Primitive {
    public final byte[] contents;
    public final int tagNo;
    public final int tagClass;
    public final boolean constructed;

    public ByteSource(byte[] contents, int tagNo, int tagClass, boolean constructed) {
        this.contents = contents;
        this.tagNo = tagNo;
        this.tagClass = tagClass;
        this.constructed = constructed;
    }

    @Override
    public void encode(ClientContext out) throws IOException {
        // For class 1 with constructed set, 1 << 6 | 0x20 gives flags 0x60.
        ElementUtil.writeElement(out, tagClass << 6 | (constructed ? 0x20 : 0), tagNo, contents);
    }
}
