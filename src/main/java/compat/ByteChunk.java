/*
 * Keeps the given array itself, not a copy, and writes it under tag 0x04, ASN.1's OCTET STRING.
 */
package compat;

import java.io.IOException;

/**
 * A DER octet string.
 */
public final class ByteChunk extends Asn1Primitive {
    public final byte[] bytes;

    public ByteChunk(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void encode(ClientContext out) throws IOException {
        out.writeLengthPrefixed(bytes, 0x04);
    }
}
