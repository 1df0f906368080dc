package app.proto;

import java.io.OutputStream;

/**
 * Discards everything written to it and only counts the bytes.
 */
public final class CountingOutputStream extends OutputStream {
    /**
     * Counts bytes and never stores them, so it holds only a long.
     */
    public long count = 0;

    @Override // java.io.OutputStream
    public final void write(int b) {
        this.count++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b) {
        this.count += b.length;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b, int off, int len) {
        // Mirrors OutputStream's bounds contract. The off + len < 0 check catches int overflow
        // when off and len are both large.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += len;
    }
}
