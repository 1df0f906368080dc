package com.zenmebex.internal;

/** Running state of a shift string decoder: position, current char and rotation. */
public final class RotationState {
    public int index;
    public char currentChar;
    public int rotation;
}
