/*
 * Seals a JSON payload with component18.AnalysisRequest and opens it again with a plain
 * javax.crypto Cipher. This proves the call uses the transformation from its supplier, the
 * Base64-decoded key under the given algorithm name, and the IV exactly as passed.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadCipherTest {

    @Test
    public void encryptsWithTheGivenTransformationKeyAndIv() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        byte[] payload = "{\"device\":\"robolectric\"}".getBytes(StandardCharsets.UTF_8);

        // The key is passed Base64-encoded with NO_WRAP. AnalysisRequest must decode it back to
        // the same 16 bytes, or the decryption below fails with a padding or key error.
        byte[] sealed = component18.AnalysisRequest(() -> "AES/CBC/PKCS5Padding",
                Base64.encodeToString(key, Base64.NO_WRAP), "AES", iv, payload);

        // A sealed output that differs from the payload shows the bytes were actually transformed,
        // not passed through.
        assertFalse(Arrays.equals(payload, sealed));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(payload, cipher.doFinal(sealed));
    }
}
