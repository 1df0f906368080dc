package com.zenmebex.internal;

/**
 * The cursor of an obfuscated string decoder: the position it has reached.
 */
public final class rundefault {
    public int getAnalyses;
}
