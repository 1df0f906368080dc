package com.zenmebex.internal;

/**
 * Cursor of the keyed string decoders over their unpacked chars.
 */
public final class CharDecodeState {
    public int index;
    public int position;

    /**
     * The decoders' unpacking step, which would turn the encoded chars into a four-char key followed by the text. It
     * decodes nothing: like the native string stand-in it hands the chars on unchanged (a copy).
     */
    public static char[] prepare(long key, char[] encoded, int shift) {
        return encoded.clone();
    }
}
