/*
 * Plain data object with seven public fields and no methods. All fields start at zero, and a
 * decoder changes them in place between steps.
 */
package com.zenmebex.internal;

/** Cursor of a digraph string decoder: position, the current pair and its table cells. */
public final class getMedia {
    public int AnalysisRequest;
    public char setAnalyses;
    public char getMediaSet;
    public int firstRow;
    public int getAnalyses;
    public int getFolderId;
    public int setMediaSet;
}
