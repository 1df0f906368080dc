/*
 * Pairs a LayoutHost with an int mode, both final and set only by the constructor; the class is
 * final, so nothing can extend it.
 */
package app.layout;

import android.content.IntentFilter;
import android.view.View;

import app.crypto.AeadCipherBase;
import app.crypto.ChaCha20Stream;

/**
 * The layout measure helper for one orientation of a layout host (mode 0 horizontal, 1 vertical).
 * No member of the shared base is called on it; as in the base's other subclasses, those members
 * are not implemented.
 */
public final class ModeHelper extends AeadCipherBase {
    public final LayoutHost host;
    /**
     * Kept as passed, with no range check.
     */
    public final int mode;

    public ModeHelper(LayoutHost host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public ChaCha20Stream createStream(byte[] key, int counter) {
        throw new AbstractMethodError();
    }

    @Override
    public IntentFilter createIntentFilter() {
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
