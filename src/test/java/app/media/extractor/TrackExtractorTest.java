package app.media.extractor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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

/** The ASN.1 stream reading and the gradient rules merged into TrackExtractor. */
@RunWith(RobolectricTestRunner.class)
public class TrackExtractorTest {
    private static TrackExtractor parser(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new TrackExtractor(new LimitedInput(new ByteArrayInputStream(data), data.length));
    }

    @Test
    public void readsHeadersAndConstructedValues() throws Exception {
        assertEquals(200, ElementUtil.readTagNumber(new ByteArrayInputStream(new byte[] {(byte) 0x81, 0x48}), 0xbf));
        assertEquals(300, ElementUtil.readLength(new ByteArrayInputStream(new byte[] {(byte) 0x82, 0x01, 0x2c}), 1000));
        assertThrows(IOException.class, () -> ElementUtil.readLength(new ByteArrayInputStream(new byte[] {(byte) 0x82, 0x01, 0x2c}), 300));

        // SEQUENCE of definite length: a sequence parser over its two content bytes.
        TrackExtractor sequence = parser(0x30, 0x02, 0x05, 0x00);
        IntElement element = (IntElement) sequence.readObject();
        assertEquals(1, element.kind);
        // A context-specific tag gives a tagged-object parser.
        assertTrue(parser(0xa1, 0x00).readObject() instanceof RawChunkReader);
        // A primitive can't have an indefinite length.
        assertThrows(IOException.class, () -> parser(0x04, 0x80, 0x00, 0x00).readObject());

        // An implicitly tagged primitive is kept as its octets.
        Asn1TaggedObjectDer tagged = (Asn1TaggedObjectDer) parser(0x07, 0x08).buildTrack(3, false);
        assertEquals(3, tagged.tagNo);
        assertArrayEquals(new byte[] {7, 8}, ((ByteChunk) tagged.object).bytes);
    }

    /** Reads the values through TrackExtractor and writes them back as DER (in hex). */
    private static String rewrite(String hex) throws IOException {
        byte[] data = Hex.decode(hex);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Asn1Encodable value : new TrackExtractor(new LimitedInput(new ByteArrayInputStream(data), data.length)).readAllElements().elements) {
            new ClientContext((Object) out).writeTo(value);
        }
        return Hex.toHexString(out.toByteArray());
    }

    @Test
    public void readsNestedValuesWholeAndWritesThemBackAsDer() throws Exception {
        // A sequence of an integer, an octet string, an explicit tag over a sequence, an implicit tag over an octet
        // string, an application-specific value and a set
        String der = "30 1d 02 01 05 04 02 01 02 a0 07 30 05 02 01 01 05 00 82 01 07 61 03 02 01 07 31 03 02 01 01";
        assertEquals(der.replace(" ", ""), rewrite(der));
        // The same in BER: indefinite lengths, the octet string in two parts
        assertEquals(der.replace(" ", ""), rewrite("30 80 02 01 05 24 80 04 01 01 04 01 02 00 00 a0 80 30 80 02 01 01 05 00 00 00 00 00"
                + " 82 01 07 61 80 02 01 07 00 00 31 80 02 01 01 00 00 00 00"));
        // An implicit tag over two values, an external
        assertEquals("a1060201010201022803020101", rewrite("a1 06 02 01 01 02 01 02 28 03 02 01 01"));
        IllegalStateException truncated = assertThrows(IllegalStateException.class, () -> rewrite("30 05 02 01 05 04"));
        assertTrue(truncated.getCause() instanceof EOFException);
    }

    @Test
    public void gradientStopsMustMatchAndIncrease() {
        new TrackExtractor(new int[] {1, 2}, new float[] {0f, 1f}, 0);
        assertThrows(IllegalArgumentException.class, () -> new TrackExtractor(new int[] {1}, new float[] {0f, 1f}, 0));
        assertThrows(IllegalArgumentException.class, () -> new TrackExtractor(new int[0], new float[0], 0));
        assertThrows(IllegalArgumentException.class, () -> new TrackExtractor(new int[] {1, 2}, new float[] {0.5f, 0.5f}, 0));
    }
}
