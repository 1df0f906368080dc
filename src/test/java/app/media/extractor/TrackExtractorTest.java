/*
 * Robolectric tests of the three uses of TrackExtractor, each with its own constructor: an ASN.1
 * stream parser over a LimitedInput, a FLAC seeker built from a sync word, a TrackInfo and a
 * StreamPosition, and a gradient whose colour and stop arrays are checked. The ASN.1 tests decode
 * DER and BER input, write each top-level element back through ClientContext and compare the hex,
 * while the FLAC tests feed hand-built frame headers through an in-memory ExtractorInput and
 * through MatchChecker directly.
 */
package app.media.extractor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.dispatch.ParsableBytes;
import app.seeker.ExtractorInput;
import app.seeker.MatchChecker;
import app.seeker.SeekResult;
import app.seeker.StreamPosition;
import app.seeker.TrackInfo;

import compat.Asn1Encodable;
import compat.Asn1TaggedObjectDer;
import compat.ByteChunk;
import compat.ClientContext;
import compat.ElementUtil;
import compat.IntElement;
import compat.LimitedInput;
import compat.RawChunkReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ASN.1 stream reading, the FLAC frame seeking and the gradient rules merged into TrackExtractor. */
@RunWith(RobolectricTestRunner.class)
public class TrackExtractorTest {
    /**
     * Taking ints lets byte values such as 0x81 be written without casts; each is cut to its low 8
     * bits, and the LimitedInput is bounded to exactly the array's length.
     */
    private static TrackExtractor parser(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new TrackExtractor(new LimitedInput(new ByteArrayInputStream(data), data.length));
    }

    @Test
    public void readsHeadersAndConstructedValues() throws Exception {
        // High tag numbers use base-128 digits: 0x81 0x48 gives 1 × 128 + 72 = 200.
        assertEquals(200, ElementUtil.readTagNumber(new ByteArrayInputStream(new byte[] {(byte) 0x81, 0x48}), 0xbf));
        // 0x82 announces two length bytes, 0x01 0x2c, giving 300, which is under the limit 1000.
        assertEquals(300, ElementUtil.readLength(new ByteArrayInputStream(new byte[] {(byte) 0x82, 0x01, 0x2c}), 1000));
        // The same length of 300 with a limit of 300 throws, so a length equal to the limit is
        // refused.
        assertThrows(IOException.class, () -> ElementUtil.readLength(new ByteArrayInputStream(new byte[] {(byte) 0x82, 0x01, 0x2c}), 300));

        // SEQUENCE of definite length: a sequence parser over its two content bytes.
        TrackExtractor sequence = parser(0x30, 0x02, 0x05, 0x00);
        // The parser above reads 30 02 05 00, a definite-length SEQUENCE whose two content bytes
        // hold a NULL; the cast fails the test if another type is returned.
        IntElement element = (IntElement) sequence.readObject();
        assertEquals(1, element.kind);
        // A context-specific tag gives a tagged-object parser.
        assertTrue(parser(0xa1, 0x00).readObject() instanceof RawChunkReader);
        // A primitive can't have an indefinite length.
        assertThrows(IOException.class, () -> parser(0x04, 0x80, 0x00, 0x00).readObject());

        // An implicitly tagged primitive is kept as its octets.
        Asn1TaggedObjectDer tagged = (Asn1TaggedObjectDer) parser(0x07, 0x08).buildTrack(3, false);
        // Implicit tagging over a primitive keeps the raw content bytes 07 08 under tag 3, and the
        // content is not parsed further.
        assertEquals(3, tagged.tagNo);
        assertArrayEquals(new byte[] {7, 8}, ((ByteChunk) tagged.object).bytes);
    }

    /** Reads the values through TrackExtractor and writes them back as DER (in hex). */
    private static String rewrite(String hex) throws IOException {
        byte[] data = Hex.decode(hex);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every top-level element is written in order into the same stream, so the output is their
        // DER encodings one after another.
        for (Asn1Encodable value : new TrackExtractor(new LimitedInput(new ByteArrayInputStream(data), data.length)).readAllElements().elements) {
            new ClientContext((Object) out).writeTo(value);
        }
        // Hex output has no spaces, which is why the expected strings are compared with their
        // spaces removed.
        return Hex.toHexString(out.toByteArray());
    }

    @Test
    public void readsNestedValuesWholeAndWritesThemBackAsDer() throws Exception {
        // A sequence of an integer, an octet string, an explicit tag over a sequence, an implicit tag over an octet
        // string, an application-specific value and a set
        String der = "30 1d 02 01 05 04 02 01 02 a0 07 30 05 02 01 01 05 00 82 01 07 61 03 02 01 07 31 03 02 01 01";
        // DER input must come back byte for byte; in the BER form below, indefinite lengths become
        // definite and the two-part constructed octet string becomes one primitive octet string.
        assertEquals(der.replace(" ", ""), rewrite(der));
        // The same in BER: indefinite lengths, the octet string in two parts
        assertEquals(der.replace(" ", ""), rewrite("30 80 02 01 05 24 80 04 01 01 04 01 02 00 00 a0 80 30 80 02 01 01 05 00 00 00 00 00"
                + " 82 01 07 61 80 02 01 07 00 00 31 80 02 01 01 00 00 00 00"));
        // An implicit tag over two values, an external
        assertEquals("a1060201010201022803020101", rewrite("a1 06 02 01 01 02 01 02 28 03 02 01 01"));
        // The sequence claims 5 content bytes but only 4 follow, so reading runs out of input.
        IllegalStateException truncated = assertThrows(IllegalStateException.class, () -> rewrite("30 05 02 01 05 04"));
        // The EOFException from the short input reaches the caller wrapped in an
        // IllegalStateException.
        assertTrue(truncated.getCause() instanceof EOFException);
    }

