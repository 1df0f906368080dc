/*
 * Checks KeccakDigest against known Keccak-256 outputs and against Bouncy Castle's digest: for the
 * empty and short inputs, for one longer than a block, for input written in two parts, and that an
 * unsupported bit length is refused.
 */
package app.crypto.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeccakDigestTest {
    /**
     * write takes the first length bytes of the array, and length gives the output size in bytes,
     * 32 for Keccak-256. read finishes the digest into out.
     */
    private static byte[] digest(KeccakDigest digest, byte[] input) {
        digest.write(input, input.length);
        byte[] out = new byte[digest.length()];
        digest.read(out);
        return out;
    }

    @Test
    public void keccak256OfKnownInputsEqualsPublishedValues() {
        KeccakDigest keccak = new KeccakDigest(256);
        assertEquals("c5d2460186f7233c927e7db2dcc703c0e500b653ca82273b7bfad8045d85a470",
                Hex.toHexString(digest(keccak, new byte[0])));
        // read() starts the digest anew, so the same instance digests the next input from scratch.
        assertEquals("4e03657aea45a94fc7d47ba826c8d667c0d1e6e33a64a036ec44f58fa12d6c45",
                Hex.toHexString(digest(keccak, "abc".getBytes(StandardCharsets.US_ASCII))));
    }

    @Test
    public void inputLongerThanOneBlockMatchesTheLibraryDigest() {
        // 300 bytes cross two 136-byte blocks of Keccak-256 and end inside the queue.
        byte[] input = new byte[300];
        Arrays.fill(input, (byte) 'a');
        org.bouncycastle.crypto.digests.KeccakDigest reference = new org.bouncycastle.crypto.digests.KeccakDigest(256);
        reference.update(input, 0, input.length);
        byte[] expected = new byte[32];
        reference.doFinal(expected, 0);
        // One write of all 300 bytes must equal the library's digest of the same bytes.
        assertArrayEquals(expected, digest(new KeccakDigest(256), input));
        // Written in two parts, the queued byte is completed into a block before the rest.
        KeccakDigest split = new KeccakDigest(256);
        // Only the first byte is written, so it waits in the queue.
        split.write(input, 1);
        // All bytes are 'a', so the first 299 bytes equal the last 299, and one byte plus these
        // 299 is the same 300-byte input.
        assertArrayEquals(expected, digest(split, Arrays.copyOf(input, 299)));
    }

    @Test
    public void unsupportedBitLengthIsRefused() {
        // 100 is not one of the supported output sizes, so the constructor refuses it.
        assertThrows(IllegalArgumentException.class, () -> new KeccakDigest(100));
    }
}
