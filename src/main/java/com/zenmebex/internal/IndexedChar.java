/*
 * Mutable pair of a public int index and char value.
 */
package com.zenmebex.internal;

public class IndexedChar {
    public int index;
    public char charValue;
}
