/*
 * Checks ChaCha20StreamFactory as an AEAD: variant 0 with 12-byte nonces and variant 1 with
 * 24-byte nonces must give Tink's ciphertext byte for byte and decrypt back. Changing one
 * ciphertext byte or one AAD byte must fail with AEADBadTagException, and output or input buffers
 * too short for the 16-byte tag must be refused.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.AEADBadTagException;

import com.google.crypto.tink.aead.internal.InsecureNonceChaCha20Poly1305;
import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20Poly1305;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChaCha20Poly1305Test {
    private static final byte[] PLAINTEXT = "a message with its associated data".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] AAD = "header".getBytes(StandardCharsets.US_ASCII);

    /**
     * Fills consecutive byte values starting at first, so bytes(32, 0x80) is 0x80 through 0x9f.
     * The cast wraps values past 0xff.
     */
    private static byte[] bytes(int length, int first) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (first + i);
        }
        return out;
    }

    private static byte[] encrypt(AeadCipherBase aead, byte[] nonce, byte[] plaintext, byte[] aad) throws Exception {
        // Output room is the plaintext plus a 16-byte tag. The whole backing array is returned,
        // tag last.
        ByteBuffer out = ByteBuffer.allocate(plaintext.length + 16);
        aead.encrypt(out, nonce, plaintext, aad);
        return out.array();
    }

    /**
     * The key is the same in every case, so ciphertexts can be compared directly with the
     * library's.
     */
    private static void roundTripAndTagCheck(int variant, byte[] nonce, byte[] libraryCiphertext) throws Exception {
        AeadCipherBase aead = new ChaCha20StreamFactory(bytes(32, 0x80), variant);
        byte[] ciphertext = encrypt(aead, nonce, PLAINTEXT, AAD);
        assertArrayEquals(libraryCiphertext, ciphertext);
        assertArrayEquals(PLAINTEXT, aead.decrypt(ByteBuffer.wrap(ciphertext), nonce, AAD));

        byte[] changed = ciphertext.clone();
        // Byte 3 lies in the encrypted part, not the tag, so decryption must fail when the
        // recomputed tag is checked.
        changed[3] ^= 1;
        assertThrows(AEADBadTagException.class, () -> aead.decrypt(ByteBuffer.wrap(changed), nonce, AAD));
        byte[] otherAad = AAD.clone();
        // The ciphertext is untouched and only the AAD differs, which shows the AAD is covered by
        // the tag.
        otherAad[0] ^= 1;
        assertThrows(AEADBadTagException.class, () -> aead.decrypt(ByteBuffer.wrap(ciphertext), nonce, otherAad));
    }

    @Test
    public void chaCha20Poly1305EncryptsAsTheLibraryAndRefusesAChangedByte() throws Exception {
        byte[] nonce = bytes(12, 0x40);
        roundTripAndTagCheck(0, nonce, new InsecureNonceChaCha20Poly1305(bytes(32, 0x80)).encrypt(nonce, PLAINTEXT, AAD));
        // Empty AAD and 32 plaintext bytes fill whole 16-byte blocks and get no padding; a null AAD counts as empty.
        AeadCipherBase aead = new ChaCha20StreamFactory(bytes(32, 0x80), 0);
        // 32 bytes are exactly two 16-byte blocks.
        byte[] blocks = bytes(32, 0);
        byte[] ciphertext = encrypt(aead, nonce, blocks, new byte[0]);
        assertArrayEquals(new InsecureNonceChaCha20Poly1305(bytes(32, 0x80)).encrypt(nonce, blocks, new byte[0]), ciphertext);
        assertArrayEquals(blocks, aead.decrypt(ByteBuffer.wrap(ciphertext), nonce, null));
    }

    @Test
    public void xChaCha20Poly1305EncryptsAsTheLibraryAndRefusesAChangedByte() throws Exception {
        byte[] nonce = bytes(24, 0x40);
        roundTripAndTagCheck(1, nonce, new InsecureNonceXChaCha20Poly1305(bytes(32, 0x80)).encrypt(nonce, PLAINTEXT, AAD));
    }

    @Test
    public void shortBuffersAreRefused() throws Exception {
        AeadCipherBase aead = new ChaCha20StreamFactory(bytes(32, 0), 0);
        // The output is one byte short of plaintext plus tag, so encryption refuses before
        // writing.
        assertThrows(IllegalArgumentException.class,
                () -> aead.encrypt(ByteBuffer.allocate(PLAINTEXT.length + 15), bytes(12, 0), PLAINTEXT, AAD));
        // Less than a tag's worth of input.
        assertThrows(java.security.GeneralSecurityException.class,
                () -> aead.decrypt(ByteBuffer.allocate(15), bytes(12, 0), AAD));
    }
}
