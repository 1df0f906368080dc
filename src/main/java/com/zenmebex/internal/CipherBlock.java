package com.zenmebex.internal;

/** Running state of a block string decoder: block position and the two block halves. */
public final class CipherBlock {
    public int blockIndex;
    public int left;
    public int right;
}
