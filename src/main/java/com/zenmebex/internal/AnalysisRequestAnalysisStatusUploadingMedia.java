/*
 * Plain mutable holder for a single count of uploaded items.
 */
package com.zenmebex.internal;

public class AnalysisRequestAnalysisStatusUploadingMedia {

    public int uploadedCount;

}
