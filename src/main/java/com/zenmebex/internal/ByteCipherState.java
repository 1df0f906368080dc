/*
 * Two public int fields, both starting at zero, that a decoding loop advances.
 */
package com.zenmebex.internal;

/** Cursor of a table string decoder over the encoded bytes. */
public final class ByteCipherState {
    public int index;
    public int length;
}
