/*
 * Provides authenticated encryption in the ChaCha20-Poly1305 pattern over ByteBuffers, plus
 * helpers that reuse the same two untyped slots for unrelated jobs. For encrypt and decrypt,
 * primary must hold the ChaCha20Stream that transforms payload bytes and secondary the stream
 * whose block 0 yields the 32-byte Poly1305 key. padAndConcat builds the MAC input from the
 * additional data and the ciphertext. The receiver methods instead treat primary as a
 * DispatchReceiver and secondary as an a_2 whose V member registers it, while wrapMenuItem treats
 * primary as a Context and secondary as a wrapper cache. Which constructor filled the slots
 * decides which of these paths can work.
 */
package app.crypto;

import app.layout.LayoutHost;
import app.layout.ModeHelper;

import app.dispatch.DispatchReceiver;

import androidx.collection.SimpleArrayMap;

import app.config.ConfigCallback;

import app.source.ConfigSource;

import app.errors.InvalidDataException;
import app.errors.ReadException;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.camera2.CameraDevice;
import android.view.MenuItem;
import android.view.View;

import app.bridge3.ProxyAdapter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.AEADBadTagException;

import app.menu.MenuItemWrapper;

import androidx.core.internal.view.SupportMenuItem;

import app.security.StringDecryptor;

public abstract class AeadCipherBase {
    public Object primary;
    public Object secondary;

    public AeadCipherBase(ConfigSource source) {
        this.primary = source;
        this.secondary = new ConfigCallback(source);
    }

    /**
     * Modes 0 and 1 each build a ModeHelper for the session with that mode; any other value throws
     * IllegalArgumentException.
     */
    public static AeadCipherBase createSession(LayoutHost session, int mode) {
        if (mode != 0) {
            if (mode != 1) {
                throw new IllegalArgumentException(StringDecryptor.decryptString("}xq|"));
            }
            return new ModeHelper(session, 1);
        }
        return new ModeHelper(session, 0);
    }

    /**
     * Lays out the additional data and the ciphertext, each zero-padded to a multiple of 16, then
     * both lengths as little-endian longs. Example: 5 bytes of AAD and 20 of ciphertext pad to 16
     * and 32, so length is 48 and the array is 64 bytes, with the lengths at 48 and 56. Empty AAD
     * pads to 0. Copying the ciphertext moves its position to its limit, and the callers depend on
     * that.
     */
    public static byte[] padAndConcat(byte[] aad, ByteBuffer ciphertext) {
        int paddedAadLength;
        if (aad.length % 16 == 0) {
            paddedAadLength = aad.length;
        } else {
            paddedAadLength = aad.length + 16 - (aad.length % 16);
        }
        int remaining = ciphertext.remaining();
        int tail = remaining % 16;
        int length = paddedAadLength + (tail == 0 ? remaining : remaining + 16 - tail);
        // ByteBuffer.allocate zero-fills, so the positions skipped below stay zero as padding; the
        // extra 16 bytes hold the two length fields.
        ByteBuffer macInput = ByteBuffer.allocate(length + 16).order(ByteOrder.LITTLE_ENDIAN);
        macInput.put(aad);
        ((Buffer) macInput).position(paddedAadLength);
        macInput.put(ciphertext);
        ((Buffer) macInput).position(length);
        macInput.putLong(aad.length);
        macInput.putLong(remaining);
        return macInput.array();
    }

    /**
     * Unregisters first in every case, so a filter with no actions leaves nothing registered.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        // unregisterReceiver has just cleared primary, so each registration that gets this far
        // creates a new receiver.
        if (((DispatchReceiver) this.primary) == null) {
            this.primary = new DispatchReceiver(this, 2);
        }
        ((androidx.appcompat.app.a_2) this.secondary).V.registerReceiver((DispatchReceiver) this.primary, createIntentFilter);
    }

    /**
     * Expects ciphertext followed by a 16-byte tag between position and limit, and checks the tag
     * before decrypting. Plaintext comes back in a new array; afterwards the buffer's limit is 16
     * lower and its position sits at that limit.
     */
    public byte[] decrypt(ByteBuffer buffer, byte[] nonce, byte[] additionalData) throws GeneralSecurityException {
        if (buffer.remaining() < 16) {
            throw new GeneralSecurityException(StringDecryptor.decryptString("}xq~"));
        }
        int position = buffer.position();
        byte[] tag = new byte[16];
        ((Buffer) buffer).position(buffer.limit() - 16);
        buffer.get(tag);
        ((Buffer) buffer).position(position);
        ((Buffer) buffer).limit(buffer.limit() - 16);
        if (additionalData == null) {
            additionalData = new byte[0];
        }
        try {
            // With ChaCha20StreamFactory, secondary starts at block 0 and primary at block 1, so
            // the MAC key comes from a block the payload keystream does not use.
            ByteBuffer keystreamBlock = ((ChaCha20Stream) this.secondary).keystreamBlock(nonce, 0);
            byte[] macKey = new byte[32];
            keystreamBlock.get(macKey);
            if (!MessageDigest.isEqual(Poly1305.poly1305Mac(macKey, padAndConcat(additionalData, buffer)), tag)) {
                throw new GeneralSecurityException(StringDecryptor.decryptString("}xq}"));
            }
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException raised during the check, including a tag mismatch,
            // surfaces as AEADBadTagException.
            throw new AEADBadTagException(e.toString());
        }
        ((Buffer) buffer).position(position);
        ChaCha20Stream stream = (ChaCha20Stream) this.primary;
        // getClass() throws NullPointerException when primary is null, before any output is
        // allocated.
        stream.getClass();
        ByteBuffer output = ByteBuffer.allocate(buffer.remaining());
        stream.process(nonce, output, buffer);
        return output.array();
    }

