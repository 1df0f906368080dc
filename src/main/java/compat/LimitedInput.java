/*
 * Counts down the bytes left of one value, so reads from the shared stream never pass its end;
 * reaching zero calls contentEnded on the stream beneath.
 */
package compat;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The content of a definite-length ASN.1 value: at most its length in bytes; ending early is an error.
 */
public final class LimitedInput extends BufferedInput {
    private final InputStream in;
    private final int length;
    private int remaining;

    public LimitedInput(InputStream in, int length) {
        this.in = in;
        this.length = length;
        this.remaining = length;
        // Empty content is already over, so the stream beneath is told at once.
        if (length == 0) {
            contentEnded(in);
        }
    }

    public int getLimit() {
        return length;
    }

    @Override
    public int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int b = in.read();
        if (b < 0) {
            throw new EOFException("DEF length " + length + " object truncated by " + remaining);
        }
        if (--remaining == 0) {
            contentEnded(in);
        }
        return b;
    }

    public byte[] toByteArray() throws IOException {
        // The array is sized by what remains, not by length: after 2 of 5 bytes are read, it
        // returns the last 3.
        byte[] bytes = new byte[remaining];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) read();
        }
        return bytes;
    }
}