    /** STREAMINFO of 960 samples in blocks of at most 192, 44.1 kHz, 2 channels, 16 bits. */
    private static TrackInfo flacInfo() {
        TrackInfo info = new TrackInfo();
        // 960 samples in blocks of 192 make exactly five frames.
        info.totalSamples = 960;
        info.maxBlockSize = 192;
        info.sampleRate = 44100;
        info.channels = 2;
        info.bitsPerSample = 16;
        return info;
    }

    private static ExtractorInput input(byte[] data, long start) {
        // An in-memory input whose reads all go through the peek position, which is position plus
        // peekBufferPosition.
        ExtractorInput input = new ExtractorInput() {
            @Override
            public long getPeekPosition() {
                return position + peekBufferPosition;
            }

            @Override
            public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
                // Advancing only moves the peek position and never reports end of input.
                peekBufferPosition += length;
                return true;
            }

            @Override
            public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
                // peekFully succeeds only when the whole length was copied.
                return peek(target, offset, length) == length;
            }

            @Override
            public int peek(byte[] target, int offset, int length) {
                // The count is cut to the bytes left, and at or past the end peek returns -1.
                int count = Math.min(length, data.length - (int) getPeekPosition());
                if (count <= 0) {
                    return -1;
                }
                System.arraycopy(data, (int) getPeekPosition(), target, offset, count);
                // Peeking advances the peek position, so consecutive peeks read consecutive bytes.
                peekBufferPosition += count;
                return count;
            }
        };
        // position and length are set directly, so the search starts at byte start and knows the
        // size of the stream.
        input.position = start;
        input.length = data.length;
        return input;
    }

    @Test
    public void seeksToTheFrameHoldingATimeSkippingABadCrc() {
        // Five frames of 16 bytes: a header (fixed blocking, 192 samples, 44.1 kHz, 2 channels, 16 bits, the frame
        // number, CRC-8), then zeros; frame 2's CRC is wrong
        byte[] stream = new byte[80];
        String[] headers = {"fff8191800ed", "fff8191801ea", "fff819180200", "fff8191803e4", "fff8191804f1"};
        for (int i = 0; i < headers.length; i++) {
            // Each six-byte header starts its 16-byte frame, and the remaining 10 bytes stay zero.
            System.arraycopy(Hex.decode(headers[i]), 0, stream, 16 * i, 6);
        }
        // The seeker is given the 0xfff8 prefix that every header above begins with.
        TrackExtractor seeker = new TrackExtractor(0xfff8, flacInfo(), new StreamPosition());
        // Frame 1 holds samples 192 up to frame 3's 576
        SeekResult found = seeker.seekTo(input(stream, 16), 400);
        assertEquals(0, found.type);
        assertEquals(16, found.position);
        SeekResult after = seeker.seekTo(input(stream, 16), 700);
        assertEquals(-2, after.type);
        // 700 lies past 576, so the result has type -2 and carries frame 3's first sample, 576.
        assertEquals(576, after.timeUs);
        // Frame 3 starts at byte 3 × 16 = 48.
        assertEquals(48, after.position);
    }

    private static ParsableBytes candidate(String hex) {
        // A 16-byte buffer: the header bytes are copied to its start and the rest stay zero;
        // hex.length() / 2 is the number of bytes.
        ParsableBytes candidate = new ParsableBytes(16);
        System.arraycopy(Hex.decode(hex), 0, candidate.data, 0, hex.length() / 2);
        return candidate;
    }

    @Test
    public void frameHeaderRules() {
        StreamPosition position = new StreamPosition();
        // Variable blocking: a sample number in two bytes (300), the block size (100) and rate (44100 Hz) at the end
        assertTrue(MatchChecker.matches(candidate("fff96d18c4ac63ac444b"), flacInfo(), 0xfff9, position));
        // A successful match writes the frame's first sample number into the StreamPosition it is
        // given.
        assertEquals(300, position.sampleNumber);
        // A right CRC-8, but one channel, the reserved bit set, or a frame past the stream's end
        assertFalse(MatchChecker.matches(candidate("fff8190801bd"), flacInfo(), 0xfff8, position));
        assertFalse(MatchChecker.matches(candidate("fff8191901ff"), flacInfo(), 0xfff8, position));
        // With 192-sample frames and 960 samples in all, frame numbers 0 to 4 cover the stream, so
        // a later frame is refused even with a correct CRC-8.
        assertFalse(MatchChecker.matches(candidate("fff8191805f6"), flacInfo(), 0xfff8, position));
    }

    @Test
    public void gradientStopsMustMatchAndIncrease() {
        // Two colours with two strictly increasing stops are accepted.
        new TrackExtractor(new int[] {1, 2}, new float[] {0f, 1f}, 0);
        // One colour against two stops is a count mismatch.
        assertThrows(IllegalArgumentException.class, () -> new TrackExtractor(new int[] {1}, new float[] {0f, 1f}, 0));
        // Empty arrays are refused as well.
        assertThrows(IllegalArgumentException.class, () -> new TrackExtractor(new int[0], new float[0], 0));
        // Equal stops do not increase, so 0.5 followed by 0.5 is refused.
        assertThrows(IllegalArgumentException.class, () -> new TrackExtractor(new int[] {1, 2}, new float[] {0.5f, 0.5f}, 0));
    }
}
