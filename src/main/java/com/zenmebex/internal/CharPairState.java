/*
 * Mutable holder for two chars and two ints, all public fields.
 */
package com.zenmebex.internal;

public class CharPairState {
    public char firstChar;
    public char secondChar;
    public int firstValue;
    public int secondValue;
}
