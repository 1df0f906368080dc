/*
 * Sets up the AeadCipherBase cipher path by filling both slots with ChaCha20Stream objects built
 * from one key. primary starts at block 1 and transforms payload data, and secondary starts at
 * block 0 and supplies the Poly1305 key for encrypt and decrypt. variant picks the 12-byte or
 * 24-byte nonce form for both streams.
 */
package app.crypto;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

import android.content.IntentFilter;
import android.view.View;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import app.security.StringDecryptor;

public final class ChaCha20StreamFactory extends AeadCipherBase {
    public final int variant;

    public ChaCha20StreamFactory(byte[] key, int variant) throws GeneralSecurityException {
        super();
        // Must be assigned before the createStream calls below, since createStream reads it.
        this.variant = variant;
        // Construction fails with GeneralSecurityException when Tink's FIPS setting rules out
        // non-FIPS algorithms.
        if (!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            throw new GeneralSecurityException(StringDecryptor.decryptString("}xpu"));
        }
        // Block 1 for payload keystream and block 0 for the MAC key, matching how encrypt and
        // decrypt use the two slots.
        this.primary = createStream(key, 1);
        this.secondary = createStream(key, 0);
    }

    @Override
    public final ChaCha20Stream createStream(byte[] key, int counter) throws InvalidKeyException {
        // 0 selects the 12-byte nonce form; every other value maps to variant 1, the 24-byte form.
        switch (variant) {
            case 0:
                return new ChaCha20Stream(key, counter, 0);
            default:
                return new ChaCha20Stream(key, counter, 1);
        }
    }

    // This class only supplies the cipher streams; the other members of the base class are not implemented.

    @Override
    public IntentFilter createIntentFilter() {
        // Base-class code that needs an IntentFilter, such as registerReceiver, cannot complete on
        // this class.
        throw new AbstractMethodError();
    }

    @Override
    public int getAlpha() {
        throw new AbstractMethodError();
    }

    @Override
    public int getColor() {
        throw new AbstractMethodError();
    }

    @Override
    public int getCount() {
        throw new AbstractMethodError();
    }

    @Override
    public int getFlags() {
        throw new AbstractMethodError();
    }

    @Override
    public int getHeight(View view) {
        throw new AbstractMethodError();
    }

    @Override
    public int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    public int getLeftMargin(View view) {
        throw new AbstractMethodError();
    }

    @Override
    public int getMaxCount() {
        throw new AbstractMethodError();
    }

    @Override
    public int getMinCount() {
        throw new AbstractMethodError();
    }

    @Override
    public int getRightMargin(View view) {
        throw new AbstractMethodError();
    }

    @Override
    public int getState() {
        throw new AbstractMethodError();
    }

    @Override
    public int getTopMargin(View view) {
        throw new AbstractMethodError();
    }

    @Override
    public int getWidth(View view) {
        throw new AbstractMethodError();
    }

    @Override
    public String readKey() {
        throw new AbstractMethodError();
    }

    @Override
    public void reset() {
        throw new AbstractMethodError();
    }

    @Override
    public void setMode(int mode) {
        throw new AbstractMethodError();
    }
}
