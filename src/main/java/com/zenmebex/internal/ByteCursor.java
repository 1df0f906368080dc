/*
 * Three public int fields, all zero at first, shared by the steps of one decoding loop.
 */
package com.zenmebex.internal;

/** Cursor of a table string decoder over the encoded bytes. */
public final class ByteCursor {
    public int index;
    public int position;
    public int length;
}
