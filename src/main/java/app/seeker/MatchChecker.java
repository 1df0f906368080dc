package app.seeker;

import app.dispatch.ParsableBytes;

/**
 * Checks a candidate frame header against the stream; how is not in the first commit.
 */
public final class MatchChecker {
    private MatchChecker() {
    }

    public static boolean matches(ParsableBytes candidate, TrackInfo info, int syncCode, StreamPosition position) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
