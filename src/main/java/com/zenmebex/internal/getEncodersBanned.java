package com.zenmebex.internal;

/**
 * The event reporter that the string-decoding classes reach by reflection: a static field that holds the reporter and
 * a method (int code, Long value), both under hidden names. With the names unresolved the lookups find nothing here.
 * It is also the integrity reaction that FilesDirVerifier calls when the files directory fails its check
 * ({@link #setAnalyses}.{@link #getAnalyses()}): what the reaction does is in no file of the first commit, so it throws.
 */
public class getEncodersBanned {
    public static final getEncodersBanned setAnalyses = new getEncodersBanned();

    public final void getAnalyses() {
        throw new UnsupportedOperationException("getEncodersBanned.getAnalyses: the integrity reaction is not in the first commit");
    }
}
