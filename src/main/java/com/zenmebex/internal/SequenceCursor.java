/*
 * Keeps a decoder's place in the buffer that unpack returns; unpack forwards key, chars and length
 * to AnalysisRequestAnalysisListener.reorderChars unchanged.
 */
package com.zenmebex.internal;

/** Cursor of a keyed string decoder: position and offset in the unpacked chars. */
public final class SequenceCursor {
    public int position;
    public int offset;

    /** The buffer a decoder works on: AnalysisRequestAnalysisListener.reorderChars (the four key chars moved to the front). */
    public static char[] unpack(long key, char[] chars, int length) {
        return AnalysisRequestAnalysisListener.reorderChars(key, chars, length);
    }
}
