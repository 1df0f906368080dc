/*
 * Decodes one EBML variable-length integer into a long through an eight-byte scratch array and
 * records its byte count in lastLength.
 */
package mkv;

import extractor.ExtractorInput;
import java.io.IOException;

/**
 * Reads EBML variable-length integers: the count of leading zero bits of the first byte gives the length; lastLength is the last one read.
 */
public final class VarintReader {
    private final byte[] scratch = new byte[8];
    public int lastLength;

    /** Null (-1) at the end of the input when allowed; a longer varint than allowed throws. */
    public long readUnsignedVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask,
            int maximumAllowedLength) throws IOException {
        if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
            return -1;
        }
        int firstByte = scratch[0] & 0xFF;
        int length = 0;
        for (int i = 0; i < 8; i++) {
            // A first byte of 0x40 has its first set bit at i = 1, which gives length 2. A zero
            // byte sets no length and throws below.
            if ((firstByte & (0x80 >> i)) != 0) {
                length = i + 1;
                break;
            }
        }
        if (length == 0 || length > maximumAllowedLength) {
            throw new IOException("Invalid varint length: " + length);
        }
        input.readFully(scratch, 1, length - 1, false);
        // With the length mask removed, the bytes 0x40 0x02 give 2; with it kept, they give
        // 0x4002.
        long value = removeLengthMask ? scratch[0] & 0xFF & ~(0x80 >> (length - 1)) : scratch[0] & 0xFF;
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (scratch[i] & 0xFF);
        }
        // lastLength changes only on a successful read.
        lastLength = length;
        return value;
    }
}
