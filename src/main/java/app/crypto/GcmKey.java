/*
 * Holds an AES key for GCM use and builds matching parameters, sharing one Cipher per thread
 * through CIPHERS. The constructor accepts the key only when Tink's BoringCrypto FIPS check passes
 * and Tink's AES size check accepts the length.
 */
package app.crypto;

import android.os.Build;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.subtle.Validators;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Objects;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.security.StringDecryptor;

public final class GcmKey {
    public static final CipherThreadLocal CIPHERS = new CipherThreadLocal();
    public final SecretKeySpec keySpec;
    /**
     * True once the constructor has finished.
     */
    public final boolean initialized;

    public GcmKey(byte[] keyBytes) throws GeneralSecurityException {
        if (!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
            throw new GeneralSecurityException(StringDecryptor.decryptString("}xqy"));
        }
        Validators.validateAesKeySize(keyBytes.length);
        this.keySpec = new SecretKeySpec(keyBytes, StringDecryptor.decryptString("}xqx"));
        this.initialized = true;
    }

    /**
     * Uses GCMParameterSpec with a 128-bit tag over the whole nonce unless the property check
     * matches and the SDK level is 19 or lower, in which case IvParameterSpec is used. SDK 19
     * gives IvParameterSpec and SDK 21 gives GCMParameterSpec.
     */
    public static AlgorithmParameterSpec createParams(byte[] nonce) {
        int length = nonce.length;
        // Reads the field so that its class gets initialized.
        Charset internalState = Util.UTF_8;
        Integer apiLevel;
        // When the property does not match, apiLevel stays null and GCM parameters are chosen.
        if (!Objects.equals(System.getProperty(StringDecryptor.decryptString("}xqz")), StringDecryptor.decryptString("}xq{"))) {
            apiLevel = null;
        } else {
            apiLevel = Build.VERSION.SDK_INT;
        }
        return (apiLevel == null || apiLevel.intValue() > 19) ? new GCMParameterSpec(128, nonce, 0, length) : new IvParameterSpec(nonce, 0, length);
    }
}
