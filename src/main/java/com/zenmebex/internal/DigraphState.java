/*
 * Holds the same pair fields as CipherState's, as plain Java fields that default to zero.
 */
package com.zenmebex.internal;

/** Cursor of a digraph string decoder: position, the current pair and its table cells. */
public final class DigraphState {
    public int index;
    public char firstChar;
    public char secondChar;
    public int firstRow;
    public int secondRow;
    public int firstColumn;
    public int secondColumn;
}
