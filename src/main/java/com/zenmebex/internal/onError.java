/*
 * Four public fields, all zero on creation and changed in place by the decoder; the object has no
 * methods.
 */
package com.zenmebex.internal;

/** Running state of a delta string decoder: position, counter and the current and previous char. */
public final class onError {
    public int e1;
    public int setAnalyses;
    public char getAnalyses;
    public char AnalysisRequest;
}
