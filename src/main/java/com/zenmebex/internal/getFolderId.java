/*
 * Public mutable fields with Java's zero defaults, read and updated in place by a decoder; the
 * object carries no behaviour of its own.
 */
package com.zenmebex.internal;

/** Cursor of a rotating string decoder (written from its callers: the position, the current char and the rotation). */
public final class getFolderId {
    public int AnalysisRequest;
    public char setAnalyses;
    public int rotation;
}
