/*
 * A single public int, position, which starts at zero and is advanced by a decoding loop.
 */
package com.zenmebex.internal;

/** Cursor of a pair string decoder over the encoded chars. */
public final class CharArrayIterator {
    public int position;
}
