/*
 * Checks GcmKey: 16- and 32-byte keys are kept whole in its key spec while a 24-byte key is
 * refused, and createParams builds a GCMParameterSpec from the whole nonce with a 128-bit tag.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.InvalidAlgorithmParameterException;

import javax.crypto.spec.GCMParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GcmKeyTest {
    @Test
    public void acceptsAesKeySizesAndRefusesOthers() throws Exception {
        // The encoded length shows the key bytes reach the spec unchanged in size.
        assertEquals(16, new GcmKey(new byte[16]).keySpec.getEncoded().length);
        assertEquals(32, new GcmKey(new byte[32]).keySpec.getEncoded().length);
        // Only 128- and 256-bit keys are taken; a 192-bit AES key is refused as well.
        assertThrows(InvalidAlgorithmParameterException.class, () -> new GcmKey(new byte[24]));
    }

    @Test
    public void paramsUseTheWholeNonceWithA128BitTagOffAndroid() {
        byte[] nonce = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        // createParams is declared with a general parameter type; under this runner it yields a
        // GCMParameterSpec, so the cast holds.
        GCMParameterSpec spec = (GCMParameterSpec) GcmKey.createParams(nonce);
        assertEquals(128, spec.getTLen());
        // The IV is the full 12-byte nonce, neither cut nor padded.
        assertArrayEquals(nonce, spec.getIV());
    }
}
