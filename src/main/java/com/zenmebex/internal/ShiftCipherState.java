/*
 * A plain mutable holder; Java starts all three fields at zero.
 */
package com.zenmebex.internal;

/** Running state of a shift string decoder: position, current char and rotation. */
public final class ShiftCipherState {
    public int index;
    public char current;
    public int rotation;
}
