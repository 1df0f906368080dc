/*
 * A growable buffer with a read cursor; reset reuses the array whenever it is big enough, so
 * data.length can exceed limit and old bytes may remain past it.
 */
package app.dispatch;

/**
 * A byte array read from a position up to a limit.
 */
public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes(int length) {
        data = new byte[length];
        limit = length;
    }

    /** Empties it for a new content of the given length, growing the array if needed. */
    public void reset(int length) {
        if (data.length < length) {
            data = new byte[length];
        }
        position = 0;
        limit = length;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long readUnsignedInt() {
        // Big-endian: bytes 01 02 03 04 give 0x01020304, which is 16909060; masking each byte with
        // 0xFFL stops sign extension, so FF 00 00 00 gives 4278190080, not a negative number.
        long value = (data[position] & 0xFFL) << 24 | (data[position + 1] & 0xFFL) << 16
                | (data[position + 2] & 0xFFL) << 8 | (data[position + 3] & 0xFFL);
        position += 4;
        return value;
    }
}
