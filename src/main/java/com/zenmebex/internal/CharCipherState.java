package com.zenmebex.internal;

/** Running state of a keyed string decoder: position, offset, current char and rotation. */
public final class CharCipherState {
    public int index;
    public int position;
    public int offset;
    public char current;
    public int rotation;
}
