/*
 * Two public fields that start at zero and are changed in place by the decoder that owns the
 * object.
 */
package com.zenmebex.internal;

/** Running state of a keyed string decoder: position and the current key char. */
public final class onStatusChange {
    public int getMediaSet;
    public char e1;
}
