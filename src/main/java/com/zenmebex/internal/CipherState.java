package com.zenmebex.internal;

/** Running state of a string decoder: position, current char, rotation, block halves and digraph cells. */
public final class CipherState {
    public int index;
    public char current;
    public int rotation;
    public char keyChar;
    public int left;
    public int right;
    public int round;
    public char currentChar;
    public char previousChar;
    public int intA;
    public int position;
    public char charValue;
    public char firstChar;
    public char secondChar;
    public int firstRow;
    public int secondRow;
    public int firstColumn;
    public int secondColumn;
}
