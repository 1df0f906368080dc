/*
 * Plain mutable holder pairing a status code with a count.
 */
package com.zenmebex.internal;

public class AnalysisRequestAnalysisStatus {

    public int code;
    public int count;

}
