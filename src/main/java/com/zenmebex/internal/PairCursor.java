package com.zenmebex.internal;

/** Cursor of a digraph string decoder: position, the current pair and its table cells. */
public final class PairCursor {
    public int index;
    public int position;
    public char first;
    public char second;
    public int firstRow;
    public int secondRow;
    public int firstColumn;
    public int secondColumn;
}
