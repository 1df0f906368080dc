/*
 * Immutable holder for up to five JCA objects: a Signature, Cipher, Mac, Key and KeyAgreement,
 * with any slot not given left null.
 */
package keystore;

import java.security.Key;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

public final class CryptoHandles {
    public final Signature signature;

    public final Cipher cipher;

    public final Mac mac;

    public final Key key;

    public final KeyAgreement keyAgreement;

    /**
     * Key-only handle; the other four fields stay null.
     */
    public CryptoHandles(Key key) {
        this(null, null, null, key, null);
    }

    public CryptoHandles(Signature signature, Cipher cipher, Mac mac, Key key, KeyAgreement keyAgreement) {
        this.signature = signature;
        this.cipher = cipher;
        this.mac = mac;
        this.key = key;
        this.keyAgreement = keyAgreement;
    }

    /**
     * Cipher-only handle; every other field is null.
     */
    public CryptoHandles(Cipher cipher) {
        this(null, cipher, null, null, null);
    }
}
