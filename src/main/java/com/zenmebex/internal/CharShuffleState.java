/*
 * Two public fields, an int and a char, both zero when created.
 */
package com.zenmebex.internal;

/** Running state of a keyed string decoder: position and the current key char. */
public final class CharShuffleState {
    public int index;
    public char current;
}
