/*
 * A single public int that starts at zero and is advanced in place by the decoder holding this
 * object.
 */
package com.zenmebex.internal;

/** Cursor of a string decoder over the encoded chars. */
public final class rundefault {
    public int getAnalyses;
}
