/*
 * Checks ChaCha20Stream against published test vectors and against Tink. The stream takes a key,
 * an initial block counter and a variant, 0 for ChaCha20 with 12-byte nonces and 1 for XChaCha20
 * with 24-byte ones. The tests also cover Poly1305's tag, including the final modular reduction,
 * and refuse wrong key and nonce sizes.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChaCha20Test {
    private static final byte[] SUNSCREEN = ("Ladies and Gentlemen of the class of '99: If I could offer you only one tip"
            + " for the future, sunscreen would be it.").getBytes(StandardCharsets.US_ASCII);

    /**
     * The output has the input's length because the stream XORs keystream into the data; the
     * nonce's length must match the stream's variant.
     */
    private static byte[] process(ChaCha20Stream stream, byte[] nonce, byte[] input) throws GeneralSecurityException {
        ByteBuffer output = ByteBuffer.allocate(input.length);
        stream.process(nonce, output, ByteBuffer.wrap(input));
        return output.array();
    }

    @Test
    public void chaCha20AndPoly1305MatchRfc8439TestVectors() throws Exception {
        // RFC 8439 2.4.2: key 00..1f, nonce 000000000000004a00000000, block counter 1.
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) {
            key[i] = (byte) i;
        }
        byte[] nonce = Hex.decode("000000000000004a00000000");
        // Starting the counter at 1 gives the vector's ciphertext for this 114-byte message, which
        // spans two 64-byte keystream blocks.
        assertEquals("6e2e359a2568f98041ba0728dd0d6981e97e7aec1d4360c20a27afccfd9fae0bf91b65c5524733ab8f593dabcd62b357"
                + "1639d624e65152ab8f530c359f0861d807ca0dbf500d6a6156a38e088a22b65e52bc514d16ccf806818ce91ab77937365a"
                + "f90bbf74a35be6b40b8eedf2785e42874d", Hex.toHexString(process(new ChaCha20Stream(key, 1, 0), nonce, SUNSCREEN)));
        // RFC 8439 2.5.2.
        byte[] macKey = Hex.decode("85d6be7857556d337f4452fe42d506a80103808afb0db2fd4abff6af4149f51b");
        assertEquals("a8061dc1305136c6c22b8baf0c0127a9",
                Hex.toHexString(Poly1305.poly1305Mac(macKey, "Cryptographic Forum Research Group".getBytes(StandardCharsets.US_ASCII))));
        // RFC 8439 A.3 #6: h ends at 2^130 - 2, which must be reduced modulo 2^130 - 5 to 3.
        byte[] rIsTwo = new byte[32];
        // Only r's first byte is set and s is zero, so the tag is h reduced with nothing added.
        rIsTwo[0] = 2;
        assertEquals("03000000000000000000000000000000",
                Hex.toHexString(Poly1305.poly1305Mac(rIsTwo, Hex.decode("ffffffffffffffffffffffffffffffff"))));
    }

    @Test
    public void xChaCha20MatchesTheLibraryAndRoundTrips() throws Exception {
        byte[] key = Hex.decode("808182838485868788898a8b8c8d8e8f909192939495969798999a9b9c9d9e9f");
        byte[] nonce = Hex.decode("404142434445464748494a4b4c4d4e4f5051525354555657");
        // Counter 1 and variant 1 match the counter Tink's XChaCha20 is built with below.
        ChaCha20Stream stream = new ChaCha20Stream(key, 1, 1);
        byte[] ciphertext = process(stream, nonce, SUNSCREEN);
        assertArrayEquals(new InsecureNonceXChaCha20(key, 1).encrypt(nonce, SUNSCREEN), ciphertext);
        // XOR is its own inverse and the same instance starts again from the counter for each
        // call, so running it over the ciphertext returns the plaintext.
        assertArrayEquals(SUNSCREEN, process(stream, nonce, ciphertext));
    }

    @Test
    public void wrongKeyAndNonceSizesAreRefused() throws Exception {
        // Only 32-byte keys are taken; both a shorter and a longer key are refused.
        assertThrows(InvalidKeyException.class, () -> new ChaCha20Stream(new byte[16], 0, 0));
        assertThrows(InvalidKeyException.class, () -> new ChaCha20Stream(new byte[33], 0, 0));
        // The one-time Poly1305 key must be 32 bytes, r and s together.
        assertThrows(IllegalArgumentException.class, () -> Poly1305.poly1305Mac(new byte[16], new byte[1]));
        ChaCha20Stream chaCha20 = new ChaCha20Stream(new byte[32], 1, 0);
        // A 24-byte nonce is XChaCha20's, not ChaCha20's.
        assertThrows(GeneralSecurityException.class, () -> process(chaCha20, new byte[24], new byte[1]));
        // Asked directly for a keystream block, the ChaCha20 variant refuses an 8-byte nonce.
        assertThrows(IllegalArgumentException.class, () -> chaCha20.keystreamBlock(new byte[8], 0));
        // The XChaCha20 variant refuses the 12-byte nonce that ChaCha20 uses.
        assertThrows(IllegalArgumentException.class, () -> new ChaCha20Stream(new byte[32], 1, 1).keystreamBlock(new byte[12], 0));
    }
}
