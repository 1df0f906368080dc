/*
 * setAnalyses is the one instance, created when the class loads, and dispatchArgument refers to
 * that same object typed as Object. dispatchUpload is a route-numbered entry that unpacks an
 * Object array and calls getAnalyses on its first element. getAnalyses is final, so subclasses
 * cannot replace it.
 */
package com.zenmebex.internal;

/**
 * The event reporter that the string-decoding classes reach by reflection: a static field that holds the reporter and
 * a method (int code, Long value), both under hidden names. With the names unresolved the lookups find nothing here.
 * It is also the integrity checks' reaction (FilesDirVerifier, getIgnoreCryptlexUnknownErrors): they call it on the
 * shared reporter, directly or through {@link #dispatchUpload}; what the reaction does is in no file of the first
 * commit.
 */
public class getEncodersBanned {

    /** The shared reporter. */
    public static final getEncodersBanned setAnalyses = new getEncodersBanned();

    /** The shared reporter, as the dispatch's argument. */
    public static final Object dispatchArgument = setAnalyses;

    /** The reaction to a failed integrity check. */
    public final void getAnalyses() {
        throw new UnsupportedOperationException("not in the first commit");
    }

    /** Route = first + second: 0 reacts on the reporter in args[0]. */
    public static Object dispatchUpload(Object[] args, int first, int second, int salt) {
        // Only route 0 passes. For example, first = 5 and second = -5 proceed; any other sum
        // throws IllegalArgumentException naming the sum, whatever salt holds.
        if (first + second != 0) {
            throw new IllegalArgumentException("route " + (first + second));
        }
        ((getEncodersBanned) args[0]).getAnalyses();
        // Returns null because the reaction yields no value. An args[0] that is not a
        // getEncodersBanned throws ClassCastException before this point.
        return null;
    }
}
