/*
 * Plain mutable holder of five ints and two chars.
 */
package com.zenmebex.internal;

public class CharCodeSet {

    public int codeA;
    public int heightCode;
    public int codeB;
    public char charA;
    public int codeC;
    public char charB;
    public int codeD;

}