    public abstract ChaCha20Stream createStream(byte[] key, int counter) throws InvalidKeyException;

    public abstract IntentFilter createIntentFilter();

    /**
     * Writes ciphertext at the buffer's position and the 16-byte tag right after it. If fewer than
     * plaintext plus 16 bytes remain, IllegalArgumentException is thrown before anything is
     * written.
     */
    public void encrypt(ByteBuffer buffer, byte[] nonce, byte[] plaintext, byte[] additionalData) throws GeneralSecurityException {
        int remaining = buffer.remaining();
        int length = plaintext.length + 16;
        String message = StringDecryptor.decryptString("}xq\u007f");
        if (remaining < length) {
            throw new IllegalArgumentException(message);
        }
        int position = buffer.position();
        ChaCha20Stream stream = (ChaCha20Stream) this.primary;
        stream.getClass();
        if (buffer.remaining() < plaintext.length) {
            throw new IllegalArgumentException(message);
        }
        stream.process(nonce, buffer, ByteBuffer.wrap(plaintext));
        ((Buffer) buffer).position(position);
        ((Buffer) buffer).limit(buffer.limit() - 16);
        if (additionalData == null) {
            additionalData = new byte[0];
        }
        // The tag input runs from the start position to 16 bytes before the limit. When exactly
        // plaintext plus 16 bytes remained, that span is the ciphertext just written.
        ByteBuffer keystreamBlock = ((ChaCha20Stream) this.secondary).keystreamBlock(nonce, 0);
        byte[] macKey = new byte[32];
        keystreamBlock.get(macKey);
        byte[] poly1305Mac = Poly1305.poly1305Mac(macKey, padAndConcat(additionalData, buffer));
        ((Buffer) buffer).limit(buffer.limit() + 16);
        // padAndConcat left the position at the end of the MAC span and the limit has been raised
        // back by 16, so the tag fills the 16 bytes after it.
        buffer.put(poly1305Mac);
    }

    public abstract int getAlpha();

    public abstract int getColor();

    public abstract int getCount();

    public abstract int getFlags();

    public abstract int getHeight(View view);

    public abstract int getLayoutId();

    public abstract int getLeftMargin(View view);

    public abstract int getMaxCount();

    public abstract int getMinCount();

    public abstract int getRightMargin(View view);

    public abstract int getState();

    public abstract int getTopMargin(View view);

    public abstract int getWidth(View view);

    public abstract String readKey() throws ReadException, InvalidDataException;

    public abstract void reset();

    public abstract void setMode(int mode);

    public void unregisterReceiver() {
        DispatchReceiver receiver = (DispatchReceiver) this.primary;
        if (receiver != null) {
            try {
                ((androidx.appcompat.app.a_2) this.secondary).V.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // The receiver was not registered.
            }
            // primary is cleared even when unregistering threw, so the next registerReceiver
            // builds a fresh receiver.
            this.primary = null;
        }
    }

    public AeadCipherBase() {
    }

    public AeadCipherBase(Context context) {
        this.primary = context;
    }

    /**
     * getClass() throws NullPointerException for a null camera device before either slot is set.
     */
    public AeadCipherBase(CameraDevice cameraDevice, ProxyAdapter adapter) {
        cameraDevice.getClass();
        this.primary = cameraDevice;
        this.secondary = adapter;
    }

    public AeadCipherBase(androidx.appcompat.app.a_2 delegate) {
        this.secondary = delegate;
    }

    /**
     * Each SupportMenuItem maps to one cached wrapper, so repeated calls return the same object;
     * any other item is returned unchanged.
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof SupportMenuItem) {
            SupportMenuItem key = (SupportMenuItem) item;
            if (((SimpleArrayMap) this.secondary) == null) {
                this.secondary = new SimpleArrayMap();
            }
            MenuItem wrapper = (MenuItem) ((SimpleArrayMap) this.secondary).get(key);
            if (wrapper == null) {
                // The wrapper is built from primary as a Context, so this path needs the Context
                // constructor.
                wrapper = new MenuItemWrapper((Context) this.primary, key);
                ((SimpleArrayMap) this.secondary).put(key, wrapper);
            }
            return wrapper;
        }
        return item;
    }
}
