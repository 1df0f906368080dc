/*
 * Gives each thread its own Cipher from Tink's EngineFactory. If no instance can be obtained, that
 * thread's first get throws IllegalStateException wrapping the cause.
 */
package app.crypto;

import com.google.crypto.tink.subtle.EngineFactory;

import app.security.StringDecryptor;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherThreadLocal extends ThreadLocal<Cipher> {
    @Override
    public final Cipher initialValue() {
        try {
            return EngineFactory.CIPHER.getInstance(StringDecryptor.decryptString("}xpx"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
