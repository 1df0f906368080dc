package com.zenmebex.internal;

/**
 * Running state of a block string decoder: position and the two block halves. {@link #instance} holds the
 * substitution tables of the round ({@link BlockCipherRound#substitute}); the first commit holds none of their
 * contents, so they stay empty.
 */
public final class BlockCipherState {
    public static final BlockCipherState instance = new BlockCipherState();

    public final int[][] sBoxes = new int[4][0];
    public int index;
    public int left;
    public int right;
}
