/*
 * Reads an indefinite-length value's content with two bytes of lookahead, so it stops before the
 * 00 00 end marker rather than handing that marker out.
 */
package compat;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The content of an indefinite-length ASN.1 value: it ends at two zero bytes (while eofOnDoubleZero).
 */
public final class RewindableInput extends BufferedInput {
    private final InputStream in;
    private final int limit;
    private int b1;
    private int b2;
    private boolean eof;
    public boolean eofOnDoubleZero = true;

    public RewindableInput(InputStream in, int limit) throws IOException {
        this.in = in;
        this.limit = limit;
        // Fewer than two bytes left means no end marker can follow, so construction fails with
        // EOFException.
        b1 = in.read();
        b2 = in.read();
        if (b2 < 0) {
            throw new EOFException();
        }
        checkForEof();
    }

    public boolean checkForEof() {
        if (!eof && eofOnDoubleZero && b1 == 0 && b2 == 0) {
            eof = true;
            contentEnded(in);
        }
        return eof;
    }

    @Override
    public int read() throws IOException {
        if (checkForEof()) {
            return -1;
        }
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        // Returns the oldest buffered byte and shifts in a new one: over A B 00 00, reads return
        // A, then B, then -1 once the window holds 00 00.
        int v = b1;
        b1 = b2;
        b2 = b;
        return v;
    }
}
