package com.zenmebex.internal;

public class IntTriple {

    public int first;
    public int second;
    public int third;

}
