/*
 * Static helpers that read ASN.1 identifier and length headers and write elements through
 * ClientContext; the private constructor blocks instances. The parser classes wrap their loading
 * in load. Asn1TaggedObject uses both sides: encode builds a value's DER, and readTagNumber and
 * readLength skip its header.
 */
package compat;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * ASN.1 header reading: a tag number (base 128 after 0x1f), a length (-1 for indefinite); a primitive from its content;
 * values loaded and written as DER.
 */
public final class ElementUtil {
    private ElementUtil() {
    }

    public static int readTagNumber(InputStream in, int tag) throws IOException {
        // The low five bits hold the tag number; when all five are set (0x1f), more bytes follow.
        int tagNo = tag & 0x1f;
        if (tagNo == 0x1f) {
            tagNo = 0;
            int b = in.read();
            // A first byte of 0x80 would be a leading zero digit and is rejected; end of stream
            // (-1) passes here and fails below.
            if ((b & 0x7f) == 0) {
                throw new IOException("corrupted stream - invalid high tag number found");
            }
            // For bytes 1f 81 01, 0x81 adds 1 and shifts it to 128, and the last byte 01 ORs in to
            // give 129.
            while (b >= 0 && (b & 0x80) != 0) {
                tagNo |= b & 0x7f;
                tagNo <<= 7;
                b = in.read();
            }
            if (b < 0) {
                throw new EOFException("EOF found inside tag value.");
            }
            tagNo |= b & 0x7f;
        }
        return tagNo;
    }

    public static int readLength(InputStream in, int limit) throws IOException {
        int length = in.read();
        if (length < 0) {
            throw new EOFException("EOF found when length expected");
        }
        if (length == 0x80) {
            return -1;
        }
        // Long form: the low seven bits count the length bytes, at most four, read big-endian, so
        // 82 01 00 gives 256.
        if (length > 127) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = in.read();
                if (next < 0) {
                    throw new EOFException("EOF found reading length");
                }
                length = (length << 8) + next;
            }
            // Four length bytes starting at 0x80 or above overflow int and come out negative.
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
            // Only long-form lengths are checked against limit; short forms up to 127 are returned
            // unchecked.
            if (length >= limit) {
                throw new IOException("corrupted stream - out of bounds length found: " + length + " >= " + limit);
            }
        }
        return length;
    }

    /** An octet string is a ByteChunk; a value of any other tag keeps its tag number and content bytes. */
    public static Asn1Encodable createPrimitive(int tagNo, LimitedInput content, byte[][] buffers) throws IOException {
        // Takes only the bytes that content has not yet given.
        byte[] bytes = content.toByteArray();
        return tagNo == 4 ? new ByteChunk(bytes) : new ByteSource(bytes, tagNo, 0, false);
    }

    /** Loads a value where no IOException may be thrown: it is wrapped in an IllegalStateException. */
    public static Asn1Primitive load(ElementWrapper value) {
        try {
            return value.getLoadedObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The DER of the values, one after another. */
    public static byte[] encode(List<? extends Asn1Encodable> values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Asn1Encodable value : values) {
            // Each value gets a new ClientContext, but all of them write into the one buffer, so
            // the encodings follow back to back.
            new ClientContext((Object) out).writeTo(value);
        }
        return out.toByteArray();
    }

    /** Writes a tag (flags the class and constructed bits), the length and the content. */
    public static void writeElement(ClientContext out, int flags, int tagNo, byte[] content) throws IOException {
        out.writeTag(flags, tagNo);
        out.writeLength(content.length);
        ((ByteArrayOutputStream) out.value).write(content);
    }
}
