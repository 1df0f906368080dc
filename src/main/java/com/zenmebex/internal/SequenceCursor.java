package com.zenmebex.internal;

/** Cursor of a keyed string decoder: position and offset in the unpacked chars. */
public final class SequenceCursor {
    public int position;
    public int offset;
}
